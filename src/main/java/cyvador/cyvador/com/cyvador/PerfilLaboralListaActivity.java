/*
 * Shows a paged list of work-profile CV rows for one person, fetched with Retrofit through
 * getMedicoCv in windows of 20 rows. The token, user id and role come from the "AccesoProf"
 * preferences. Role "1" starts with person id "-1" and sees panel_Almacen; any other role starts
 * with its own user id. Typing at least four letters searches people through getMedico, and
 * picking one resets paging and reloads from the first window. The scroll listener reads isLoading
 * and isLastPage, raises currentPage and, one second later, calls loadNextPage, which moves
 * var_ini and var_fin forward by 20.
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
import cyvador.cyvador.com.cyvador.Adapter.PerfilLaboralListaAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.CV;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Estudio;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerfilLaboralListaActivity extends Fragment {


    Button btn_Nuevo;
    ImageButton btn_limpiar;




    AutoCompleteTextView autocomplete;


    String varProfesionDesc = null;
    /**
     * Person id sent to getMedicoCv and to the creation screen; it is replaced when a person is
     * picked from the dropdown.
     */
    String var_MedicoID = null;
    String varEspecialidadDesc = null;
    String var_ClienteID = "-1";
    String var_nombre = null;
    String varToken = null;
    String var_rolID = null;
    String var_userID = null;
    String var_nombreEmpre = null;
    String varPersonaID=null;
    ArrayList<Estudio> listado_categoria;
    ProgressDialog progressDialog;
    /**
     * Stays "-1" in every path shown and is always sent as the second getMedicoCv argument.
     */
    String varPerProfesionEsp_ID="-1";
    Integer flag  = 0;
    /**
     * Row window sent as strings: the first load asks for "1".."20", and each next page adds 20 to
     * both ends, giving "21".."40", then "41".."60".
     */
    String var_ini="1";
    String var_fin="20";
    String varRef = "";
    String flagBuscar = "0";


    CardView panel_Almacen, panel_1;
    LinearLayout tab1;
    FrameLayout activity_PerfilLaboralLista;

    RecyclerView recycler_perfil_laboral_lista;
    LinearLayoutManager linearLayoutManager;
    private PerfilLaboralListaAdapter adapter;

    /**
     * Both flags are read by the PaginationScrollListener through the overrides below, so they
     * decide whether another page may be requested.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page cap: loadNextPage stops adding the loading footer and marks the last page once
     * currentPage reaches 5.
     */
    private int TOTAL_PAGES = 5;
    /**
     * PAGE_START is a static final constant, so it already holds 1 here even though it is declared
     * further down.
     */
    private int currentPage = PAGE_START;

    private static final int PAGE_START = 1;

    private Fragment fragment;
    private FragmentManager fragmentManager;

    ProgressBar progressBar;
    /**
     * Sent as a string extra named "pantalla" to the screens opened from the menu.
     */
    int pantalla;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View vista = inflater.inflate(R.layout.activity_perfil_laboral_lista, container, false);
        // Inflate the layout for this fragment

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Needs the host activity to be an AppCompatActivity with a support action bar; otherwise
        // the cast or this call throws.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");


        //----------------------------------------------------------------------------------------------------------------------------------

        recycler_perfil_laboral_lista = vista.findViewById(R.id.recycler_perfil_laboral_lista);
        autocomplete = vista.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Digite Apellido");

        btn_Nuevo = vista.findViewById(R.id.btn_Nuevo);
        btn_limpiar = vista.findViewById(R.id.btn_limpiar);
        activity_PerfilLaboralLista = vista.findViewById(R.id.activity_PerfilLaboralLista);
        tab1 = vista.findViewById(R.id.tab1);
        panel_1 = vista.findViewById(R.id.panel_1);
        panel_Almacen = vista.findViewById(R.id.panel_Almacen);
        progressDialog = new ProgressDialog(getActivity(),R.style.NewDialog);

        //----------------------------------------------------------------------------------------------------------------------------------


        SharedPreferences prefs = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        // If the key is absent, the default is the key name itself, so varToken is never null
        // here; the same holds for the user id, name and role reads below.
        varToken = prefs.getString("token", "token" );
        // Obtenemos el token y los datos del usuario que se encuentran en Shared Preferences
        //-----------------------------------------------------------------------------------


        if(varToken.equals(null) && varToken.equals("") ){
            startActivity(new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class));
        }else{

            var_userID = prefs.getString("userid", "userid" );
            var_nombreEmpre = prefs.getString("nombreUsu", "nombreUsu");
            var_rolID = prefs.getString("rolID", "rolID" );
            // Role "1" gets "-1" as the person id; every other role lists its own user id.
            var_MedicoID = var_rolID.equals("1") ? "-1" : var_userID;

        }


        //----------------------------------------------------------------------------------------------------------------------------------
        if(var_rolID.equals("1")){
            // The panel is shown only for role "1" and hidden with GONE, so it takes no space for
            // other roles.
            panel_Almacen.setVisibility(View.VISIBLE);
        }else{
            panel_Almacen.setVisibility(View.GONE);
        }

        // The "perfil" preferences hold the selected person id and are wiped by LimpiarSession.
        SharedPreferences  prefs1 = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);

        var_ClienteID = prefs1.getString("var_ClienteID", var_ClienteID);

        if(!(var_ClienteID == null || var_ClienteID == "")){
            var_ClienteID = prefs1.getString("var_ClienteID", var_ClienteID);
        }else{
            var_ClienteID = var_userID;
        }


        //----------------------------------------------------------------------------------------------------------------------------------

        adapter = new PerfilLaboralListaAdapter(getActivity(), var_userID, varToken);
        // Vertical, not reversed, so rows appear top to bottom in the order the adapter receives
        // them.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recycler_perfil_laboral_lista.setLayoutManager(linearLayoutManager);
        recycler_perfil_laboral_lista.setItemAnimator(new DefaultItemAnimator());


        recycler_perfil_laboral_lista.setAdapter(adapter);
        recycler_perfil_laboral_lista.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));


        //----------------------------------------------------------------------------------------------------------------------------------
        recycler_perfil_laboral_lista.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is raised and the page number advanced before the one-second delay, so
                // the listener does not ask again while the request is pending.
                isLoading = true;
                currentPage += 1;

                // The no-argument Handler posts to the looper of the calling thread, so
                // loadNextPage runs on the main thread.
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
        //----------------------------------------------------------------------------------------------------------------------------------
        AbrirEspera();
        // The dialog opened just before is closed only inside loadFirstPage's callbacks, since it
        // cannot be cancelled by the user.
        loadFirstPage(var_ini, var_fin);
        ocultarTeclado();

        //----------------------------------------------------------------------------------------------------------------------------------

        autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String elemento;
                elemento = charSequence.toString();
                elemento = elemento.trim().toUpperCase();
                // The text is trimmed and upper-cased first, so "  gar" becomes "GAR" (three
                // letters) and sends no request; every further keystroke from four letters up
                // sends another getMedico search.
                if (elemento.length() >= 4)
                    cargarMedico(elemento);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------

        btn_limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the search box and sets var_ClienteID to null; var_MedicoID is
                // untouched, so the list shown stays the same.
                CargarObjetos(null, null);
                ocultarTeclado();
            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------

        btn_Nuevo.setOnClickListener(new View.OnClickListener() {




            @Override
            public void onClick(View view) {
                // The stored "perfil" values are wiped before the creation screen opens, so it
                // does not start from a previously selected person.
                LimpiarSession();
                Intent intent2 = new Intent(getContext(), PerfilLaboralCrearActivity.class);
                intent2.putExtra("PersonID", var_MedicoID);
                // PerProID and Linea "-1" together with accion "0" are the values sent for a new
                // entry.
                intent2.putExtra("PerProID", "-1");
                intent2.putExtra("Linea", "-1");
                intent2.putExtra("accion", "0");
                startActivity(intent2);

            }
        });

        // Tapping the background, the tab or the panel only hides the keyboard.
        activity_PerfilLaboralLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });
        panel_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });

        //----------------------------------------------------------------------------------------------------------------------------------
        return vista;
    }
    //----------------------------------------------------------------------------------------------------------------------------------

    private void LimpiarSession() {
        SharedPreferences  prefs = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        // commit writes synchronously, so the preferences are already empty when the next screen
        // starts.
        prefs.edit().clear().commit();

    }
    //----------------------------------------------------------------------------------------------------------------------------------

    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        // Not cancelable, so the dialog stays until CerrarEspera dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show(); // Mostramos
    }

    private void CerrarEspera() {
        // Guarded because several callbacks may try to close the same dialog.
        if (progressDialog.isShowing()) { // Verificamos si hay un dialogo abierto
            progressDialog.dismiss();  // Cerramos el dialog
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------

    private void cargarMedico(String var_medicoName) {

        // Searches people by the typed name on behalf of the logged-in user id, sending the token.
        Call<ArrayList<Cliente>> call = ApiClient.getMyApiClient().getMedico(var_userID, var_medicoName, varToken);

        call.enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {
                // Answers can arrive after the fragment has been detached; there is then no
                // activity to build an adapter from.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    ArrayList<Cliente> clienteArrayList = response.body();
                    setearAdaptador_Cliente(clienteArrayList);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                // A failed search is only logged, and the dropdown keeps its last contents.
                Log.d("Error", "" + t.getMessage());
            }
        });
    }
    //----------------------------------------------------------------------------------------------------------------------------------

    private void setearAdaptador_Cliente(ArrayList<Cliente> clienteArrayList) {
        // A new adapter is built for every answer, replacing the dropdown contents entirely.
        ClienteAdapter clienteAdapter = new ClienteAdapter(getActivity().getApplicationContext(), clienteArrayList);

        // Matches the four-letter minimum used in the TextWatcher.
        autocomplete.setThreshold(4);
        autocomplete.setAdapter(clienteAdapter);
        autocomplete.showDropDown();



        // Registered again on every answer; each registration replaces the previous listener.
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                Cliente item = (Cliente) parent.getAdapter().getItem(pos);

                //Cargar Objetos

                var_ClienteID = item.getClienteID();
                var_nombre = item.getNombre();
                // The chosen person becomes the id sent to getMedicoCv and to the creation screen.
                var_MedicoID = var_ClienteID;

                // setText fires the TextWatcher again, so a name of four or more letters sends one
                // more getMedico search.
                CargarObjetos(var_nombre,var_ClienteID);

                // Inicializar Lista: the new person starts again from the first window and paging
                // state, and the list is emptied so the previous person's rows never stay.
                var_ini = "1";
                var_fin = "20";
                currentPage = PAGE_START;
                isLastPage = false;
                isLoading = false;
                adapter.clear();
                AbrirEspera();
                // Uses literals equal to the reset fields, so the first window is again "1".."20".
                loadFirstPage("1", "20");


                ocultarTeclado();



            }
        });

    }
    //----------------------------------------------------------------------------------------------------------------------------------

    private void CargarObjetos(String var_nombre, String var_ClienteID) {


        // this. is needed because the parameter has the same name as the field.
        this.var_ClienteID = var_ClienteID;
        // A null name leaves the box empty, which is how btn_limpiar clears it.
        autocomplete.setText(var_nombre);


    }

    //----------------------------------------------------------------------------------------------------------------------------------

    private void ocultarTeclado() {

        (   (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow( activity_PerfilLaboralLista.getWindowToken(), 0 );
        (   (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow( tab1.getWindowToken(), 0 );
        (   (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow( panel_1.getWindowToken(), 0 );

        (   (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow( autocomplete.getWindowToken(), 0 );
    }
    //----------------------------------------------------------------------------------------------------------------------------------


    private void loadFirstPage(String var_ini, String var_fin) {
        // Reads var_MedicoID at call time, so it lists whoever was selected last; the third filter
        // is always "-1".
        Call<ArrayList<CV>> call = ApiClient.getMyApiClient().getMedicoCv(var_MedicoID,  varPerProfesionEsp_ID,  "-1", var_ini, var_fin, varToken);
        call.enqueue(new Callback<ArrayList<CV>>() {
            @Override
            public void onResponse(Call<ArrayList<CV>> call, Response<ArrayList<CV>> response) {
                // The fragment may already be detached when the answer arrives; nothing is updated
                // then.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {


                    ArrayList<CV> results = fetchResults(response);

                    if (results.size() > 0) {

                        // Clearing first makes a reload replace the rows of an earlier person
                        // rather than adding to them.
                        adapter.clear();
                        adapter.addAll(results);

                        if (currentPage <= TOTAL_PAGES) {
                            if (results.size() < TOTAL_PAGES) {

                                isLoading = false;
                                isLastPage = true;
                            } else {
                                // The footer stays until loadNextPage's answer removes it.
                                adapter.addLoadingFooter();
                            }
                        } else isLastPage = true;
                        // Every path of this callback, including failure, closes the waiting
                        // dialog.
                        CerrarEspera();

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }

                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<CV>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                t.printStackTrace();
                // A network failure closes the dialog with no message shown, leaving the list as
                // it was.
                CerrarEspera();
            }
        });
    }

    //----------------------------------------------------------------------------------------------------------------------------------


    private ArrayList<CV> fetchResults(Response<ArrayList<CV>> response) {
        // The body is returned as is, with no copy or filtering.
        ArrayList<CV> tomaArrayList = response.body();
        return tomaArrayList;
    }
    //----------------------------------------------------------------------------------------------------------------------------------


    private void loadNextPage() {
        // The window moves before the request is built, so "1".."20" becomes "21".."40" for this
        // call; onFailure moves it back.
        var_ini = String.valueOf(Integer.parseInt(var_ini) + 20);
        var_fin = String.valueOf(Integer.parseInt(var_fin) + 20);


        Call<ArrayList<CV>> call = ApiClient.getMyApiClient().getMedicoCv(var_MedicoID,  varPerProfesionEsp_ID, "-1", var_ini, var_fin, varToken);
        call.enqueue(new Callback<ArrayList<CV>>() {
            @Override
            public void onResponse(Call<ArrayList<CV>> call, Response<ArrayList<CV>> response) {
                // A screen already left has nothing to update.
                if (getActivity() == null) return;
                // Removes the footer added after the previous page before the new rows are
                // appended.
                adapter.removeLoadingFooter();
                isLoading = false;


                ArrayList<CV> results = fetchResults(response);
                if (response.isSuccessful() && results.size() > 0) {
                    adapter.addAll(results);

                    // Another footer is added unless this is page 5; at page 5 paging stops.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();

                    else {

                        isLastPage = true;
                    }
                } else {

                    // An empty page or an error status also ends paging, even before TOTAL_PAGES
                    // is reached.
                    isLastPage = true;
                    Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CV>> call, Throwable t) {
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
    //----------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }
    //----------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds this menu's items to the host's options menu.
        inflater.inflate(R.menu.bottom_navigation_main_prof_perfil, menu);
    }
    //----------------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_Citas:
                // Both menu items open FragmentoProfActivity; only the "pantalla" extra differs,
                // "1" here and "0" for action_Cerrar.
                pantalla = 1;
                Intent intent4 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent4.putExtra("pantalla", "" + pantalla);
                startActivity(intent4);
                break;
            case R.id.action_Cerrar:
                pantalla = 0;
                Intent intent5 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent5.putExtra("pantalla", "" + pantalla);
                startActivity(intent5);

                break;
        }

        // The base call still runs after the screen has been started.
        return super.onOptionsItemSelected(item);

    }
    //----------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        //Focus para el Fragment
        getView().setFocusableInTouchMode(true);
        // The view needs focus in touch mode to receive key events through the listener below.
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                // Only the key release is handled, so one back press opens the profile screen
                // once; returning true consumes it and skips the default back action.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Intent intent3 = new Intent(getContext(), FragmentoProfPerfilActivity.class);
                    // Opens the profile screen with "pantalla" set to "3".
                    intent3.putExtra("pantalla", "" + 3);


                    startActivity(intent3);

                    return true;
                }

                return false;
            }
        } );
    }
    //----------------------------------------------------------------------------------------------------------------------------------


}
