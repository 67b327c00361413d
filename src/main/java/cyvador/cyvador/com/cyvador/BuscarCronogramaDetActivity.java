/*
 * Shows a paged list of Articulo results for the profession, specialty, date and location filters
 * stored in the local user database. onCreate reads the session token and the filters, sets up the
 * RecyclerView with BuscarCronogramaDetAdapter and a PaginationScrollListener, shows a blocking
 * dialog and loads the first range of 20. Scrolling to the end calls loadMoreItems, which waits
 * one second and then runs loadNextPage. loadNextPage moves the range forward by 20. The fields
 * isLoading, isLastPage, currentPage, var_ini and var_fin are shared by the listener and the
 * Retrofit callbacks. A second path fills a search drop-down with specialties; picking one
 * requests results for that specialty ID. Menu items and Back open FragmentoActivity.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.BuscarCronogramaDetAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Adapter.SearchAdapter;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Articulo;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscarCronogramaDetActivity  extends AppCompatActivity implements SearchView.OnQueryTextListener {

    int pantalla;
    ProgressBar progressBar;
    Context context;
    ProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    String varPacienteID=null;
    String varUserID=null;
    String varToken=null;
    String var_empreId=null;
    String var_nombreEmpre=null;
    UsuarioDatabase usuarioDatabase;
    String varFechaInicio=null;
    String varFechaFin=null;
    String varEspecialidad=null;
    String varProfesion=null;
    String varBusquedaSubasta=null;
    String varPersonaID=null;
    String varPerProfesionEsp_ID=null;
    String varProfesionDesc=null;
    String varEspecialidadDesc=null;
    String varPais=null;
    String varDepartamento=null;
    String varProvincia=null;
    String varDistrito=null;
    Integer flag=0;
    /**
     * These are the bounds of the requested range, kept as strings because the API call takes
     * strings. loadNextPage adds 20 to each bound, and a failed next page subtracts 20 again.
     */
    String var_ini="1";
    String var_fin="20";
    String varNomEspecialidad="-1";

    ArrayList<Articulo> listado_categoria;
    @InjectView(R.id.recycler_categorias)
    RecyclerView recycler_categorias;

    /**
     * This is the paging state read by the scroll listener. currentPage counts the pages requested
     * so far, TOTAL_PAGES caps it at 5, and isLoading and isLastPage stop further requests.
     */
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;

    private BuscarCronogramaDetAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    @InjectView(R.id.tv_Titulo)
    TextView tv_Titulo;
    @InjectView(R.id.empty_view)
    TextView tvEmptyView;

    String flagBuscar="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_cronograma_det);
        // Must run after setContentView so the injector can find recycler_categorias, tv_Titulo
        // and empty_view in the inflated layout.
        ButterKnife.inject(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");


        context=this;
        try {
            usuarioDatabase=UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }


        progressDialog=new ProgressDialog(this,R.style.NewDialog);

        // Only the first row is used, for the token, the user ID and the ID that keys the second
        // query. At least one stored row is required, or get(0) throws.
        List<UsuarioBD> usuarioBD=usuarioDatabase.getUsuarioDao().loadFullName();
        varToken =usuarioBD.get(0).getToken();
        varUserID=usuarioBD.get(0).getUserID();
        varPacienteID=usuarioBD.get(0).getMedicoPacienteID();

        // The first row of this query supplies every filter and location value that both list
        // requests send.
        List<UsuarioBD> usuarioBDs=usuarioDatabase.getUsuarioDao().loadFullDatos(varPacienteID);

        varFechaInicio=usuarioBDs.get(0).getFechaInicio();
        varFechaFin=usuarioBDs.get(0).getFechaFin();
        varProfesion=usuarioBDs.get(0).getProfesion();
        varEspecialidad=usuarioBDs.get(0).getEspecialidad();
        varBusquedaSubasta=usuarioBDs.get(0).getBusquedaSubasta();
        varPersonaID=usuarioBDs.get(0).getPersonID();
        varPerProfesionEsp_ID=usuarioBDs.get(0).getPerProfesionEsp_ID();
        varProfesionDesc=usuarioBDs.get(0).getProfesionDesc();
        varEspecialidadDesc=usuarioBDs.get(0).getEspecialidadDesc();
        varPais=usuarioBDs.get(0).getPais();
        varDepartamento=usuarioBDs.get(0).getDepartamento();
        varProvincia=usuarioBDs.get(0).getProvincia();
        varDistrito=usuarioBDs.get(0).getDistrito();



        progressBar=findViewById(R.id.progressBar1);
        tv_Titulo.setText("Seleccionar médico de su preferencia en la especialidad: "+varEspecialidadDesc);

        // The adapter gets the four location values at construction and is the only store of list
        // items and the loading footer.
        adapter = new BuscarCronogramaDetAdapter(this,varPais,varDepartamento,varProvincia,varDistrito);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_categorias.setLayoutManager(linearLayoutManager);
        recycler_categorias.setItemAnimator(new DefaultItemAnimator());
        recycler_categorias.setAdapter(adapter);


        // loadMoreItems sets isLoading and increments currentPage before the delayed load. This
        // keeps the listener from firing again while a page is pending. The same flags are read
        // back through isLoading() and isLastPage().
        recycler_categorias.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;

                // load the next page after a short delay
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

        // Each branch of loadFirstPage's callback calls CerrarEspera, so the non-cancelable dialog
        // closes whatever the outcome.
        AbrirEspera();

        // The first request covers items 1 to 20.
        loadFirstPage(var_ini,var_fin);


    }

    /**
     * Writes the given filters into the private "perfil" preferences. varPersonaID and
     * varPerProfesionEsp_ID are always stored as empty strings. commit writes synchronously.
     */
    private  void GuardarVariables(String FechaInicio,String FechaFin,String Profesion,String Especialidad,String BusquedaSubasta ,
                                   String ProfesionDesc,String EspecialidadDesc,String Pais ,String Departamento,String Provincia,String Distrito) {
        SharedPreferences preferences=getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        editor.putString("varFechaInicio",FechaInicio);
        editor.putString("varFechaFin",FechaFin);
        editor.putString("varProfesion",Profesion);
        editor.putString("varEspecialidad",Especialidad);
        editor.putString("varBusquedaSubasta",BusquedaSubasta);
        editor.putString("varPersonaID","");
        editor.putString("varPerProfesionEsp_ID","");
        editor.putString("varProfesionDesc",ProfesionDesc);
        editor.putString("varEspecialidadDesc",EspecialidadDesc);
        editor.putString("varPais",Pais);
        editor.putString("varDepartamento",Departamento);
        editor.putString("varProvincia",Provincia);
        editor.putString("varDistrito",Distrito);
        editor.commit();
    }


    /**
     * The dialog cannot be cancelled by the user. It stays up until CerrarEspera is called.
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
        if( progressDialog.isShowing() ){
            progressDialog.dismiss();
        }
    }


    /**
     * Sends all stored filters with the range Inicio to Fin. It fills the adapter and decides
     * whether paging may continue.
     */
    private void loadFirstPage(String Inicio,String Fin) {
        ApiClient.getMyApiClient().getMedicoEspcialidad(varProfesion,varEspecialidad,varBusquedaSubasta,varFechaInicio,varFechaFin,Inicio,Fin,varPais,varDepartamento,varProvincia,varDistrito, varToken).enqueue(new Callback<ArrayList<Articulo>>() {
            @Override
            public void onResponse(Call<ArrayList<Articulo>> call, Response<ArrayList<Articulo>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Articulo> results = fetchResults(response);


                    if (results.size()>0){

                        adapter.addAll(results);
                        // On the first call currentPage is 1, which is at most 5. With 3 results,
                        // 3 is below 5, so paging ends with no footer. With 20 results, a footer
                        // is added so scrolling can trigger the next page.
                        if (currentPage <= TOTAL_PAGES) {
                            if (results.size()<TOTAL_PAGES){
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
                        Toast.makeText(getApplicationContext(), "No se encontraron items",
                                Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "No se encontraron items",
                            Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            // A failed first request only logs the error and closes the dialog. The list stays
            // empty and no toast is shown.
            @Override
            public void onFailure(Call<ArrayList<Articulo>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }

    /**
     * Returns the response body as is. Retrofit gives null for a body when the response is not
     * successful, which is why loadNextPage checks results for null.
     */
    private ArrayList<Articulo> fetchResults(Response<ArrayList<Articulo>> response) {
        ArrayList<Articulo> todoList = response.body();
        return todoList;
    }

    private void loadNextPage() {


        // Starting from "1" and "20", the first call requests "21" to "40" and the second "41" to
        // "60".
        var_ini=  String.valueOf(Integer.parseInt(var_ini)+20);
        var_fin=  String.valueOf(Integer.parseInt(var_fin)+20);

        ApiClient.getMyApiClient().getMedicoEspcialidad(varProfesion,varEspecialidad,varBusquedaSubasta,varFechaInicio,varFechaFin,var_ini,var_fin,varPais,varDepartamento,varProvincia,varDistrito, varToken).enqueue(new Callback<ArrayList<Articulo>>() {
            @Override
            public void onResponse(Call<ArrayList<Articulo>> call, Response<ArrayList<Articulo>> response) {
                // The footer is removed before new items are appended so it stays last. isLoading
                // is cleared so the listener can ask again.
                adapter.removeLoadingFooter();
                isLoading = false;


                ArrayList<Articulo> results = fetchResults(response);
                // The response status is not checked here. An unsuccessful answer has a null body
                // and falls into the else branch.
                if (results != null && results.size()>0){
                    adapter.addAll(results);
                    // Pages 2 to 4 add a new footer. When currentPage reaches 5, isLastPage is set
                    // and no more requests are made.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }else{
                    // An empty or missing answer ends paging. Note that the loading footer was
                    // already removed above.
                    isLastPage = true;
                    Toast.makeText(getApplicationContext(), "No se encontraron items",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Articulo>> call, Throwable t) {
                // handle failure
                            t.printStackTrace();
                // The footer stays (the next answer removes it) and the range steps back, so
                // scrolling to the footer again asks for this block again.
                isLoading = false;
                currentPage -= 1;
                var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
            }
        });
    }



    /**
     * Requests results for the chosen specialty ID with no range. Only the first result is used,
     * and it is inserted at the top of the current list. Items already in the adapter are not
     * removed by this method.
     */
    private void cargarMedicoEspcialidad_id(String Especialidad) {
        ApiClient.getMyApiClient().getMedicoEspcialidad_id(varProfesion,Especialidad,varBusquedaSubasta,varFechaInicio,varFechaFin, varToken).enqueue(new Callback<ArrayList<Articulo>>() {
            @Override
            public void onResponse(Call<ArrayList<Articulo>> call, Response<ArrayList<Articulo>> response) {
                if (response.isSuccessful()) {
                    adapter.removeLoadingFooter();
                    isLoading = false;


                    ArrayList<Articulo> results = fetchResults(response);
                    if (results.size()>0){
                        adapter.addItemFirstRow(results.get(0));
                        // This is the same end-of-paging test as in loadFirstPage, applied to the
                        // size of this answer.
                        if (currentPage <= TOTAL_PAGES) {
                            if (results.size()<TOTAL_PAGES){
                                isLoading = false;
                                isLastPage = true;
                            }else{
                                adapter.addLoadingFooter();
                            }

                        }else{
                            isLastPage = true;
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "No se encontraron items",
                                Toast.LENGTH_SHORT).show();
                        isLastPage = true;

                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No se encontraron items",
                            Toast.LENGTH_SHORT).show();
                    // Only this branch closes the wait dialog. This path does not open the dialog.
                    CerrarEspera();
                }
            }

            // A failure is only logged. The list and the paging flags keep their current state.
            @Override
            public void onFailure(Call<ArrayList<Articulo>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));

            }
        });
    }


    /**
     * The search text is upper-cased before it is sent. Only a successful answer reaches the
     * drop-down, and a failure is only logged.
     */
    private void cargarSearchEpecialidad(String nombre, final androidx.appcompat.widget.SearchView.SearchAutoComplete autoComplete) {

        ApiClient.getMyApiClient().getSearchEspecialidad(varProfesion,nombre.toUpperCase(), varToken).enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {
                if (response.isSuccessful()) {

                    ArrayList<Especialidad> posts = response.body();

                    setearAdaptador_Empre(posts,autoComplete);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * A new SearchAdapter replaces the previous one on each answer, and the drop-down is opened
     * right away. The local adapter hides the list adapter field, so the result list is not
     * touched here.
     */
    private void setearAdaptador_Empre(ArrayList<Especialidad> posts, final androidx.appcompat.widget.SearchView.SearchAutoComplete autoComplete) {

        Context context = getApplicationContext();
        SearchAdapter adapter = new SearchAdapter(context, posts);
        autoComplete.setAdapter(adapter);
        autoComplete.showDropDown();
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected row is read back from the drop-down's adapter as an Especialidad.
                // Its ID drives the request, and its description becomes the field's text.
                Especialidad especialidad = (Especialidad) adapterView.getAdapter().getItem(i);
                String var_especialidadID=especialidad.getEspecialidadID();
                String var_nomEspecialidad=especialidad.getDesEspecialidad();

                // Detaches the RecyclerView's current child views before the request for the
                // chosen specialty. The adapter's data set itself is not changed by this call.
                BuscarCronogramaDetActivity.this.recycler_categorias.removeAllViews();
                cargarMedicoEspcialidad_id(var_especialidadID);
                autoComplete.setText(var_nomEspecialidad);
                autoComplete.setTextSize(14);
                // Hides the soft keyboard that the search field opened once a suggestion has been
                // picked.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);

            }
        });
    }
    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.bottom_navigation_main_paciente, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both items open FragmentoActivity with the "pantalla" extra as a string, "0" for
        // action_Cerrar and "1" for action_Seleccionar. This activity is not finished, and the
        // item still goes on to the default handling.
        switch (item.getItemId()){
            case R.id.action_Cerrar:
                pantalla=0;
                Intent intent= new Intent(getApplicationContext(),FragmentoActivity.class);
                intent.putExtra("pantalla",""+pantalla);
                startActivity(intent);
                break;
            case R.id.action_Seleccionar:
                pantalla=1;
                 intent= new Intent(getApplicationContext(),FragmentoActivity.class);
                intent.putExtra("pantalla",""+pantalla);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onQueryTextSubmit(String s) {


        // Returning false leaves the submit action to the SearchView's default handling.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String s) {


        // Returning false lets the SearchView apply its default handling for text changes.
        return false;
    }
    @Override
    public void onBackPressed(){


            // Back always opens the patient's FragmentoActivity on the search tab ("1") and
            // closes this activity.
            Intent intent= new Intent(getApplication(),FragmentoActivity.class);
            intent.putExtra("pantalla","1"); //RECARGAR
            startActivity(intent);
            finish();



        // After finish, the default back handling still runs.
        super.onBackPressed();

    }
}
