/*
 * Shows a paged list of MedicoCronograma entries fetched through ApiClient's
 * BusMedicoCronogramaReservada for one client, profession, specialty and search value. onCreate
 * reads the token and user from "AccesoProf" preferences. It takes the filters from "perfil"
 * preferences when a profession is saved there and from intent extras otherwise, then writes them
 * back. It then shows a blocking dialog and loads rows 1 to 20. PaginationScrollListener drives
 * later pages through loadNextPage, and isLoading, isLastPage, currentPage and the var_ini/var_fin
 * window are shared state that both request callbacks update.
 */
package cyvador.cyvador.com.cyvador;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.HorarioListaAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Articulo;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscarHorarioListaActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    @InjectView(R.id.recycler_horario_lista)
    RecyclerView recycler_horario_lista;
    ProgressBar progressBar;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    ProgressDialog progressDialog;

    @InjectView(R.id.tv_Titulo1) TextView tv_Titulo1;
    @InjectView(R.id.tv_Titulo2)         TextView tv_Titulo2;
    @InjectView(R.id.empty_view)         TextView tvEmptyView;
    @InjectView(R.id.btn_Nuevo)     Button btn_Nuevo;

    String varProfesionDesc = null;
    String varEspecialidadDesc = null;
    String varToken = null;
    String var_userID = null;
    String var_NombreUsu = null;
    String var_clienteID = null;
    String var_nombreEmpre = null;
    String varEspecialidad = null;
    String varProfesion = null;
    String varBusquedaSubasta = null;
    String varPersonaID = null;
    String varPerProfesionEsp_ID = null;
    Integer flag = 0;
    String varOcultarMenu = "0";

    private HorarioListaAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    int pantalla;

    /**
     * Paging starts at page 1 and stops after page 5. With 20 rows per page, the windows are 1-20,
     * 21-40 and so on up to 81-100.
     */
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;

    String flagBuscar = "0";
    ArrayList<Articulo> listado_categoria;

    /**
     * The row window is kept as strings because the API takes strings. loadNextPage parses both
     * ends and moves each by 20.
     */
    String var_ini = "1";
    String var_fin = "20";
    String varNomEspecialidad="-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_horario_lista);

        ButterKnife.inject(BuscarHorarioListaActivity.this);

        //<<< Actionbar con Logo >>>>
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        progressDialog = new ProgressDialog(BuscarHorarioListaActivity.this,R.style.NewDialog);

        //<<< Captura de variables >>>
        SharedPreferences sharedPreferences = getSharedPreferences("AccesoProf",Context.MODE_PRIVATE);
        varToken = sharedPreferences.getString("token","token");
        // The default for a missing key is "token", so this redirect only happens when an empty
        // token was saved.
        if(varToken == null || varToken.equals("")){
            startActivity(new Intent(getApplicationContext(),FragmentoPrincipalActivity.class));

        }else {
            var_NombreUsu = sharedPreferences.getString("nombreUsu", "nombreUsu");
            var_userID = sharedPreferences.getString("userid", "userid");
        }

        // Saved profile values take precedence over the intent extras
        SharedPreferences sharedPreferences1 = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        // The first read uses the still-null field as its default, so a null or empty saved
        // profession selects the intent extras instead.
        varProfesion = sharedPreferences1.getString("varProfesion",varProfesion);
        if (varProfesion != null && !varProfesion.equals("")){
            varProfesion = sharedPreferences1.getString("varProfesion",varProfesion);
            varEspecialidad = sharedPreferences1.getString("varEspecialidad", varEspecialidad);
            varBusquedaSubasta = sharedPreferences1.getString("varBusquedaSubasta", varBusquedaSubasta);
            varPersonaID = sharedPreferences1.getString("varPersonaID", varPersonaID);
            varPerProfesionEsp_ID = sharedPreferences1.getString("varPerProfesionEsp_ID", varPerProfesionEsp_ID);
            varProfesionDesc = sharedPreferences1.getString("varProfesionDesc", varProfesionDesc);
            varEspecialidadDesc = sharedPreferences1.getString("varEspecialidadDesc", varEspecialidadDesc);
            var_clienteID = sharedPreferences1.getString("var_clienteID", var_clienteID);
        }else{
            varProfesion = getIntent().getStringExtra("Profesion");
            varEspecialidad = getIntent().getStringExtra("Especialidad");
            varBusquedaSubasta = getIntent().getStringExtra("busquedaSubasta");
            varPersonaID = getIntent().getStringExtra("PersonID");
            varPerProfesionEsp_ID = getIntent().getStringExtra("PerProfesionEsp_ID");
            varProfesionDesc = getIntent().getStringExtra("ProfesionDesc");
            varEspecialidadDesc = getIntent().getStringExtra("EspecialidadDesc");
            var_clienteID = getIntent().getStringExtra("clienteID");
        }
        // Saving now makes the next onCreate prefer these values over new extras, and it blanks
        // the person and profession-specialty ids.
        GuardarVariables(varProfesion,varEspecialidad,varBusquedaSubasta,varProfesionDesc,varEspecialidadDesc,var_clienteID);
        progressBar = findViewById(R.id.progressBar1);

        // String concatenation shows the word "null" when a description is missing from both
        // sources.
        tv_Titulo1.setText("Profesión: " + varProfesionDesc);
        tv_Titulo2.setText("Especialidad: " + varEspecialidadDesc);

        // The extra is used only when present; otherwise the adapter receives the default "0".
        if(getIntent().getStringExtra("varOcultarMenu")!= null){
            varOcultarMenu = getIntent().getStringExtra("varOcultarMenu");
        }

        adapter = new HorarioListaAdapter(BuscarHorarioListaActivity.this,varOcultarMenu,var_userID,varToken);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_horario_lista.setLayoutManager(linearLayoutManager);
        recycler_horario_lista.setItemAnimator(new DefaultItemAnimator());
        recycler_horario_lista.setAdapter(adapter);
        recycler_horario_lista.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // loadMoreItems sets isLoading and advances currentPage before the delayed call, so the
        // page number already names the page being requested when loadNextPage runs.
        recycler_horario_lista.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                // A no-argument Handler posts to the current thread's looper, here the main
                // thread, one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        loadNextPage();
                    }
                }, 1000);
            }



            // These three overrides expose this activity's fields to the listener, so the
            // callbacks below control when more pages are requested.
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

        // The dialog cannot be cancelled. Every branch of loadFirstPage's callbacks closes it,
        // including errors and empty results.
        AbrirEspera();
        loadFirstPage(var_ini,var_fin);

//<<<< Nuevo reserva cronograma >>
        btn_Nuevo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getApplicationContext();
                Intent intent = new Intent(getApplicationContext(),BuscarHorarioCrearActivity.class);
                intent.putExtra("Profesion",varProfesion);
                intent.putExtra("Especialidad",varEspecialidad);
                intent.putExtra("busquedaSubasta",varBusquedaSubasta);
                intent.putExtra("clienteID",var_clienteID);
                intent.putExtra("cronogramaID","0");
                intent.putExtra("accion", "0");
                intent.putExtra("pantalla", ""+"1");
                startActivity(intent);
            }
        });

    }

    /**
     * commit writes synchronously, so the values are on disk before the first request is sent.
     */
    private void GuardarVariables(String prof,String esp,String subasta,String profDesc,String espDesc, String clienteID){
// Guardamos Informacion >>>>>------------------------------------------------------------------
        SharedPreferences sharedPreferences1 = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
        editor1.putString("varProfesion",prof);
        editor1.putString("varEspecialidad",esp);
        editor1.putString("varBusquedaSubasta",subasta);
        editor1.putString("varPersonaID","");
        editor1.putString("varPerProfesionEsp_ID","");
        editor1.putString("varProfesionDesc",profDesc);
        editor1.putString("varEspecialidadDesc",espDesc);
        editor1.putString("var_clienteID",clienteID);
        editor1.commit();
    }

    /**
     * Indeterminate and non-cancelable, so the user waits until a callback closes it.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * The isShowing check makes repeated calls harmless.
     */
    private void CerrarEspera(){
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the first window (var_ini to var_fin, normally 1 to 20) with the current filters,
     * token and client id. Retrofit delivers the callback on the main thread, so the adapter can
     * be changed directly.
     */
    private void loadFirstPage(String var_ini,String var_fin) {
        ApiClient.getMyApiClient().BusMedicoCronogramaReservada(var_clienteID,varProfesion,varEspecialidad,varBusquedaSubasta,var_ini,var_fin,varToken).enqueue(new Callback<ArrayList<MedicoCronograma>>() {
            @Override
            public void onResponse(Call<ArrayList<MedicoCronograma>> call, Response<ArrayList<MedicoCronograma>> response) {
                if (response.isSuccessful()){
                    ArrayList<MedicoCronograma> results = fetchResults(response);
                    // An empty successful page shows a toast and leaves the list empty; isLastPage
                    // stays false.
                    if(results.size()>0){
                        adapter.addAll(results);
                        // currentPage is still 1 here, so the first branch is the one taken. With
                        // 1 to 4 rows the list is final; with 5 or more a loading footer is added
                        // and scrolling may fetch more.
                        if (currentPage <= TOTAL_PAGES){
                            if (results.size() < TOTAL_PAGES) {
                                isLoading = false;
                                isLastPage = true;
                            }else{
                                adapter.addLoadingFooter();
                            }
                        }else{
                            isLastPage = true;
                        }
                        CerrarEspera();
                    }else{
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCronograma>> call, Throwable t) {
                // On a network failure the dialog closes without a toast, and the list stays
                // empty.
                Log.d("Error",String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });

    }


    /**
     * Retrofit's body() is null for non-2xx responses, so callers must handle a null list.
     */
    private ArrayList<MedicoCronograma> fetchResults(Response<ArrayList<MedicoCronograma>> response) {
        return response.body();
    }

    /**
     * Shifts the window forward before the call. For example, 1-20 becomes 21-40 on the first call
     * and 41-60 on the second.
     */
    private void loadNextPage() {
        var_ini = String.valueOf(Integer.parseInt(var_ini) + 20);
        var_fin = String.valueOf(Integer.parseInt(var_fin) + 20);
        ApiClient.getMyApiClient().BusMedicoCronogramaReservada(var_clienteID,varProfesion,varEspecialidad,varBusquedaSubasta,var_ini,var_fin,varToken).enqueue(new Callback<ArrayList<MedicoCronograma>>() {
            @Override
            public void onResponse(Call<ArrayList<MedicoCronograma>> call, Response<ArrayList<MedicoCronograma>> response) {
                // The footer added after the previous page is removed before the new rows are
                // appended, so it never sits between pages.
                adapter.removeLoadingFooter();
                isLoading = false;
                ArrayList<MedicoCronograma> results = fetchResults(response);
                // An error status has no body and ends paging like an empty page.
                if(results != null && results.size()>0){
                    adapter.addAll(results);
                    // When currentPage reaches 5, the page just loaded was rows 81-100, so no
                    // footer is added and paging ends.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }else{
                    isLastPage = true;
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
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

    /**
     * Inflates the profile bottom-navigation menu, whose Cerrar and Citas items are handled below.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_navigation_main_prof_perfil, menu);
        return true;
    }

    /**
     * Both items open FragmentoProfActivity and differ only in the pantalla extra, "0" for Cerrar
     * and "1" for Citas, sent as a string. The superclass result is returned even for handled
     * items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_Cerrar) {
            pantalla = 0;
            Intent intent = new Intent(getApplicationContext(),FragmentoProfActivity.class);
            intent.putExtra("pantalla", ""+pantalla);
            startActivity(intent);

        }else if (id == R.id.action_Citas) {
            pantalla = 1;
            Intent intent = new Intent(getApplicationContext(),FragmentoProfActivity.class);
            intent.putExtra("pantalla", ""+pantalla);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both query handlers return false, so SearchView keeps its default behaviour for submit and
     * text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


}
