/*
 * Shows a professional's reserved schedule entries for one specialty in a paged list, and lets
 * them look up a doctor and open a screen to create a new entry. onCreateView reads the session
 * from the "AccesoProf" preferences, derives the doctor scope from the role, fixes the profession
 * to "1" and requests its specialties. Because a Spinner reports its first item once an adapter is
 * set, that response chains into loadFirstPage. Scrolling then drives loadNextPage through
 * PaginationScrollListener, which shares isLoading, isLastPage, currentPage and the
 * var_ini/var_fin row window with it. The wait dialog opened at the end of onCreateView is closed
 * by the callbacks, and the menu and back key open other activities chosen by varOcultarMenu.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.ClienteAdapter;
import cyvador.cyvador.com.cyvador.Adapter.EspecialidadAdapter;
import cyvador.cyvador.com.cyvador.Adapter.HorarioListaAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Adapter.ProfesionAdapter;
import cyvador.cyvador.com.cyvador.Adapter.TipoBusquedaAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;
import cyvador.cyvador.com.cyvador.Model.Profesion;
import cyvador.cyvador.com.cyvador.Model.TipoBusqueda;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class BuscarHorarioActivity extends Fragment {

    /**
     * Single wait dialog for the fragment. AbrirEspera shows it once at the end of onCreateView.
     * CerrarEspera, called from the spinner listeners and network callbacks, dismisses it only
     * while it is showing, so repeated closes do no harm.
     */
    ProgressDialog progressDialog;
    /**
     * Screen state shared by the listeners and Retrofit callbacks, kept as strings because it goes
     * straight into API calls and intent extras. var_ini and var_fin hold the current row window,
     * 1 to 20 at first and moved by 20 per page. var_ClienteID is the doctor scope used by the
     * schedule queries and the create screen. varOcultarMenu picks which activities the menu and
     * back key open.
     */
    String
            var_userID = null,
            var_rolID = null,
            var_MedicoID = null,
            varToken = null,
            var_NombreUsu = null,
            par_Empre_id = "-1",
            varProfesionDesc = null,
            varEspecialidadDesc = null,
            var_ClienteID = "-1",
            varEspecialidadID = null,
            varProfesionID = null,
            varBusquedaID = null,
            var_nombre = null,
            varOcultarMenu = "0",
            var_ini = "1",
            var_fin = "20",
            varNomEspecialidad = "-1";

    /**
     * Screen index sent as the "pantalla" extra by onOptionsItemSelected: 0 for the close action,
     * 1 for the appointments action.
     */
    int pantalla;

    Spinner spi_Profesion,spi_Especialidad,spi_TipoBusqueda;
    Button btn_Buscar;
    ImageButton btn_limpiar;
    CardView panel_Almacen;
    CardView panel_Almacen2;
    RecyclerView recycler_horario_lista;
    private HorarioListaAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;
    AutoCompleteTextView autocomplete;
    ActionBar actionBar;

    /**
     * Page number that currentPage returns to on every specialty selection; loadMoreItems raises
     * currentPage from here and a failed loadNextPage lowers it again.
     */
    private static final int PAGE_START = 1;
    /**
     * Set true by loadMoreItems before the delayed request so the scroll listener does not ask
     * twice. It is cleared when the next page answers or fails, and reset on each specialty
     * change.
     */
    private boolean isLoading = false;
    /**
     * Once true, the scroll listener reports the end of the list. It is set when a page comes back
     * short, empty, or as the last allowed page.
     */
    private boolean isLastPage = false;
    /**
     * Page cap. loadNextPage stops adding the loading footer when currentPage reaches it, so with
     * 5 at most five windows of 20 rows (rows 1 to 100) are loaded. loadFirstPage also compares
     * the first result count against this value.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    String flagBuscar = "0";

    private FragmentManager fragmentManager;
    private Fragment fragment;

    /**
     * The system recreates fragments through this constructor, so options arrive through
     * getArguments(), which onCreateView reads for varOcultarMenu.
     */
    public BuscarHorarioActivity() {
        // Required empty public constructor
    }

    /**
     * Requires the host to be an AppCompatActivity with a support action bar, because its icon and
     * title are set before the try block.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v= inflater.inflate(R.layout.activity_buscar_horario, container, false);

        progressDialog = new ProgressDialog(getActivity(),R.style.NewDialog);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        SharedPreferences prefsPerfil = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        // Each creation of the view starts with an empty "perfil" store. commit() writes
        // synchronously before setup continues.
        prefsPerfil.edit().clear().commit();

        panel_Almacen = v.findViewById(R.id.panel_Almacen);
        panel_Almacen2 = v.findViewById(R.id.panel_Almacen2);
        spi_Profesion = v.findViewById(R.id.spi_Profesion);
        spi_Especialidad = v.findViewById(R.id.spi_Especialidad);
        spi_TipoBusqueda = v.findViewById(R.id.spi_TipoBusqueda);
        btn_Buscar = v.findViewById(R.id.btn_Buscar);
        btn_limpiar = v.findViewById(R.id.btn_limpiar);
        recycler_horario_lista = v.findViewById(R.id.recycler_horario_lista);

        autocomplete = v.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Dni o Apellido del Médico");

        // Any exception in this block is swallowed. The remaining setup is skipped, and the partly
        // wired view is still returned.
        try
        {
            SharedPreferences prefs = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
            // Missing keys come back as their own key names, so an absent token reads as the
            // literal "token".
            varToken = prefs.getString("token", "token");

            // With the "token" fallback, FragmentoPrincipalActivity is started. startActivity
            // returns at once, so the lines after this branch still run.
            if (varToken.equals(null) && varToken.equals("") || varToken.equals("token"))
            {
                Intent intent = new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class);
                startActivity(intent);
            }
            else
            {
                var_NombreUsu = prefs.getString("nombreUsu", "nombreUsu");
                var_userID = prefs.getString("userid", "userid");
                var_rolID = prefs.getString("rolID", "rolID");
                // var_MedicoID is read from the same "rolID" key as var_rolID and then replaced.
                // Role "1" maps to "-1", and any other role maps to the user's own id. The
                // specialty and doctor lookups receive this value as their doctor argument.
                var_MedicoID = prefs.getString("rolID", "rolID");

                if (var_MedicoID.equals("1"))
                {
                    var_MedicoID = "-1";
                }
                else
                {
                    var_MedicoID = var_userID;
                }
            }

            // varOcultarMenu keeps its default "0" unless the arguments carry the key. It is
            // passed to the list adapter and the create screen.
            if (getArguments().getString("varOcultarMenu")!= null)
            {
                varOcultarMenu = getArguments().getString("varOcultarMenu");
            }

            // Until a doctor is picked in the autocomplete, the schedule queries and the create
            // screen use this role-derived scope.
            var_ClienteID = var_MedicoID;

            // Only role "1" sees the first panel. For other roles it is hidden and the second
            // panel gets new RelativeLayout params with a 10-pixel top margin. These params
            // replace any size and positioning rules the panel had, and they only work inside a
            // RelativeLayout parent.
            if (var_rolID.equals("1"))
            {
                panel_Almacen.setVisibility(View.VISIBLE);
            }
            else
            {
                panel_Almacen.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                int leftMargin = 0;
                int topMargin = 10;
                int rightMargin = 0;
                int bottomMargin = 0;
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                panel_Almacen2.setLayoutParams(params);
            }

            // The profession is fixed to "1" here rather than taken from spi_Profesion, and its
            // specialties are requested at once. That response fills spi_Especialidad, whose first
            // automatic selection loads the list.
            varProfesionID = "1";
            varProfesionDesc = "Medicos";
            cargarEspacialidad(var_MedicoID, varProfesionID);

            // varEspecialidadID is only set after the specialty spinner reports a selection. A tap
            // before the specialties arrive therefore shows a toast instead of opening the create
            // screen.
            btn_Buscar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    Context mContext = getActivity().getApplicationContext();
                    Intent intent = null;

                    if (varEspecialidadID==null){
                        Toast.makeText(getContext(), "Primero debe ingresar sus estudios", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // The create screen receives the current profession, specialty and doctor
                        // scope. The remaining extras are fixed strings.
                        intent = new Intent(mContext, BuscarHorarioCrearActivity.class);
                        intent.putExtra("Profesion",varProfesionID);
                        intent.putExtra("Especialidad", varEspecialidadID);
                        intent.putExtra("busquedaSubasta", "1");
                        intent.putExtra("clienteID", var_ClienteID);
                        intent.putExtra("cronogramaID","0");
                        intent.putExtra("accion","0");
                        intent.putExtra("pantalla","1");
                        intent.putExtra("varOcultarMenu",varOcultarMenu);
                        startActivity(intent);
                    }
                }
            });

            // Taps on either panel only dismiss the soft keyboard.
            panel_Almacen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });
            panel_Almacen2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });

            autocomplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change that leaves at least four characters after trimming and
                    // upper-casing starts a doctor lookup, so each keystroke past that length
                    // sends a request. For example, " ab " becomes "AB" and sends nothing, while
                    // "abcd" sends "ABCD". Text set by CargarObjetos also passes through here.
                    String var_c_autocomplet = s.toString().trim().toUpperCase();
                    if(var_c_autocomplet.length() >= 4)
                    {
                        cargarMedico(var_c_autocomplet);
                        LimpiarSession();
                        ocultarTeclado();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Clearing sets the doctor scope to "-1" for every role, not back to the role-derived
            // value. It also empties the field, which stays under the four-character threshold, so
            // no lookup runs.
            btn_limpiar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CargarObjetos(null,"-1");
                    LimpiarSession();
                    ocultarTeclado();
                }
            });

            // The list adapter receives the menu mode, user id and token when it is built.
            adapter = new HorarioListaAdapter(getActivity(),varOcultarMenu,var_userID,varToken);
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            recycler_horario_lista.setLayoutManager(linearLayoutManager);
            recycler_horario_lista.setItemAnimator(new DefaultItemAnimator());

            recycler_horario_lista.setAdapter(adapter);
            recycler_horario_lista.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            // The listener reads the paging flags through the overrides below. loadMoreItems marks
            // loading and advances currentPage immediately, then waits one second before calling
            // loadNextPage. The Handler is created on the main thread, so the delayed call runs
            // there.
            recycler_horario_lista.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    currentPage += 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    }, 1000);
                }

                @Override
                public int getTotalPageCount() {
                    return TOTAL_PAGES;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });

            // The specialty request above is already enqueued. Retrofit on Android delivers
            // callbacks on the main thread after this method returns, so the dialog is showing
            // before any callback can call CerrarEspera.
            AbrirEspera();
            ocultarTeclado();
        }
        catch (Exception e){

        }
        return v;
    }

    /**
     * Wipes the whole "perfil" store. It runs on each doctor lookup and when the search is
     * cleared.
     */
    private void LimpiarSession(){
        SharedPreferences prefs = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Hides the keyboard for the window that holds the search field, using that field's window
     * token.
     */
    private void ocultarTeclado() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
    }

    /**
     * Covers the screen with a non-cancelable, indeterminate dialog until CerrarEspera runs.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Checking isShowing lets every callback call this without tracking whether another callback
     * already closed the dialog.
     */
    private void CerrarEspera(){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Looks up doctors matching the typed text within the var_MedicoID scope. Only a successful
     * response replaces the suggestions. An error status keeps the old suggestions, and a failure
     * is only logged. None of these paths touch the wait dialog.
     */
    private void cargarMedico(String dni)
    {
        ApiClient.getMyApiClient().getMedico(var_MedicoID, dni,varToken).enqueue(new Callback<ArrayList<Cliente>>()
        {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {
                if(response.isSuccessful()) {
                    ArrayList<Cliente> dataClientes = response.body();
                    setearAdaptador_Cliente(dataClientes);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Each response builds a new suggestion adapter and opens the dropdown at once. The threshold
     * of 4 matches the text watcher's minimum length.
     */
    private void setearAdaptador_Cliente(ArrayList<Cliente> dataClientes) {
        // creamos el adapter,le enviamos argumentos como el contexto y el arregloModelo
        Context mContext = getActivity().getApplicationContext();
        ClienteAdapter adapter = new ClienteAdapter(mContext, dataClientes);
        //inicia desde 4 caracteres
        autocomplete.setThreshold(4);
        //agregamos el adapter al autotext
        autocomplete.setAdapter(adapter);
        autocomplete.showDropDown();
        //click en el autotext
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //aqui obtenemos el elemento, le decimos a que clase hace referencia
                Cliente cliente = (Cliente) parent.getAdapter().getItem(position);
                // Picking a doctor moves the schedule scope to that doctor and writes the name
                // into the field. The list is not reloaded here; the new scope is applied from the
                // next specialty selection.
                var_ClienteID = cliente.getClienteID();
                var_nombre = cliente.getNombre();
                CargarObjetos(var_nombre,var_ClienteID);
                ocultarTeclado();
            }
        });
    }

    /**
     * Sets the doctor scope and the visible name together so the field and var_ClienteID stay in
     * step. Passing null and "-1" clears both.
     */
    private void CargarObjetos(String MedicoNombre,String MedicoID){
        var_ClienteID = MedicoID;
        autocomplete.setText(MedicoNombre);
    }

    /**
     * Fills spi_Profesion from the server and closes the wait dialog after the spinner is set up,
     * or on failure.
     */
    private void cargarProfesion()
    {
        ApiClient.getMyApiClient().getProfesion(varToken).enqueue(new Callback<ArrayList<Profesion>>()
        {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if(response.isSuccessful()) {
                    ArrayList<Profesion> dataProfesion = response.body();
                    setearAdaptador_Profesion(dataProfesion);
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_Profesion(ArrayList<Profesion> dataProfesion) {
        // creamos el adapter,le enviamos argumentos como el contexto y el arregloModelo
        Context mContext = getActivity().getApplicationContext();
        // Setting the adapter selects the first profession automatically. Every selection replaces
        // varProfesionID and varProfesionDesc and reloads the specialties for the chosen
        // profession.
        ProfesionAdapter adapter = new ProfesionAdapter(mContext, dataProfesion);
        // añadiendo un titulo a la lista
        spi_Profesion.setPrompt("Seleccione Profesion");
        // ASIGNAMOS EL ADAPTER AL SPINNER
        spi_Profesion.setAdapter(adapter);

        // CUANDO SELECCIONAMOS UN ITEM DEL SPINNER
        spi_Profesion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // contreolamos en un Log lo que se selecciono
                Log.d("SPINNER", "SE PULSO: " + ((Profesion) spi_Profesion.getSelectedItem()).getProfesionID() + " - "+ parent.getItemAtPosition(position));

                varProfesionID = ((Profesion) spi_Profesion.getSelectedItem()).getProfesionID().toString();
                varProfesionDesc = ((Profesion) spi_Profesion.getSelectedItem()).getDesProfesion().toString();

                cargarEspacialidad (var_MedicoID,varProfesionID);
                ocultarTeclado();
                CerrarEspera();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }

    /**
     * Loads the specialties for a doctor scope and profession. The wait dialog is closed after any
     * response, successful or not, and on failure. A successful result rebuilds spi_Especialidad
     * and its listener.
     */
    private void cargarEspacialidad (String IDmedico,String IDProfesion)
    {
        ApiClient.getMyApiClient().getEspecialidadMed(IDmedico,IDProfesion,varToken).enqueue(new Callback<ArrayList<Especialidad>>()
        {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {
                if(response.isSuccessful()) {
                    ArrayList<Especialidad> dataEspecialidad = response.body();
                    setearAdaptador_Especialidad(dataEspecialidad);
                }
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * Empties both the recycler's child views and the adapter's data before a new first page is
     * added.
     */
    private void limpiarRecycleView(){
        recycler_horario_lista.removeAllViews();
        adapter.clear();
    }

    private void setearAdaptador_Especialidad(ArrayList<Especialidad> dataEspecialidad) {
        // creamos el adapter,le enviamos argumentos como el contexto y el arregloModelo
        Context mContext = getActivity().getApplicationContext();
        // The first specialty is selected as soon as the adapter is set, so a fresh specialty list
        // loads its schedules without a tap. The list is cleared and paging is reset before
        // loading, so rows from different specialties are never mixed.
        EspecialidadAdapter adapter = new EspecialidadAdapter(mContext, dataEspecialidad);
        // añadiendo un titulo a la lista
        spi_Especialidad.setPrompt("Seleccione Especialidad");
        // ASIGNAMOS EL ADAPTER AL SPINNER
        spi_Especialidad.setAdapter(adapter);

        // CUANDO SELECCIONAMOS UN ITEM DEL SPINNER
        spi_Especialidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // contreolamos en un Log lo que se selecciono
                Log.d("SPINNER", "SE PULSO: " + ((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID() + " - "+ parent.getItemAtPosition(position));
                varEspecialidadID = ((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID().toString();
                varEspecialidadDesc = ((Especialidad) spi_Especialidad.getSelectedItem()).getDesEspecialidad().toString();

                //limpiamos el recycleView
                limpiarRecycleView();
                // Each specialty starts again from the first window and paging state.
                var_ini = "1";
                var_fin = "20";
                currentPage = PAGE_START;
                isLastPage = false;
                isLoading = false;
                // Uses var_ClienteID as it stands at this moment, together with the profession and
                // specialty just stored.
                loadFirstPage(var_ini, var_fin);
                ocultarTeclado();
                CerrarEspera();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }

    /**
     * Fills spi_TipoBusqueda. Its selection only stores varBusquedaID and closes the dialog.
     */
    private void cargarTipoBusqueda()
    {
        ApiClient.getMyApiClient().getTipoBusqueda(varToken).enqueue(new Callback<ArrayList<TipoBusqueda>>()
        {
            @Override
            public void onResponse(Call<ArrayList<TipoBusqueda>> call, Response<ArrayList<TipoBusqueda>> response) {
                if(response.isSuccessful()) {
                    ArrayList<TipoBusqueda> dataTipoBusqueda = response.body();
                    setearAdaptador_TipoBusqueda(dataTipoBusqueda);
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TipoBusqueda>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_TipoBusqueda(ArrayList<TipoBusqueda> dataTipoBusqueda) {
        // creamos el adapter,le enviamos argumentos como el contexto y el arregloModelo
        Context mContext = getActivity().getApplicationContext();
        TipoBusquedaAdapter adapter = new TipoBusquedaAdapter(mContext, dataTipoBusqueda);
        // añadiendo un titulo a la lista
        spi_TipoBusqueda.setPrompt("Seleccione Tipo de busqueda");
        // ASIGNAMOS EL ADAPTER AL SPINNER
        spi_TipoBusqueda.setAdapter(adapter);

        // CUANDO SELECCIONAMOS UN ITEM DEL SPINNER
        spi_TipoBusqueda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

                // contreolamos en un Log lo que se selecciono
                Log.d("SPINNER", "SE PULSO: " + ((TipoBusqueda) spi_TipoBusqueda.getSelectedItem()).getBusquedaID() + " - "+ parent.getItemAtPosition(position));
                varBusquedaID = ((TipoBusqueda) spi_TipoBusqueda.getSelectedItem()).getBusquedaID().toString();
                ocultarTeclado();
                CerrarEspera();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }

    /**
     * Requests the first row window for the current doctor scope, profession and specialty. The
     * fourth argument is the fixed string "1" in both page requests.
     */
    private void loadFirstPage(String ini, String fin) {
        ApiClient.getMyApiClient().BusMedicoCronogramaReservada(var_ClienteID, varProfesionID, varEspecialidadID,"1",ini,fin,varToken).enqueue(new Callback<ArrayList<MedicoCronograma>>()
        {
            @Override
            public void onResponse(Call<ArrayList<MedicoCronograma>> call, Response<ArrayList<MedicoCronograma>> response) {
                if(response.isSuccessful()) {
                    ArrayList<MedicoCronograma> results = fetchResults(response);
                    if (results.size()>0)
                    {
                        adapter.addAll(results);

                        // After a reset, currentPage equals PAGE_START, so this branch is taken. A
                        // first page with fewer results than TOTAL_PAGES ends paging; otherwise a
                        // loading footer is added. For example, 3 rows set isLastPage with no
                        // footer, while 8 or 20 rows add the footer so scrolling can request rows
                        // 21 to 40.
                        if (currentPage <= TOTAL_PAGES)
                        {
                            if (results.size() < TOTAL_PAGES)
                            {
                                isLoading = false;
                                isLastPage = true;
                            }
                            else {
                                adapter.addLoadingFooter();
                            }

                        }
                        else {
                            isLastPage = true;
                        }
                        CerrarEspera();
                    }
                    else {
                        // An empty result and an error status both show the toast and close the
                        // dialog. They leave isLastPage false and add no footer.
                        Toast.makeText(getContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }
                else {
                    Toast.makeText(getContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCronograma>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }

    /**
     * Returns the body as it is, which is null for an error status; loadNextPage checks for that.
     */
    private ArrayList<MedicoCronograma> fetchResults(Response<ArrayList<MedicoCronograma>> response) {
        return response.body();
    }

    private void loadNextPage() {
        // The window moves before the request, from 1–20 to 21–40, then to 41–60. onFailure moves
        // it back by the same 20.
        var_ini = String.valueOf(Integer.parseInt(var_ini) + 20);
        var_fin = String.valueOf(Integer.parseInt(var_fin)+20);
        ApiClient.getMyApiClient().BusMedicoCronogramaReservada(var_ClienteID, varProfesionID, varEspecialidadID,"1",var_ini,var_fin,varToken).enqueue(new Callback<ArrayList<MedicoCronograma>>()
        {
            @Override
            public void onResponse(Call<ArrayList<MedicoCronograma>> call, Response<ArrayList<MedicoCronograma>> response) {
                // The footer added after the previous page is removed first, whatever the result.
                adapter.removeLoadingFooter();
                isLoading = false;
                ArrayList<MedicoCronograma> results = fetchResults(response);

                // An error status has no body and ends paging like an empty page.
                if (results != null && results.size()>0)
                {
                    adapter.addAll(results);
                    // With TOTAL_PAGES at 5, pages 2, 3 and 4 end with a new footer, and page 5
                    // sets isLastPage instead. Rows from 101 onward are therefore never requested.
                    if (currentPage != TOTAL_PAGES)
                    {
                        adapter.addLoadingFooter();
                    }
                    else {
                        isLastPage = true;
                    }
                }
                else
                {
                    isLastPage = true;
                    Toast.makeText(getContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCronograma>> call, Throwable t) {
                t.printStackTrace();
                // The footer stays and the window and page step back, so scrolling asks for this
                // page again.
                isLoading = false;
                currentPage -= 1;
                var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
            }
        });

    }

    private void GuardarAccceso(){
        // Writes the current doctor name and specialty id into the "Acceso" store, which is
        // separate from "AccesoProf" and "perfil". commit() writes synchronously.
        SharedPreferences prefsPerfil = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsPerfil.edit();
        editor.putString("nombreEmpre", var_nombre);
        editor.putString("varEspecialidadID", varEspecialidadID);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu(true) makes the host call onCreateOptionsMenu and
        // onOptionsItemSelected on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bottom_navigation_main_prof_perfil, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For a given varOcultarMenu, both actions open the same target: FragmentoProfActivity for
        // "0" and FragmentoProfPaqueActivity for "1". Close sends pantalla "0" and appointments
        // sends "1". Any other varOcultarMenu value opens nothing, and the item is still passed to
        // super.
        int id = item.getItemId();

        if (id==R.id.action_Cerrar){
            pantalla=0;
            if (varOcultarMenu.toString().equals("0")){
                Intent intent = new Intent(getActivity(),FragmentoProfActivity.class);
                intent.putExtra("pantalla", pantalla+"");
                startActivity(intent);
            }else if (varOcultarMenu.toString().equals("1")) {
                Intent intent = new Intent(getActivity(), FragmentoProfPaqueActivity.class);
                intent.putExtra("pantalla", pantalla+"");
                startActivity(intent);
            }
        }else if (id==R.id.action_Citas){
            pantalla=1;
            if (varOcultarMenu.toString().equals("0")){
                Intent intent = new Intent(getActivity(),FragmentoProfActivity.class);
                intent.putExtra("pantalla", pantalla+"");
                startActivity(intent);
            }else if (varOcultarMenu.toString().equals("1")){
                Intent intent = new Intent(getActivity(),FragmentoProfPaqueActivity.class);
                intent.putExtra("pantalla", pantalla+"");
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and hold focus for its key listener to receive the back
        // key. This is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // With varOcultarMenu "0", releasing the back key opens
                // FragmentoProfPerfilActivity with pantalla "4" and consumes the event. Key-down
                // events and other keys fall through to the final return false and keep their
                // default handling.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && varOcultarMenu.equals("0"))
                {

                    Intent intent = new Intent(getContext(), FragmentoProfPerfilActivity.class);
                    intent.putExtra("pantalla", "4");
                    startActivity(intent);
                    return true;
                }
                // With varOcultarMenu "1", the back key's ACTION_UP opens FragmentoProfPaqueActivity
                // with pantalla "1" and consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && varOcultarMenu.equals("1"))
                {
                    Intent intent = new Intent(getContext(), FragmentoProfPaqueActivity.class);
                    intent.putExtra("pantalla", "1");
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }
}
