/*
 * Shows a paged list of profile and specialty rows fetched from the API for one person, and lets
 * the user pick a client by typing at least four characters. onCreateView reads the session from
 * shared preferences and wires the list. It then shows a blocking dialog and loads the first
 * window of 20 rows. Scrolling to the footer runs loadMoreItems, which after one second calls
 * loadNextPage for the next window; both share var_ini, var_fin, currentPage, isLoading and
 * isLastPage. Choosing a client resets that state and reloads through loadFirstPage, with
 * var_MedicoID set to the client.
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
import androidx.viewpager.widget.ViewPager;

import cyvador.cyvador.com.cyvador.Adapter.ClienteAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Adapter.PerfilEspecialidadListaAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Estudio;
import cyvador.cyvador.com.cyvador.Model.PerfilEspecialidad;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerfilEspecialidadListaActivity extends Fragment {

    String varProfesionDesc = null;
    String var_MedicoID=null;

    String varEspecialidadDesc=null;
    /**
     * Starts as "-1", which is also the default read from the "perfil" preferences. This ID goes
     * to the create screen as PersonID, while the list itself is queried by var_MedicoID.
     */
    String var_ClienteID="-1";
    String var_nombre=null;

    RecyclerView recycler_perfil_especialidad_lista;
    ProgressDialog progressDialog;

    String varToken=null;
    String var_rolID=null;
    String var_userID=null;
    String var_nombreEmpre=null;

    String varPersonaID =null;
    String varPerProfesionEsp_ID=null;
    Integer flag = 0;

    /**
     * Start and end of the row window, sent to the API as strings. Each next page moves both by
     * 20, so "1"/"20" becomes "21"/"40", then "41"/"60".
     */
    String var_ini="1";
    String var_fin="20";

    String varRef="";

    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNavigationView;
    private MenuItem menuItem;
    private ViewPager viewPager;

    CardView panel_1;
    AutoCompleteTextView autocomplete;
    Button btn_Nuevo;
    ImageButton btn_limpiar;
    int pantalla;

    ArrayList<Estudio> listado_categoria;
    FrameLayout activity_PerfilEspecialidadLista;
    LinearLayout tab1;

    CardView panel_Almacen;

    private PerfilEspecialidadListaAdapter adapter;

    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;

    private static final int PAGE_START = 1;
    /**
     * Read by the scroll listener through its isLoading() and isLastPage() overrides below.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Caps paging: loadNextPage sets isLastPage once currentPage reaches 5, and page 5 asks for
     * rows "81" to "100".
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;

    String flagBuscar="0";


    public PerfilEspecialidadListaActivity() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.activity_perfil_especialidad_lista, container, false);

        // The cast needs the fragment to be hosted in an AppCompatActivity with a support action
        // bar. The bar shows only the small logo and an empty title.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        recycler_perfil_especialidad_lista= rootView.findViewById(R.id.recycler_perfil_especialidad_lista);

        autocomplete=rootView.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Dni o Apellido cliente");


        btn_Nuevo=rootView.findViewById(R.id.btn_Nuevo);
        btn_limpiar=rootView.findViewById(R.id.btn_limpiar);

        activity_PerfilEspecialidadLista=rootView.findViewById(R.id.activity_PerfilEspecialidadLista);
        tab1=rootView.findViewById(R.id.tab1);
        panel_1=rootView. findViewById(R.id.panel_1);

        panel_Almacen=rootView. findViewById(R.id.panel_Almacen);


        progressDialog =new ProgressDialog(getActivity(), R.style.NewDialog);

        // Missing keys fall back to their own key names, so a missing token reads as "token".
        SharedPreferences prefe=getActivity().getSharedPreferences("AccesoProf",Context.MODE_PRIVATE);
        varToken=prefe.getString("token", "token");

        if(varToken.equals(null) && varToken.equals("")) {
            Intent pant3 = new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(pant3);
        }else{
            var_userID=prefe.getString("userid", "userid");
            var_nombreEmpre=prefe.getString("nombreUsu", "nombreUsu");
            var_rolID=prefe.getString("rolID", "rolID");
            // Role "1" queries with var_MedicoID "-1"; any other role uses the user's own ID. For
            // example, role "2" with userid "7" gives "7".
            var_MedicoID=prefe.getString("rolID", "rolID").equals("1")?"-1":var_userID;
        }

        if(var_rolID.equals("1")){
            panel_Almacen.setVisibility(View.VISIBLE);
        }else {
            panel_Almacen.setVisibility(View.GONE);
        }

        // With nothing stored, the lookup returns the current "-1", which is non-empty, so it maps
        // to var_MedicoID. A stored "12" stays "12", and only an empty stored value falls back to
        // var_userID.
        SharedPreferences prefePerfil=getActivity().getSharedPreferences("perfil",Context.MODE_PRIVATE);
        var_ClienteID=prefePerfil.getString("var_ClienteID", var_ClienteID);
        if(var_ClienteID!=null && !var_ClienteID.equals("")){
            var_ClienteID=prefePerfil.getString("var_ClienteID", var_ClienteID).equals("-1")?var_MedicoID:prefePerfil.getString("var_ClienteID", var_ClienteID);
        }else{
            var_ClienteID=var_userID;
        }

        // One adapter instance is filled by both page loads and is cleared when a client is
        // picked.
        adapter=new PerfilEspecialidadListaAdapter(getActivity(), var_userID, varToken);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recycler_perfil_especialidad_lista.setLayoutManager(linearLayoutManager);
        recycler_perfil_especialidad_lista.setItemAnimator(new DefaultItemAnimator());
        recycler_perfil_especialidad_lista.setAdapter(adapter);
        recycler_perfil_especialidad_lista.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        recycler_perfil_especialidad_lista.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the delay, so isLoading() already answers true during
                // the one-second wait before loadNextPage runs. currentPage is raised here, ahead
                // of the request, and the failure path of loadNextPage lowers it again.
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

        // The dialog cannot be cancelled by the user. Every answer of loadFirstPage closes it,
        // except when the fragment is detached, which returns first.
        AbrirEspera();

        loadFirstPage(var_ini, var_fin);

        ocultarTeclado();

        autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, typed " pere" becomes "PERE", length 4, and starts a client search,
                // while "abc" sends nothing. Every further keystroke at four or more characters
                // sends another request.
                String buscar=charSequence.toString().trim().toUpperCase();
                if(buscar.length()>=4){
                    cargarMedico(buscar);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        btn_limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing sets var_ClienteID to "-1" and empties the field. var_MedicoID, and so
                // the listed rows, stays as it was.
                CargarObjetos(null, "-1");
                ocultarTeclado();
            }
        });

        btn_Nuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-entry screen gets the current var_ClienteID, "-1" for PerProID and
                // Linea, and accion "0".
                Intent pant = new Intent(getContext(), PerfilEspecialidadCrearActivity.class);
                pant.putExtra("PersonID", var_ClienteID);
                pant.putExtra("PerProID", "-1");
                pant.putExtra("Linea", "-1");
                pant.putExtra("accion", "0");
                startActivity(pant);
            }
        });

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

        return rootView;
    }

    private void AbrirEspera() {
        //Progress Dialog
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera() {
        //cerrar progressdialog
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void cargarMedico(String buscar) {
        // Runs asynchronously. A detached fragment ignores the answer, and a failure is only
        // logged, leaving the dropdown as it was.
        ApiClient.getMyApiClient().getMedico(var_userID, buscar, varToken).enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()){
                    ArrayList<Cliente> array=response.body();
                    setearAdaptador_Cliente(array);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
            }
        });
    }
    /**
     * Each answer builds a new suggestions adapter and replaces the click listener. Threshold 4
     * matches the length check in onTextChanged, and showDropDown opens the list at once.
     */
    private void setearAdaptador_Cliente(ArrayList<Cliente> array) {
        Context context=getActivity().getApplicationContext();
        ClienteAdapter adapter=new ClienteAdapter(context,array);
        autocomplete.setThreshold(4);
        autocomplete.setAdapter(adapter);
        autocomplete.showDropDown();
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
                Cliente cliente = (Cliente) parent.getAdapter().getItem(position);
                var_ClienteID=cliente.getClienteID();
                var_nombre=cliente.getNombre();
                // var_MedicoID is what the list query sends, so from here the list shows the
                // chosen client's rows instead of the role-based ID.
                var_MedicoID=var_ClienteID;
                CargarObjetos(var_nombre, var_ClienteID);
                // The new client starts again from the first window and paging state, and the
                // list is emptied so the previous client's rows never stay.
                var_ini="1";
                var_fin="20";
                currentPage=PAGE_START;
                isLastPage=false;
                isLoading=false;
                // The list adapter, not the suggestions adapter of this method.
                PerfilEspecialidadListaActivity.this.adapter.clear();
                AbrirEspera();
                loadFirstPage("1", "20");
                ocultarTeclado();
            }
        });
    }

    /**
     * setText fires the TextWatcher. A name of four or more characters starts another client
     * search, whose answer opens the dropdown again; null leaves the field empty and sends no
     * search.
     */
    private void CargarObjetos(String cliente, String clienteID) {
        var_ClienteID=clienteID;
        autocomplete.setText(cliente);
    }

    private void ocultarTeclado() {
        // Needs the fragment to be attached, since getActivity supplies the service. The keyboard
        // is hidden in turn for the window token of each of four views.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity_PerfilEspecialidadLista.getWindowToken(), 0);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tab1.getWindowToken(), 0);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_1.getWindowToken(), 0);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
    }

    private void loadFirstPage(String limit_inicial, String limit_final) {
        // Used for the initial load and after choosing a client. Only the medico ID and the window
        // vary; the other "-1" arguments are fixed.
        ApiClient.getMyApiClient().getProfesionPersona("-1", "-1", var_MedicoID, "-1", "-1", limit_inicial, limit_final, varToken).enqueue(new Callback<ArrayList<PerfilEspecialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<PerfilEspecialidad>> call, Response<ArrayList<PerfilEspecialidad>> response) {
                if (getActivity() == null) return;
                if(response.isSuccessful()) {
                    ArrayList<PerfilEspecialidad> results = fetchResults(response);
                    // The adapter is cleared only when rows arrive. An empty result keeps the
                    // list as it is (emptied when a new client was chosen) and only shows a toast.
                    if(results.size()>0){
                        adapter.clear();
                        adapter.addAll(results);

                        // After the resets, currentPage is 1 here, so the inner branch runs. Three
                        // rows is fewer than TOTAL_PAGES (5) and ends paging, while 20 rows adds
                        // the loading footer so scrolling can ask for more.
                        if (currentPage <= TOTAL_PAGES) {
                            int cantidad=results.size();
                            if(cantidad < TOTAL_PAGES) {
                                isLoading = false;
                                isLastPage = true;
                            }else {
                                adapter.addLoadingFooter();
                            }
                        } else {
                            isLastPage = true;
                        }

                        CerrarEspera();
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PerfilEspecialidad>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }
    private ArrayList<PerfilEspecialidad> fetchResults(Response<ArrayList<PerfilEspecialidad>> response) {
        return response.body();
    }

    private void loadNextPage() {
        // The window is advanced before the request, turning "1"/"20" into "21"/"40"; onFailure
        // undoes it.
        var_ini=String.valueOf(Integer.parseInt(var_ini)+20);
        var_fin=String.valueOf(Integer.parseInt(var_fin)+20);

        ApiClient.getMyApiClient().getProfesionPersona("-1", "-1", var_MedicoID, "-1", "-1", var_ini, var_fin, varToken).enqueue(new Callback<ArrayList<PerfilEspecialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<PerfilEspecialidad>> call, Response<ArrayList<PerfilEspecialidad>> response) {
                // A screen already left has nothing to update.
                if (getActivity() == null) return;
                // The footer is removed before new rows are appended, so when more pages may
                // follow it is re-added at the end.
                adapter.removeLoadingFooter();
                isLoading = false;

                ArrayList<PerfilEspecialidad> results = fetchResults(response);
                if(response.isSuccessful() && results.size()>0){
                    adapter.addAll(results);

                    // With currentPage 2 to 4, the footer is added back. At 5, paging ends, so
                    // rows past "100" are never requested.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else {
                        isLastPage = true;
                    }
                }else{
                    // An empty page or an error status ends paging.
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
                // For example, a failed request for "41"/"60" on page 3 returns to "21"/"40" and
                // page 2, so the next loadMoreItems asks for "41"/"60" again.
                var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bottom_navigation_main_prof_perfil, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both items open FragmentoProfActivity and differ only in the "pantalla" extra, passed as
        // a string: "1" for action_Citas, "0" for action_Cerrar. Other items only reach the
        // superclass call.
        switch (id){
            case R.id.action_Citas:
                pantalla=1;
                Intent pant=new Intent(getActivity(),FragmentoProfActivity.class);
                pant.putExtra("pantalla", ""+pantalla);
                startActivity(pant);
                break;

            case R.id.action_Cerrar:
                pantalla=0;
                Intent pant2=new Intent(getActivity(),FragmentoProfActivity.class);
                pant2.putExtra("pantalla", ""+pantalla);
                startActivity(pant2);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus on every resume so that its key listener receives the back
        // key. Matching ACTION_UP alone makes one press start one screen, and returning true
        // consumes the key so the default back handling does not run.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Intent pant = new Intent(getContext(), FragmentoProfPerfilActivity.class);
                    pant.putExtra("pantalla", "1");
                    startActivity(pant);
                    return true;
                }
                return false;
            }
        } );
    }
}
