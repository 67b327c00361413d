/*
 * Shows a client's education and specialty records as a paged list, and lets the user switch to
 * another client by searching. onCreateView reads the session token and user from the "AccesoProf"
 * preferences and the client from "perfil". It then wires the list and its scroll listener and
 * loads rows 1 to 20 behind a wait dialog. Scrolling to the end raises currentPage and, a second
 * later, loadNextPage shifts the var_ini/var_fin window by 20. Typing four or more characters
 * fetches client suggestions; picking one resets that window and the paging state and loads the
 * first page again. The options menu opens FragmentoProfActivity with a screen number.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Adapter.PerfilEspecialidadListaAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Estudio;
import cyvador.cyvador.com.cyvador.Model.PerfilEspecialidad;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Fragment despite its name. All its state lives in fields that the view listeners and the
 * Retrofit callbacks share; Retrofit delivers enqueued callbacks on the Android main thread, so
 * these fields are read and written without locking.
 */
public class PerfilFormacionListaActivity extends Fragment  {

    private Fragment fragment;
    private FragmentManager fragmentManager;

    RecyclerView recycler_perfil_especialidad_lista;
    private PerfilEspecialidadListaAdapter adapter;

    ArrayList<Estudio> listado_categoria;
    ProgressDialog progressDialog;

    ProgressBar progressBar;
    int pantalla;
    FrameLayout activity_PerfilEspecialidadLista;
    LinearLayout tab1;
    CardView panel_1;

    AutoCompleteTextView autocomplete;
    Button btn_Nuevo;
    ImageButton btn_limpiar;

    String varProfesionDesc = null;
    String varEspecialidadDesc = null;
    /**
     * Also used as the default at the "perfil" lookup. A missing key therefore leaves "-1", which
     * is non-empty, so the user ID fallback applies only when an empty string is stored.
     */
    String var_ClienteID = "-1";
    String var_nombre = null;

    String varToken=null;
    String var_userID=null;
    String var_nombreEmpre=null;
    String varPersonaID=null;
    String varPerProfesionEsp_ID=null;
    Integer flag = 0;
    /**
     * The window of rows sent to the service is kept as strings: "1"/"20" for the first page, then
     * "21"/"40", "41"/"60" and so on. loadNextPage shifts both ends by 20, and a failed request
     * shifts them back.
     */
    String var_ini ="1";
    String var_fin = "20";
    String varRef = "";
    //PAGINACION---------------------------------------------------------

    LinearLayoutManager linearLayoutManager;

    private static final int PAGE_START = 1;
    /**
     * isLoading and isLastPage are handed to the scroll listener through its isLoading() and
     * isLastPage() overrides. They are cleared again when a new client is chosen.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * With 20 rows per window, a cap of 5 pages means rows beyond 100 are never requested for a
     * client.
     */
    private int TOTAL_PAGES = 5; //Poner el total de paginas que vas a tener
    private int currentPage = PAGE_START;

    String flagBuscar ="0";
    //-------------------------------------------------------------------


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_perfil_formacion_lista, container,false);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        recycler_perfil_especialidad_lista = view.findViewById(R.id.recycler_perfil_especialidad_lista);

        autocomplete = view.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Dni o Apellido cliente");

        btn_Nuevo =view.findViewById(R.id.btn_Nuevo) ;

        btn_limpiar = view.findViewById(R.id.btn_limpiar);

        activity_PerfilEspecialidadLista =view.findViewById(R.id.activity_PerfilEspecialidadLista) ;

        tab1 = view.findViewById(R.id.tab1) ;
        panel_1 = view.findViewById(R.id.panel_1);
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        // The default "token" is non-empty, so only an empty stored token opens
        // FragmentoPrincipalActivity. startActivity does not stop this method, so the rest of the
        // setup still runs with var_userID left null.
        SharedPreferences prefValidar_ = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        varToken= prefValidar_.getString("token", "token");
        if (varToken == null || varToken.equals("")){
            Intent intent = new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(intent);
        }else{
            var_userID =prefValidar_.getString("userid", "userid");
            var_nombreEmpre = prefValidar_.getString("nombreUsu", "nombreUsu");
        }
        SharedPreferences pref_ = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        var_ClienteID= pref_.getString("var_ClienteID", var_ClienteID);

        // Example: no saved client gives "-1", which is kept; a saved "" is replaced by
        // var_userID, so the list shows the logged-in user's own records.
        if((var_ClienteID != null) && !var_ClienteID.equals("")){
            var_ClienteID = pref_.getString("var_ClienteID",var_ClienteID);
        }else{
            var_ClienteID=var_userID;
        }

        // The list adapter receives the user ID and token, and the same instance is reused for
        // every client; only its contents are cleared and refilled.
        adapter = new PerfilEspecialidadListaAdapter(getActivity(), var_userID,varToken);


        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_perfil_especialidad_lista.setLayoutManager(linearLayoutManager);
        recycler_perfil_especialidad_lista.setItemAnimator(new DefaultItemAnimator());
        recycler_perfil_especialidad_lista.setAdapter(adapter);
        recycler_perfil_especialidad_lista.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        recycler_perfil_especialidad_lista.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set at once, before the one-second delay, so isLoading() already reports true
                // while the next page is pending.
                isLoading = true;
                // currentPage counts pages requested so far. It moves up here and back only in
                // loadNextPage's onFailure.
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

        // The dialog cannot be cancelled. Only loadFirstPage's callbacks close it, through
        // CerrarEspera.
        AbrirEspera();
        loadFirstPage(var_ini,var_fin);

        ocultarTeclado();

        autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: " ab12 " becomes "AB12", which has length 4, so a request is sent.
                // Every further keystroke at that length sends another one.
                String texto = s.toString().trim().toUpperCase();
                if (texto.length() >= 4) {
                    cargarMedico(texto);
                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing nulls empties the field and forgets the selected client (var_ClienteID
                // becomes null). The empty text is too short to start a search.
                CargarObjetos(null,null);
                ocultarTeclado();
            }
        });

        btn_Nuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent= new Intent(getContext(), PerfilEspecialidadCrearActivity.class);
                // This passes whatever client is selected at the moment, which can be null after
                // the field is cleared, and the extras of a new record that the create screen reads.
                myIntent.putExtra("PersonID", var_ClienteID );
                myIntent.putExtra("PerProID", "-1");
                myIntent.putExtra("Linea", "-1");
                myIntent.putExtra("accion", "0");
                startActivity(myIntent);
            }
        });

        //-----CIERRA EL TECLADO CUANDO DAMOS CLICK EN CUALQUIER PARTE DE LA PANTALLA
        activity_PerfilEspecialidadLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();
            }
        });
        panel_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();
            }
        });

        return view;
    }

    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera(){
        // The isShowing check lets this run from any callback, even when the dialog was already
        // dismissed.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void cargarMedico(String texto) {
        // Asks the service for clients matching the typed text, using the user ID and token read
        // in onCreateView. A failure is only logged, so the suggestions stay as they were.
        Call<ArrayList<Cliente>> call = ApiClient.getMyApiClient().getMedico(var_userID,texto, varToken);
        call.enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {
                // The answer can arrive after the fragment has left its activity; getActivity() is
                // then null, and the adapter code below would need it.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    ArrayList<Cliente> lista = response.body();
                    setearAdaptador_Cliente(lista);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
            }
        });
    }

    private void setearAdaptador_Cliente(ArrayList<Cliente> lista) {
        Context context = getActivity().getApplicationContext();
        // A new suggestions adapter is built for every answer, replacing the previous one on the
        // field.
        ClienteAdapter adapter = new ClienteAdapter(context, lista);
        // Matches the four-character minimum in onTextChanged, so the dropdown is not filtered
        // away for shorter text.
        autocomplete.setThreshold(4);//elegir desde el 4to digito
        autocomplete.setAdapter(adapter);
        autocomplete.showDropDown();

        //evento para escoger un item de la lista  que aparece al escribir
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the adapter attached to the view rather than from lista, so the cast
                // matches whatever the dropdown is showing.
                Cliente cliente = (Cliente) parent.getAdapter().getItem(position);
                var_ClienteID = cliente.getClienteID();
                var_nombre = cliente.getNombre();
                // Putting the name into the field fires the text watcher as well, so a name of
                // four or more characters also starts another suggestions request.
                CargarObjetos(var_nombre,var_ClienteID);

                // The new client starts again from the first range and paging state, and the
                // list is emptied so the previous client's rows never stay.
                var_ini = "1";
                var_fin = "20";
                currentPage = PAGE_START;
                isLastPage = false;
                isLoading = false;
                // The list adapter, not the suggestions adapter of this method.
                PerfilFormacionListaActivity.this.adapter.clear();
                AbrirEspera();
                loadFirstPage("1","20");
                ocultarTeclado();
            }
        });
    }

    /**
     * Keeps the selected client ID and the text shown in the field together. Both can be null.
     */
    private void CargarObjetos(String nombre,String clienteID) {
        this.var_ClienteID = clienteID;
        this.autocomplete.setText(nombre);
    }

    /**
     * Hides the soft keyboard using the window token of each of the four views, so it closes
     * whichever of them the click came from.
     */
    private void ocultarTeclado(){
        //OCULTAR TECLADO
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity_PerfilEspecialidadLista.getWindowToken(), 0);

        InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(tab1.getWindowToken(), 0);

        InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm3.hideSoftInputFromWindow(panel_1.getWindowToken(), 0);

        InputMethodManager imm4 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm4.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);

    }

    /**
     * Loads the window ini..fin for the current var_ClienteID, with the other lookup arguments
     * fixed at "-1". On a successful, non-empty answer it replaces the list contents.
     */
    private void loadFirstPage(String ini,String fin) {
        Call<ArrayList<PerfilEspecialidad>> call = ApiClient.getMyApiClient().getProfesionPersona("-1","-1",var_ClienteID,"-1","-1" ,ini,fin,varToken);

        call.enqueue(new Callback<ArrayList<PerfilEspecialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<PerfilEspecialidad>> call, Response<ArrayList<PerfilEspecialidad>> response) {
                // Returning here skips CerrarEspera, since no activity is left to show the dialog
                // in.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    ArrayList<PerfilEspecialidad> listado = fetchResults(response);
                    // An empty answer keeps whatever the adapter already holds and only shows a
                    // toast. After a client change the list was already cleared in onItemClick.
                    if (listado.size() > 0 ) {

                        adapter.clear();
                        adapter.addAll(listado);

                        // currentPage is 1 after any reset, so this branch is taken. Example: a
                        // first answer of 3 rows is below TOTAL_PAGES (5), so paging ends; an
                        // answer of 20 rows adds the loading footer and lets scrolling ask for
                        // rows 21 to 40.
                        if (currentPage <= TOTAL_PAGES) {
                            if (listado.size() < TOTAL_PAGES) {
                                isLoading = false;
                                isLastPage = true;
                            } else {
                                adapter.addLoadingFooter();
                            }
                        } else {
                            isLastPage = true;
                        }
                    }else {
                        Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A non-2xx status shows the same toast as an empty list, then closes the
                    // dialog.
                    Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<PerfilEspecialidad>> call, Throwable t) {
                // No toast here. The dialog is closed and the list keeps its previous contents.
                Log.d("Error","" + t.getMessage());
                t.printStackTrace();
                CerrarEspera();
            }
        });

    }

    /**
     * Returns the parsed body as is. Retrofit gives a null body for an unsuccessful status, so
     * callers call this only after checking isSuccessful.
     */
    private ArrayList<PerfilEspecialidad> fetchResults(Response<ArrayList<PerfilEspecialidad>> response) {
        ArrayList<PerfilEspecialidad> lista = response.body();
        return lista;
    }

    /**
     * Called from the delayed Runnable after loadMoreItems has already raised currentPage.
     * Example: from "1"/"20" the window becomes "21"/"40", and then "41"/"60" on the next call.
     */
    private void loadNextPage() {
        //Avanzar el rango de busqueda en 20 registros
        Integer varconinicio = (Integer.parseInt(var_ini) + 20);
        var_ini= String.valueOf(varconinicio);

        Integer varconfin = (Integer.parseInt(var_fin) + 20);
        var_fin= String.valueOf(varconfin);

        Call<ArrayList<PerfilEspecialidad>> call = ApiClient.getMyApiClient().getProfesionPersona("-1","-1",var_ClienteID,"-1","-1" ,var_ini,var_fin,varToken);
        call.enqueue(new Callback<ArrayList<PerfilEspecialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<PerfilEspecialidad>> call, Response<ArrayList<PerfilEspecialidad>> response) {
                // A screen already left has nothing to update.
                if (getActivity() == null) return;
                // The footer is removed before new rows are added, so it can be added again as the
                // last item of the list.
                adapter.removeLoadingFooter();
                // Cleared before the answer is inspected, so the listener may ask for another page
                // as soon as a footer is shown again.
                isLoading = false;

                ArrayList<PerfilEspecialidad> results = fetchResults(response);
                if (response.isSuccessful() && results.size() > 0 ) {
                    adapter.addAll(results);

                    // Example: for pages 2 to 4 a footer is added and scrolling can continue; when
                    // currentPage reaches 5 (rows 81 to 100), pagination ends.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;

                } else {
                    // An empty page or an error status ends pagination, and the scroll listener
                    // stops calling loadMoreItems.
                    isLastPage = true;
                    Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<ArrayList<PerfilEspecialidad>> call, Throwable t) {
                t.printStackTrace();
                // The footer stays (the next answer removes it) and the window and page step back,
                // so scrolling to the footer again asks for this page again.
                isLoading = false;
                currentPage -= 1;
                var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, and the menu
        // below is never shown.
        setHasOptionsMenu(true);
    }

    @Override

    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the items of this menu resource to the host activity's action bar menu.
        inflater.inflate(R.menu.bottom_navigation_profesional, menu);
    }

    /**
     * Each known item opens FragmentoProfActivity with "pantalla" sent as a string: Citas "3",
     * Horario "2", Seleccionar "1", Cerrar "0". Other items are left to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_Citas:
                // pantalla is also kept in the field, which keeps the last value chosen.
                pantalla = 3;

                Intent intent3 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent3.putExtra("pantalla", pantalla + "");
                startActivity(intent3);

                break;
            case R.id.action_Horario:
                pantalla = 2;

                Intent intent2 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent2.putExtra("pantalla", pantalla + "");
                startActivity(intent2);

                break;
            case R.id.action_Seleccionar:
                pantalla = 1;

                Intent intent1 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent1.putExtra("pantalla", pantalla + "");
                startActivity(intent1);

                break;
            case R.id.action_Cerrar:
                pantalla = 0;

                Intent intent = new Intent(getActivity(), FragmentoProfActivity.class);
                intent.putExtra("pantalla", pantalla + "");
                startActivity(intent);
                break;

        }
        // Every branch ends here, including the handled items, so the result is the one super
        // gives.
        return super.onOptionsItemSelected(item);
    }

}
