/*
 * Shows a paged list of medical history entries for one profession and specialty, fetched from the
 * API in windows of 20 rows. onCreate reads the login token, role and profile from shared
 * preferences or intent extras, saves the profile back, sets up the list and requests the first
 * window behind a blocking progress dialog. Further windows are requested through a scroll
 * listener that reads and updates isLoading, isLastPage and currentPage. loadNextPage moves
 * var_ini and var_fin forward by 20, and moves them back when the network call fails. The options
 * menu opens the professional screen with a pantalla extra.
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

import cyvador.cyvador.com.cyvador.Adapter.MedicoHistorialAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Articulo;
import cyvador.cyvador.com.cyvador.Model.MedicoHistorial;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscarHistorialDetActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    @InjectView(R.id.recycler_historial)
    RecyclerView recycler_categorias;

    @InjectView(R.id.tv_Titulo)
    TextView tv_Titulo;

    @InjectView(R.id.empty_view)
    TextView tvEmptyView;

    ProgressDialog progressDialog;

    String varProfesionDesc = null;

    String varEspecialidadDesc = null;
    String var_userID = null;

    String var_MedicoID = null;

    String varToken = null;

    String var_NombreUsu = null;
    String var_empreId = null;
    String var_nombreEmpre = null;

    /**
     * Profession, specialty and client ids are sent with every history request, together with
     * var_MedicoID and varToken.
     */
    String varEspecialidad = null;
    String varProfesion = null;
    String varClienteID = null;
    String varPersonaID = null;
    String varPerProfesionEsp_ID = null;
    ArrayList<Articulo> listado_categoria;
    Integer flag = 0;
    // Indices for pagination
    String var_ini = "1";
    /**
     * Both bounds are strings sent to the API as they are; loadNextPage parses them, shifts them
     * by 20 and formats them again, so they must stay numeric.
     */
    String var_fin = "20";
    String varNomEspecialidad  = "-1";

    LinearLayoutManager linearLayoutManager;

    private FragmentManager fragmentManager;

    private Fragment fragment;
    ProgressBar progressBar;

    private MedicoHistorialAdapter adapter;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Caps paging at five windows of 20, so at most 100 rows are loaded; loadNextPage sets
     * isLastPage once currentPage reaches this value.
     */
    private int TOTAL_PAGES = 5;
    private static final int PAGE_START = 1;
    private int currentPage = PAGE_START;
    int pantalla;

    String flagBuscar = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_historial_det);

        ButterKnife.inject(this);

        // Configurar el ActionBar para usar el logo
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle(""); // Vacía el título

        // The dialog uses the NewDialog style and is shared by AbrirEspera and CerrarEspera.
        progressDialog = new ProgressDialog(this, R.style.NewDialog);

        SharedPreferences prefLogin = getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        // A missing token reads as the literal default "token", so only a stored empty string
        // sends the user to FragmentoPrincipalActivity.
        varToken = prefLogin.getString("token", "token");

        if (varToken == null || varToken.equals("")) {
            Intent i;
            i = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(i);
        } else {
            var_NombreUsu = prefLogin.getString("nombreUsu", "nombreUsu");
            var_userID = prefLogin.getString("userid", "userid");
            String IdRol = prefLogin.getString("rolID", "rolID");

            // Role "1" sends "-1" as the medic id in every request; any other role sends the
            // user's own id instead.
            if (IdRol.equals("1"))
                var_MedicoID = "-1";
            else
                var_MedicoID = var_userID;

        }

        //Verificamos si hay un perfil guardado
        SharedPreferences prefPerfil = getSharedPreferences("perfil",
                Context.MODE_PRIVATE);

        // A saved non-empty profession means a profile was stored earlier; in that case every
        // value comes from preferences and the intent extras are ignored.
        varProfesion = prefPerfil.getString("varProfesion", varProfesion);

        if (varProfesion != null && !varProfesion.equals("")) {
            varProfesion = prefPerfil.getString("varProfesion", varProfesion);
            varEspecialidad = prefPerfil.getString("varEspecialidad", varEspecialidad);
            varPersonaID = prefPerfil.getString("varPersonaID", varPersonaID);
            varPerProfesionEsp_ID = prefPerfil.getString("varPerProfesionEsp_ID", varPerProfesionEsp_ID);
            varProfesionDesc = prefPerfil.getString("varProfesionDesc", varProfesionDesc);
            varEspecialidadDesc = prefPerfil.getString("varEspecialidadDesc", varEspecialidadDesc);
            varClienteID = prefPerfil.getString("varClienteID", varClienteID);

        } else {
            varProfesion = getIntent().getStringExtra("Profesion");
            varEspecialidad = getIntent().getStringExtra("Especialidad");
            varPersonaID = getIntent().getStringExtra("PersonID");
            varPerProfesionEsp_ID = getIntent().getStringExtra("PerProfesionEsp_ID");
            varProfesionDesc = getIntent().getStringExtra("ProfesionDesc");
            varEspecialidadDesc = getIntent().getStringExtra("EspecialidadDesc");
            varClienteID = getIntent().getStringExtra("clienteID");
        }

        // Writing the profile back means the next launch takes the preferences branch above;
        // PersonaID and PerProfesionEsp_ID are stored as empty strings, so they read back as
        // empty.
        GuardarVariables(varProfesion, varEspecialidad, varClienteID, varProfesionDesc, varEspecialidadDesc);

        progressBar = findViewById(R.id.progressBar1);

        // The title is built from the specialty description, which shows as "null" if neither
        // preferences nor the intent supplied it.
        tv_Titulo.setText("Seleccionar y agregar Historia de la especialidad: " + varEspecialidadDesc);

        adapter = new MedicoHistorialAdapter(this);

        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recycler_categorias.setLayoutManager(linearLayoutManager);
        recycler_categorias.setItemAnimator(new DefaultItemAnimator());
        recycler_categorias.setAdapter(adapter);
        recycler_categorias.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The listener reads the paging state through the three getters below and calls
        // loadMoreItems to fetch another window.
        recycler_categorias.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the one-second delay, so isLoading() reports a load
                // in progress while the request is still waiting. currentPage is advanced now and
                // rolled back in loadNextPage if the call fails.
                isLoading = true;
                currentPage += 1;
                // short delay before requesting the next page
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


        // The blocking dialog opened here is closed by loadFirstPage on every outcome: data, empty
        // result, error status or failure.
        AbrirEspera();
        loadFirstPage(var_ini, var_fin);
    }

    /**
     * Stores the profile under the keys that onCreate reads; commit writes synchronously, so the
     * values are saved before the list is set up.
     */
    private void GuardarVariables(String ProfID, String EspecialidadId, String ClienteID, String nomProf, String nomEsp) {

        SharedPreferences prefPerfil = getSharedPreferences("perfil",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefPerfil.edit();
        editor.putString("varProfesion", ProfID);
        editor.putString("varEspecialidad", EspecialidadId);
        editor.putString("varPersonaID", "");
        editor.putString("varPerProfesionEsp_ID", "");
        editor.putString("varClienteID", ClienteID);
        editor.putString("varProfesionDesc", nomProf);
        editor.putString("varEspecialidadDesc", nomEsp);
        editor.commit();
    }

    private void AbrirEspera() {

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    private void CerrarEspera() {

        // Checking isShowing lets this be called from every callback path without dismissing a
        // dialog that is not shown.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }

    private void loadFirstPage(String ini, String fin) {
        // The server receives the row window as strings, for example "1" and "20" on this first
        // call.
        Call<ArrayList<MedicoHistorial>> call = ApiClient.getMyApiClient().getMedicoHistorial(varProfesion,varEspecialidad, var_MedicoID, varClienteID, ini, fin, varToken);
        call.enqueue(new Callback<ArrayList<MedicoHistorial>>() {
            @Override
            public void onResponse(Call<ArrayList<MedicoHistorial>> call, Response<ArrayList<MedicoHistorial>> response) {
                // Got data. Send it to adapter
                if (response.isSuccessful()) {
                    ArrayList<MedicoHistorial> results = fetchResults(response);
                    if (results.size() > 0) {
                        adapter.addAll(results);
                        // A first page with fewer than 20 rows marks the list complete. Otherwise a
                        // loading footer is appended so scrolling can fetch more.
                        if (currentPage <= TOTAL_PAGES)
                            if (results.size() < 20) {
                                isLoading = false;
                                isLastPage = true;
                            } else {
                                // This footer is what the next page's response removes before
                                // adding its rows.
                                adapter.addLoadingFooter();
                            }
                        else isLastPage = true;

                        CerrarEspera();
                    } else {
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }

                } else {
                    // A non-success status gets the same toast as an empty result.
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MedicoHistorial>> call, Throwable t) {
                // A network failure only logs and closes the dialog; no toast is shown and the
                // paging state is unchanged.
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();

            }
        });
    }

    /**
     * Returns the response body unchanged, which is null when the response has no body.
     */
    private ArrayList<MedicoHistorial> fetchResults(Response<ArrayList<MedicoHistorial>> response) {
        ArrayList<MedicoHistorial> historialDets = response.body();
        return historialDets;
    }

    private void loadNextPage() {
        // Both bounds move by 20 before the request; for example, 1–20 becomes 21–40 for page 2,
        // and page 5 asks for 81–100.
        var_ini = String.valueOf(Integer.parseInt(var_ini) + 20);
        var_fin = String.valueOf(Integer.parseInt(var_fin) + 20);

        Call<ArrayList<MedicoHistorial>> call = ApiClient.getMyApiClient().getMedicoHistorial(varProfesion,varEspecialidad, var_MedicoID,varClienteID, var_ini, var_fin,varToken);
        call.enqueue(new Callback<ArrayList<MedicoHistorial>>() {
            @Override
            public void onResponse(Call<ArrayList<MedicoHistorial>> call, Response<ArrayList<MedicoHistorial>> response) {
                // The footer is removed before any new rows are added, and isLoading is cleared on
                // every response so the listener can request again.
                adapter.removeLoadingFooter();
                isLoading = false;

                ArrayList<MedicoHistorial> results = fetchResults(response);
                if (results != null && results.size() > 0) {
                    adapter.addAll(results);

                    // The fifth window (currentPage 5, rows 81–100) sets isLastPage instead of
                    // adding a footer, which ends paging at 100 rows.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;

                } else {
                    // An empty page, or an error status with no body, also ends paging, so the
                    // listener stops asking for more.
                    isLastPage = true;
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MedicoHistorial>> call, Throwable t) {
                t.printStackTrace();
                // The window and page go back and the footer stays, so scrolling to it asks for
                // the same rows again.
                var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
                currentPage -= 1;
                isLoading = false;
            }
        });
    }


    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_navigation_main_prof_perfil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent i;
        // Both items open FragmentoProfActivity and differ only in the pantalla extra, sent as the
        // string "1" for Citas or "0" for Cerrar.
        switch (id) {

            case R.id.action_Citas:
                pantalla = 1;
                i = new Intent(getApplicationContext(), FragmentoProfActivity.class);
                i.putExtra("pantalla", "" + pantalla);
                startActivity(i);
                break;
            case R.id.action_Cerrar:
                pantalla = 0;
                i = new Intent(getApplicationContext(), FragmentoProfActivity.class);
                i.putExtra("pantalla", "" + pantalla);
                startActivity(i);
                break;

        }
        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
