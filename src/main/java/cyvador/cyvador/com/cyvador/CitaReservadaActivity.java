/*
 * Shows the user's appointments for one specialty as a paged list. onCreate reads the session and
 * profile rows from the local user database and keeps the token, ids, profession, specialty and
 * date range in fields, which go with every appointment request. It then builds the RecyclerView
 * with its adapter and asks for the first block of rows. Scrolling triggers loadMoreItems, which
 * raises currentPage, and one second later loadNextPage shifts the var_ini/var_fin row range by 20
 * and appends the answer. isLoading and isLastPage are shared between the request callbacks and
 * the scroll listener's overrides. The options menu opens FragmentoActivity on a chosen tab.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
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

import cyvador.cyvador.com.cyvador.Adapter.CitaReservadaAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.MedicoCitas;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CitaReservadaActivity    extends AppCompatActivity  implements SearchView.OnQueryTextListener {

    private static final int PAGE_START = 1;
    Context context;
    UsuarioDatabase usuarioDatabase;
    @InjectView(R.id.recycler_cita_reservada)
    RecyclerView recycler_cita_reservada;

    @InjectView(R.id.tv_Titulo)
    TextView tv_Titulo;
    @InjectView(R.id.empty_view)
    TextView tvEmptyView;

    ProgressDialog progressDialog;
    ProgressBar progressBar;
    CardView panel_principal;
    private FragmentManager  fragmentManager;
    private Fragment fragment;
    LinearLayoutManager linearLayoutManager;
    private CitaReservadaAdapter adapter;
    ArrayList<MedicoCitas> listado_categoria;
    String varPacienteID = null;
    String var_userID = null;
    String varToken = null;
    String var_NombreUsu = null;

    String varProfesionDesc=null;
    String varEspecialidadDesc = null;
    String var_nombreEmpre = null;
    String varFechaInicio = null;
    String varFechaFin = null;
    String varEspecialidad = null;
    String varProfesion = null;
    String varBusquedaSubasta = null;
    String varClienteID = null;
    String varPerProfesionEsp_ID = null;
    Integer flag=0 ;
    /**
     * Row range of the current request, held as strings that are sent as they are and parsed only
     * to add or take away 20. The first request asks for rows 1 to 20, then loadNextPage moves
     * both ends to 21–40, 41–60 and so on.
     */
    String var_ini = "1";
    String var_fin = "20";
    String varNomEspecialidad = "-1";
    /**
     * Both flags are handed to the scroll listener through its isLoading and isLastPage overrides.
     * isLoading is set when a page is queued and cleared by the reply, and isLastPage is set once
     * no more pages should be fetched.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page cap. loadNextPage sets isLastPage when currentPage reaches 5, which happens on the
     * block of rows 81 to 100. loadFirstPage also compares the size of the first block against
     * this value.
     */
    private int TOTAL_PAGES = 5;
    /**
     * Page being shown. loadMoreItems raises it before the request and a failed loadNextPage
     * lowers it again.
     */
    private int currentPage =   1;

    String flagBuscar = "0";

    /**
     * Tab code sent to FragmentoActivity as a string extra, where "0" opens the Cerrar tab and "1"
     * opens the Seleccionar tab.
     */
    int pantalla;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cita_reservada);
        // Must run after setContentView, or the three @InjectView fields stay null and tv_Titulo
        // fails at the setText below.
        ButterKnife.inject(this);
        ActionBar actionBar =  getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        context = this;
        try{
            this.usuarioDatabase = UsuarioDatabase.getInstance(context);
        }catch (IOException e){
            e.printStackTrace();
        }

        progressDialog=new ProgressDialog(this, R.style.NewDialog);
        LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.cita_reservada_fila, null);
        panel_principal=v.findViewById(R.id.panel_principal);
        panel_principal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });

        // Both lookups read only row 0. The database must therefore hold a session row and a
        // profile row for varPacienteID, otherwise get(0) throws IndexOutOfBoundsException.
        List<UsuarioBD> userBD = this.usuarioDatabase.getUsuarioDao().loadFullName();
        varToken = userBD.get(0).getToken();  //token
        var_userID = userBD.get(0).getUserID();  //userID
        var_NombreUsu = userBD.get(0).getNom();
        varPacienteID = userBD.get(0).getMedicoPacienteID();

        // The profile is looked up by the medico-paciente id taken from the session row, and its
        // values fill the request parameters used by loadFirstPage and loadNextPage.
        List<UsuarioBD> userBDPaciente = this.usuarioDatabase.getUsuarioDao().loadFullDatos(varPacienteID);
        varFechaInicio = userBDPaciente.get(0).getFechaInicio();
        varFechaFin = userBDPaciente.get(0).getFechaFin();
        varProfesion = userBDPaciente.get(0).getProfesion();
        varEspecialidad = userBDPaciente.get(0).getEspecialidad();
        varBusquedaSubasta = userBDPaciente.get(0).getBusquedaSubasta();
        varClienteID = userBDPaciente.get(0).getPersonID();
        varPerProfesionEsp_ID = userBDPaciente.get(0).getPerProfesionEsp_ID();
        varProfesionDesc = userBDPaciente.get(0).getProfesionDesc();
        varEspecialidadDesc = userBDPaciente.get(0).getEspecialidadDesc();


        tv_Titulo.setText("Estado de cita en la especialidad: "+varEspecialidadDesc);

        progressBar = findViewById(R.id.progressBar1);


        // The adapter gets the user id and token as well as the context.
        adapter = new CitaReservadaAdapter(this, var_userID, varToken);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_cita_reservada.setLayoutManager(linearLayoutManager);
        recycler_cita_reservada.setItemAnimator(new DefaultItemAnimator());
        recycler_cita_reservada.setAdapter(adapter);

        recycler_cita_reservada.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recycler_cita_reservada.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the delayed request, so the listener's isLoading
                // override reports a load in flight during the one-second wait. currentPage is
                // raised first, so loadNextPage compares the new page number against TOTAL_PAGES.
                isLoading = true;
                currentPage += 1;

                // The Handler is created on the main thread, so loadNextPage runs there one second
                // after the scroll event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage("-1");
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


        // The blocking dialog opens before the first request. Every branch of that request's
        // callbacks, including failure, closes it again.
        AbrirEspera();
        loadFirstPage("-1");



    }

    /**
     * Hides the soft keyboard using panel_principal's window token.
     */
    private void ocultarTeclado() {
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_principal.getWindowToken(), 0);
    }


    private void GuardarVariables(String varFechaInicio, String varFechaFin, String varProfesion,
                                  String varEspecialidad,String varBusquedaSubasta,String varClienteID,
                                  String varProfesionDesc, String varEspecialidadDesc) {
        SharedPreferences prefs = this.getSharedPreferences("perfil", this.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        //Guardamos los datos del perfil en las preferencias "perfil"
        e.putString("varFechaInicio",varFechaInicio);
        e.putString("varFechaFin",varFechaFin);
        e.putString("varProfesion",varProfesion);
        e.putString("varEspecialidad",varEspecialidad);
        e.putString("varBusquedaSubasta",varBusquedaSubasta);
        e.putString("varClienteID",varClienteID);
        e.putString("varProfesionDesc",varProfesionDesc);
        e.putString("varEspecialidadDesc",varEspecialidadDesc);
        //Aplica los cambios todo el código ejecutado anteriormente quedará guardado
        e.commit();
    }



    /**
     * Shows an indeterminate dialog that the user cannot cancel. It stays on screen until
     * CerrarEspera is called.
     */
    private void AbrirEspera(){

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The isShowing check makes a second call harmless, so any callback branch may close the
     * dialog.
     */
    private void CerrarEspera() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();

    }


    /**
     * Requests rows var_ini to var_fin, which is 1 to 20 on the first call. The fifth argument
     * here is "-1", where loadNextPage sends var_userID.
     */
    private void loadFirstPage(String citaID) {

        Call<ArrayList<MedicoCitas>> acceder = ApiClient.getMyApiClient().getMedicoCitas(
                citaID,  //citaid
                varProfesion,
                varEspecialidad,
                varBusquedaSubasta,   //busquedasubasta
                "-1",
                varClienteID,
                varFechaInicio,
                varFechaFin,
                var_ini,
                var_fin,
                varToken );


        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so the adapter and flags are updated there.
        acceder.enqueue(new Callback<ArrayList<MedicoCitas>>() {
            @Override
            public void onResponse(Call<ArrayList<MedicoCitas>> call, Response<ArrayList<MedicoCitas>> response) {
                if (response.isSuccessful()) {

                    ArrayList<MedicoCitas> results = fetchResults(response);

                    // A successful but empty block shows a toast and leaves the list empty, with
                    // no footer and the flags unchanged.
                    if (results.size() > 0) {
                        adapter.addAll(results);

                        // With currentPage at 1, a first block of 3 rows is below 5, so isLastPage
                        // is set and no footer is added. A block of 20 rows adds the loading
                        // footer, so scrolling to it can fetch rows 21 to 40.
                        if (currentPage <= TOTAL_PAGES){
                            if (results.size() < TOTAL_PAGES){
                                isLoading = false;
                                isLastPage = true;
                            }
                            else
                                adapter.addLoadingFooter();
                        }

                        else isLastPage = true;
                        CerrarEspera();
                    } else {
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCitas>> call, Throwable t) {
                // String.valueOf turns a null message into the text "null", so the log call always
                // gets a string.
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();


            }
        });




    }

    /**
     * Returns the parsed body as it is, null for an error status.
     */
    private ArrayList<MedicoCitas> fetchResults(Response<ArrayList<MedicoCitas>> response) {
        ArrayList<MedicoCitas> responseData = response.body();
        return responseData;
    }

    /**
     * Runs after loadMoreItems has raised currentPage. It moves the range forward first, and the
     * reply removes the footer, clears isLoading and appends the rows.
     */
    private void loadNextPage(String citaID) {

        // Avanza el rango solicitado en bloques de 20 registros
        int iniN = Integer.parseInt(var_ini) + 20;
        var_ini = String.valueOf(iniN);

        int finN = Integer.parseInt(var_fin) + 20;
        var_fin = String.valueOf(finN);


        Call<ArrayList<MedicoCitas>> acceder = ApiClient.getMyApiClient().getMedicoCitas(
                citaID,  //citaid
                varProfesion,
                varEspecialidad,
                varBusquedaSubasta,
                var_userID,
                varClienteID,
                varFechaInicio,
                varFechaFin,
                var_ini,
                var_fin,
                varToken );

        acceder.enqueue(new Callback<ArrayList<MedicoCitas>>() {
            @Override
            public void onResponse(Call<ArrayList<MedicoCitas>> call, Response<ArrayList<MedicoCitas>> response) {
                // The footer is removed before appending, so the new rows follow the last real row
                // and any new footer goes to the end again.
                adapter.removeLoadingFooter();
                isLoading = false;

                ArrayList<MedicoCitas> results = fetchResults(response);
                if (results != null && results.size() > 0) {
                    adapter.addAll(results);
                    // On pages 2 to 4 the footer is put back for another scroll. On page 5,
                    // currentPage equals TOTAL_PAGES, so isLastPage is set instead and no footer
                    // is added.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }else{

                    // An empty block, or an error status (null body), marks the end of the list,
                    // so the listener stops asking for more.
                    isLastPage = true;
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCitas>> call, Throwable t) {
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

    private void cargarReferencia_id(final String citaID) {

        Call<ArrayList<MedicoCitas>> acceder = ApiClient.getMyApiClient().BusMedicoCitasID(
                varProfesion,
                varEspecialidad,
                varBusquedaSubasta,
                var_userID,
                varClienteID,
                citaID,
                varFechaInicio,
                varFechaFin,
                varToken );

        acceder.enqueue(new Callback<ArrayList<MedicoCitas>>() {
            @Override
            public void onResponse(Call<ArrayList<MedicoCitas>> call, Response<ArrayList<MedicoCitas>> response) {

                if (response.isSuccessful()) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    ArrayList<MedicoCitas> results = fetchResults(response);
                    if (results.size() > 0) {

                        adapter.addItemFirstRow(results.get(0));

                        if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }else{
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCitas>> call, Throwable t) {
                Log.d("Error", t.getMessage());

            }
        });




    }



    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the bottom navigation menu, so its item ids are the same ones FragmentoActivity
        // maps to tabs. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.bottom_navigation_main_paciente, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Both actions open FragmentoActivity: action_Cerrar with tab "0" and action_Seleccionar
        // with tab "1".
        if  (id == R.id.action_Cerrar){

            pantalla=0;
            Intent intent = new Intent(getApplicationContext(),FragmentoActivity.class);
            // The code is put as a String because FragmentoActivity reads it with getStringExtra.
            // An int extra would read as null there and open tab "1".
            intent.putExtra("pantalla",""+pantalla);
            startActivity(intent);

        }else if (id == R.id.action_Seleccionar){

            pantalla=1;
            Intent intent = new Intent(getApplicationContext(),FragmentoActivity.class);
            intent.putExtra("pantalla",""+pantalla);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
