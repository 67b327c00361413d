/*
 * Shows the state of appointments for one profession and specialty as a list fetched from the API
 * in 20-row windows, and offers a search that swaps the list for a single appointment found by
 * reference number. onCreate reads the session from the AccesoProf preferences. It reads the
 * search criteria from the perfil preferences or, when no profession is saved there, from the
 * launching Intent, and then writes them back to perfil so a later launch finds them. The
 * appointment list and the comment popup each keep their own row window, page counter and loading
 * and last-page flags, which the scroll listeners, the load callbacks and the search close handler
 * read and reset. Tapping a card opens a full-screen popup with a rating, a voter count and a
 * paged comment list.
 */
package cyvador.cyvador.com.cyvador;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.ComentarioAdapter;
import cyvador.cyvador.com.cyvador.Adapter.MedicoCitasAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Comentario;
import cyvador.cyvador.com.cyvador.Model.MedicoCitas;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the platform SearchView.OnQueryTextListener, but both of its callbacks only return
 * false; the action bar search box is an androidx SearchView that gets its own listeners in
 * onCreateOptionsMenu.
 */
public class BuscarCitaDetActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    @InjectView(R.id.tv_Titulo)
    TextView tv_Titulo;

    @InjectView(R.id.recycler_cita_doc)
    RecyclerView recycler_cita_doc;

    @InjectView(R.id.empty_view)
    TextView tvEmptyView;

    ProgressBar progressBar;
    ProgressDialog progressDialog;
    private RelativeLayout mRelativeLayout;
    private PopupWindow mPopupWindow;
    /**
     * Holds the appointment rows plus the loading footer row that the paging callbacks add and
     * remove.
     */
    private MedicoCitasAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by a new instance each time a card opens the comment popup; the comment callbacks
     * write into whichever instance is current.
     */
    private ComentarioAdapter adapterComentario;
    RecyclerView recycler_comentario;
    ArrayList<MedicoCitas> listado_categoria;

    private FragmentManager fragmentManager;
    private Fragment fragment;

    TextView tv_votantes;
    RatingBar simpleRatingBar;

    String var_userID = null;
    /**
     * Set in onCreate to -1 for role 1 and to the user ID otherwise, and sent as the doctor
     * argument in every list and comment request.
     */
    String var_MedicoID = null;
    String varToken = null;
    String var_NombreUsu = null;
    String varProfesionDesc = null;
    String varEspecialidadDesc = null;

    String var_nombreEmpre = null;

    /**
     * Search criteria sent with every getMedicoCitas request; onCreate fills them all from either
     * the Intent or perfil.
     */
    String varFechaInicio = null;
    String varFechaFin = null;
    String varEspecialidad = null;
    String varProfesion = null;
    String varBusquedaSubasta = null;
    String varClienteID = null;
    String varPerProfesionEsp_ID = null;

    Integer flag =0;

    /**
     * Row window and paging state of the comment popup, set back each time it opens.
     */
    String var_ini_Coment ="1";
    String var_fin_Coment ="20";
    private boolean isLoading_Coment = false;
    private boolean isLastPage_Coment = false;
    /**
     * PAGE_START is static, so it already holds 1 when this instance field initializer runs, even
     * though it is declared further down.
     */
    private int currentPage_Coment = PAGE_START;

    //Paginación
    private static final int PAGE_START = 1;
    /**
     * Paging state of the appointment list.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page cap shared by the appointment list and the comment popup; with 20-row windows, pages 1
     * to 5 cover rows 1 to 100.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;

    /**
     * First and last row numbers of the current appointment window, held as strings and converted
     * with Integer.parseInt each time they move; page n covers 20(n-1)+1 to 20n.
     */
    String  var_ini = "1";
    String  var_fin = "20";

    String varNomEspecialidad = "-1";
    int pantalla;
    String flagBuscar = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_cita_det);

        // Must run after setContentView so the injector finds the views in the inflated layout;
        // tv_Titulo and recycler_cita_doc are used further down.
        ButterKnife.inject(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        progressDialog = new ProgressDialog(this, R.style.NewDialog);

        mRelativeLayout = findViewById(R.id.activity_buscar_cita_det);

        // Each getString here falls back to the key name itself when the key is absent.
        SharedPreferences prefs = getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        varToken = prefs.getString("token","token");
        // When this branch runs it starts FragmentoPrincipalActivity without finishing, so the
        // rest of onCreate still runs with var_userID and var_MedicoID left null.
        if (varToken == null || varToken.equals("")) {
            Intent intent1 = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(intent1);
        }else {
            var_NombreUsu = prefs.getString("nombreUsu", "nombreUsu");
            var_userID = prefs.getString("userid", "userid");
            String rolID = prefs.getString("rolID", "rolID");
            // Role 1 sends -1 as the doctor ID; any other role sends the user's own ID.
            var_MedicoID = rolID.equals("1") ? "-1" : var_userID;
        }
        SharedPreferences preferencias = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        // The default here is the field itself, still null, so a missing key yields null and
        // selects the Intent branch below.
        varProfesion = preferencias.getString("varProfesion", varProfesion);
        // A null or empty saved profession takes all eight criteria from the Intent extras;
        // otherwise all eight are read from perfil and the Intent extras are not read.
        if (varProfesion == null || varProfesion.equals("")) {
            varFechaInicio = getIntent().getStringExtra("FechaInicio") ;
            varFechaFin = getIntent().getStringExtra("FechaFin");
            varProfesion = getIntent().getStringExtra("Profesion");
            varEspecialidad = getIntent().getStringExtra("Especialidad");
            varBusquedaSubasta = getIntent().getStringExtra("busquedaSubasta");
            varClienteID = getIntent().getStringExtra("clienteID");
            varProfesionDesc = getIntent().getStringExtra("ProfesionDesc");
            varEspecialidadDesc = getIntent().getStringExtra("EspecialidadDesc");
        }
        else
        {
            varFechaInicio = preferencias.getString("varFechaInicio", varFechaInicio) ;
            varFechaFin = preferencias.getString("varFechaFin", varFechaFin);
            varProfesion = preferencias.getString("varProfesion", varProfesion);
            varEspecialidad = preferencias.getString("varEspecialidad", varEspecialidad);
            varBusquedaSubasta = preferencias.getString("varBusquedaSubasta", varBusquedaSubasta);
            varClienteID = preferencias.getString("varClienteID", varClienteID);
            varProfesionDesc = preferencias.getString("varProfesionDesc", varProfesionDesc);
            varEspecialidadDesc = preferencias.getString("varEspecialidadDesc", varEspecialidadDesc);
        }

        // Writes the chosen criteria back to perfil, so after the Intent path has run, the next
        // onCreate takes the perfil branch as long as the saved profession is not empty.
        GuardarVariables(varFechaInicio,varFechaFin,varProfesion,varEspecialidad
                ,varBusquedaSubasta,varClienteID,varProfesionDesc,varEspecialidadDesc);

        progressBar = findViewById(R.id.progressBar1);
        // If varEspecialidadDesc is null, string concatenation shows the word null in the title.
        tv_Titulo.setText("Estado de las citas en la especialidad: " + varEspecialidadDesc);

        adapter = new MedicoCitasAdapter(this, var_userID, varToken);
        // Kept in a field, but the card click handler later assigns the comment list's manager to
        // this same field.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_cita_doc.setLayoutManager(linearLayoutManager);
        recycler_cita_doc.setItemAnimator(new DefaultItemAnimator());
        recycler_cita_doc.setAdapter(adapter);

        recycler_cita_doc.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The three query overrides expose this activity's list paging fields to the listener, and
        // loadMoreItems advances the page.
        recycler_cita_doc.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the delay so the flag is already true while the request waits; both
                // loadNextPage callbacks clear it.
                isLoading = true;
                // The page counter moves here while the row window moves inside loadNextPage, so
                // both advance once per call, and onFailure there steps both back.
                currentPage += 1;

                // short delay before loading the next page
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the same -1 ID that loadFirstPage uses for the full list.
                        String  varIDPost = "-1";
                        loadNextPage(varIDPost);
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                // The same TOTAL_PAGES also caps the comment popup.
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

        // Builds a new popup from activity_registrar_cita_comentario on every tap, filled with the
        // voter count and rating the adapter passes in, and loads its comment list with the
        // popup's own paging state.
        adapter.setCardClickListener(new MedicoCitasAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(View view, int position, String var_votantes, String var_rating) {
                LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.activity_registrar_cita_comentario, null);

                tv_votantes = customView.findViewById(R.id.tv_votantes);
                tv_votantes.setText(var_votantes);

                simpleRatingBar = customView.findViewById(R.id.simpleRatingBar); // initiate a rating bar
                // Float.parseFloat throws on null or on text that is not a number, so the adapter
                // must pass a numeric string such as 4.5.
                simpleRatingBar.setRating(Float.parseFloat(var_rating));
                recycler_comentario = customView.findViewById(R.id.recycler_comentario);
                adapterComentario = new ComentarioAdapter();

                // Overwrites the field that held the appointment list's manager with a manager for
                // the comment list.
                linearLayoutManager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL, false);
                recycler_comentario.setLayoutManager(linearLayoutManager);
                recycler_comentario.setItemAnimator(new DefaultItemAnimator());
                recycler_comentario.setAdapter(adapterComentario);

                recycler_comentario.addItemDecoration(new DividerItemDecoration(getApplication(), LinearLayoutManager.VERTICAL));
                // Mirrors the appointment listener but drives the _Coment fields and
                // loadNextPageComentario.
                recycler_comentario.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                    @Override
                    protected void loadMoreItems() {
                        isLoading_Coment = true;
                        currentPage_Coment += 1;
                        // short delay before loading the next page
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                // Takes no ID argument; the comment request sends the doctor ID,
                                // the profession and the specialty instead.
                                loadNextPageComentario();
                            }
                        }, 1000);
                    }
                    @Override
                    public int getTotalPageCount() {
                        return TOTAL_PAGES;
                    }
                    @Override
                    public boolean isLastPage() {
                        return isLastPage_Coment;
                    }
                    @Override
                    public boolean isLoading() {
                        return isLoading_Coment;
                    }
                });
                var_ini_Coment = "1";
                var_fin_Coment = "20";
                currentPage_Coment = PAGE_START;
                isLastPage_Coment = false;
                isLoading_Coment = false;
                // Requested before the popup is shown; the callback writes into adapterComentario,
                // which this handler has just replaced.
                loadFirstPageComentario(var_ini_Coment,var_fin_Coment);
                int height = RelativeLayout.LayoutParams.MATCH_PARENT;
                int width = RelativeLayout.LayoutParams.MATCH_PARENT;

                //Instantiate popup window
                mPopupWindow = new PopupWindow(customView, width, height);

                // Set an elevation value for popup window
                if(Build.VERSION.SDK_INT>=21){
                    // setElevation exists only from API 21, hence the version check.
                    mPopupWindow.setElevation(5.0f);
                }

                // Get a reference for the custom view close button
                ImageButton closeButton = customView.findViewById(R.id.ib_close);

                // Set a click listener for the popup window close button
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismiss the popup window
                        mPopupWindow.dismiss();
                    }
                });

                // Finally, show the popup window at the center location of root relative layout
                mPopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);

            }
        });

        // The dialog cannot be cancelled, so it stays up until a loadFirstPage callback calls
        // CerrarEspera.
        AbrirEspera();

        // The close handler of the search box reuses this same -1 ID and 1..20 window when it
        // reloads.
        loadFirstPage("-1",var_ini,var_fin);

    }

    /**
     * The keys match those read in onCreate's perfil branch; commit writes synchronously and
     * returns a success flag, which is ignored here.
     */
    private void GuardarVariables(String varFechaInicio, String varFechaFin,
                                  String varProfesion, String varEspecialidad,String varBusquedaSubasta,
                                  String varClienteID,String varProfesionDesc,String varEspecialidadDesc) {
        SharedPreferences preferencias = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("varFechaInicio",varFechaInicio);
        editor.putString("varFechaFin",varFechaFin);
        editor.putString("varProfesion",varProfesion);
        editor.putString("varEspecialidad",varEspecialidad);
        editor.putString("varBusquedaSubasta",varBusquedaSubasta);
        editor.putString("varClienteID",varClienteID);
        editor.putString("varProfesionDesc",varProfesionDesc);
        editor.putString("varEspecialidadDesc",varEspecialidadDesc);

        editor.commit();
    }

    /**
     * Because the dialog is not cancelable, the back key cannot dismiss it; CerrarEspera is the
     * only code here that closes it.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera() {
        // The isShowing check lets every load callback, including the comment callbacks, call this
        // whether the dialog is up or not.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Requests one window with all current criteria and the session token, appends it to the
     * adapter and decides whether more pages follow; Retrofit delivers the callbacks on the main
     * thread.
     */
    private void loadFirstPage(String var_id, String var_ini,String var_fin) {

        Call<ArrayList<MedicoCitas>> ListaCitas = ApiClient.getMyApiClient().getMedicoCitas(var_id,varProfesion,varEspecialidad,varBusquedaSubasta,var_MedicoID,varClienteID,
                varFechaInicio,varFechaFin,var_ini,var_fin,varToken);
        ListaCitas.enqueue(new Callback<ArrayList<MedicoCitas>>() {

            @Override
            public void onResponse(Call<ArrayList<MedicoCitas>> call, Response<ArrayList<MedicoCitas>> response) {
                // An error status and an empty list both end with the same toast and close the
                // dialog.
                if (response.isSuccessful()) {
                    ArrayList<MedicoCitas> results = fetchResults(response);
                    if (results.size()>0) {
                        adapter.addAll(results);

                        // A window of fewer than 20 rows is the last page; a full window adds a
                        // loading footer for the next one.
                        if (currentPage <= TOTAL_PAGES) {
                            // For example, 13 rows on page 1 set isLastPage and paging stops,
                            // while exactly 20 rows add a footer and paging goes on even if the
                            // next window turns out empty.
                            if (results.size() < 20) {
                                isLoading = false;
                                isLastPage = true;
                            } else adapter.addLoadingFooter();
                        }
                        else {
                            // Past the page cap no footer is added and paging ends.
                            isLastPage = true;
                        }
                        CerrarEspera();
                    } else {
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCitas>> call, Throwable t) {
                // A network failure only logs and closes the dialog, leaving the list and its
                // flags as they were.
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }

    /**
     * Returns the parsed body as is; Retrofit gives a null body for an error status, so callers
     * check isSuccessful first or test for null.
     */
    private ArrayList<MedicoCitas> fetchResults(Response<ArrayList<MedicoCitas>> response) {
        ArrayList<MedicoCitas> listado_categoria = response.body();

        return listado_categoria;
    }

    /**
     * Shifts the row window forward by 20 before the request, so 1..20 becomes 21..40 and then
     * 41..60; only onFailure shifts it back.
     */
    private void loadNextPage(String var_id) {
        var_ini = String.valueOf(Integer.parseInt(var_ini) + 20);
        var_fin = String.valueOf(Integer.parseInt(var_fin) + 20);

        Call<ArrayList<MedicoCitas>> ListaCitas = ApiClient.getMyApiClient().getMedicoCitas(var_id,varProfesion,varEspecialidad,varBusquedaSubasta,
                var_MedicoID,varClienteID,varFechaInicio,varFechaFin,var_ini,var_fin,varToken);

        ListaCitas.enqueue(new Callback<ArrayList<MedicoCitas>>() {

            @Override
            public void onResponse(Call<ArrayList<MedicoCitas>> call, Response<ArrayList<MedicoCitas>> response) {
                // Every response removes the footer added with the previous page, whether it
                // succeeded or not, so the footer never ends up above new rows.
                adapter.removeLoadingFooter();
                isLoading = false;

                ArrayList<MedicoCitas> results = fetchResults(response);
                if (results != null && results.size()>0) {
                    adapter.addAll(results);
                    // Each page before TOTAL_PAGES gets a new footer whatever its size, and page 5
                    // ends paging, so without failures the list stops at rows 81..100.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else {
                        isLastPage = true;
                    }
                }
                else {
                    // An empty window, or an error status with no body, ends paging for this list.
                    isLastPage = true;
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<MedicoCitas>> call, Throwable t) {
                t.printStackTrace();
                // The window and page go back and the footer stays, so scrolling to it asks for
                // the same rows again.
                var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
                // Paired with the increment in loadMoreItems, so the retried load gets the same
                // page number.
                currentPage -= 1;
                isLoading = false;
            }
        });
    }

    /**
     * Sends the typed text as the ID with a 1..1 window; on a hit it replaces the whole list with
     * the first row returned and sets isLastPage so scrolling fetches nothing more.
     */
    private void cargarReferencia_id(String refer) {
        var_ini = "1";
        var_fin = "1";

        Call<ArrayList<MedicoCitas>> ListaCitas = ApiClient.getMyApiClient().getMedicoCitas(refer,varProfesion,varEspecialidad,varBusquedaSubasta,var_MedicoID,varClienteID,
                varFechaInicio,varFechaFin,var_ini,var_fin,varToken);
        ListaCitas.enqueue(new Callback<ArrayList<MedicoCitas>>() {

            @Override
            public void onResponse(Call<ArrayList<MedicoCitas>> call, Response<ArrayList<MedicoCitas>> response) {
                if (response.isSuccessful()) {
                    // When nothing is found, only isLoading changes; the window stays at 1..1
                    // until the search box is closed.
                    isLoading = false;
                    ArrayList<MedicoCitas> results = fetchResults(response);

                    if (results.size() > 0) {

                        adapter.clear();
                        // Only the first of the returned rows is shown.
                        adapter.add(results.get(0));
                        isLastPage = true;
                    } else {
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MedicoCitas>> call, Throwable t) {
                // A failure only logs, with no toast.
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Fetches the first comment window for the current doctor, profession and specialty, and
     * clears adapterComentario first so that only this window is shown.
     */
    private void loadFirstPageComentario(String var_ini,String var_fin) {
        Call<ArrayList<Comentario>> ListaComentarios = ApiClient.getMyApiClient().BusComentario(var_MedicoID,varProfesion,varEspecialidad,var_ini,var_fin,varToken);
        ListaComentarios.enqueue(new Callback<ArrayList<Comentario>>() {

            @Override
            public void onResponse(Call<ArrayList<Comentario>> call, Response<ArrayList<Comentario>> response) {
                if (response.isSuccessful()) {

                    ArrayList<Comentario> results = fetchResultsComent(response);
                    if (results.size()>0) {
                        adapterComentario.clear();

                        adapterComentario.addAll(results);
                        if (currentPage_Coment <= TOTAL_PAGES) {
                            // With TOTAL_PAGES at 5, a reply of 4 comments ends comment paging,
                            // and one of 5 or more adds a footer.
                            if (results.size() < TOTAL_PAGES) {
                                isLoading_Coment = false;
                                isLastPage_Coment = true;
                            } else adapterComentario.addLoadingFooter();
                        }
                        else {
                            isLastPage_Coment = true;
                        }
                        CerrarEspera();
                    } else {
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Comentario>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }

    /**
     * Works like fetchResults for comments, so the body is null for an error status.
     */
    private ArrayList<Comentario> fetchResultsComent(Response<ArrayList<Comentario>> response) {
        ArrayList<Comentario> comentarioArrayList = response.body();
        return comentarioArrayList;
    }

    /**
     * Each extra page moves the comment window forward by 20, so 1..20 becomes 21..40.
     */
    private void loadNextPageComentario() {
        var_ini_Coment = String.valueOf(Integer.parseInt(var_ini_Coment) + 20);
        var_fin_Coment = String.valueOf(Integer.parseInt(var_fin_Coment) + 20);

        Call<ArrayList<Comentario>> ListaComentarios = ApiClient.getMyApiClient().BusComentario(var_MedicoID,varProfesion,varEspecialidad,var_ini_Coment,var_fin_Coment,varToken);

        ListaComentarios.enqueue(new Callback<ArrayList<Comentario>>() {
            @Override
            public void onResponse(Call<ArrayList<Comentario>> call, Response<ArrayList<Comentario>> response) {
                // Removes the previous footer first, as loadNextPage does for the list.
                adapterComentario.removeLoadingFooter();
                isLoading_Coment = false;

                ArrayList<Comentario> results = fetchResultsComent(response);
                if (results != null && results.size()>0) {
                    adapterComentario.addAll(results);
                    // Page 5 of the comments, rows 81..100, ends paging; earlier pages always add
                    // a footer.
                    if (currentPage_Coment != TOTAL_PAGES) adapterComentario.addLoadingFooter();
                    else {
                        isLastPage_Coment = true;
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    isLastPage_Coment = true;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Comentario>> call, Throwable t) {
                t.printStackTrace();
                // Steps the window and page back so that the next scroll repeats the failed
                // window; the footer stays in place.
                var_ini_Coment = String.valueOf(Integer.parseInt(var_ini_Coment) - 20);
                var_fin_Coment = String.valueOf(Integer.parseInt(var_fin_Coment) - 20);
                currentPage_Coment -= 1;
                isLoading_Coment = false;
            }
        });
    }

    /**
     * Gets the androidx SearchView from the action view of accion_Buscar; the listeners set on it
     * here, not the activity's own callbacks, handle the search.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Get the menu item.
        final MenuItem myActionMenuItem = menu.findItem(R.id.accion_Buscar);

        // Get the action view of the menu item.
        final androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat
                .getActionView(myActionMenuItem);

        searchView.setQueryHint("Buscar nro de cita");
        // Restores the 1..20 window a reference search shrank and the paging state it ended, then
        // reloads the full list.
        // Returning false keeps the SearchView default of clearing and collapsing.
        searchView.setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // removeAllViews together with adapter.clear empties the list before loadFirstPage
                // appends the new first window.
                recycler_cita_doc.removeAllViews();
                adapter.clear();
                var_ini = "1";
                var_fin = "20";
                currentPage = PAGE_START;
                isLastPage = false;
                // AbrirEspera is not called here, so this reload runs without the waiting dialog
                // and the CerrarEspera calls in loadFirstPage do nothing.
                loadFirstPage("-1",var_ini,var_fin);
                searchView.setQuery("",false);
                return false;
            }
        });
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter rows are not cleared here; cargarReferencia_id clears them only when
                // the reference is found.
                recycler_cita_doc.removeAllViews();
                cargarReferencia_id(query);
                // Clearing the text with submit set to false does not start another search.
                searchView.setQuery("",false);
                // Returning false also lets the SearchView run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Callbacks of the platform listener interface; they do nothing, since the search box in the
     * action bar is wired in onCreateOptionsMenu.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

            return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.accion_Buscar) {
            // The search item only shows a toast here.
            Toast.makeText(this, "Icono Buscar", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_Cerrar) {
            // Passes pantalla 0 to FragmentoProfActivity as a string extra; this activity is not
            // finished, so it stays on the back stack.
            pantalla = 0;
            Intent intent = new Intent(getApplicationContext(), FragmentoProfActivity.class);
            intent.putExtra("pantalla",""+pantalla);

            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

}
