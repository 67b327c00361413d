/*
 * Shows a doctor's schedule slots so the patient can book one, and a full-screen popup with that
 * doctor's comments. In onCreateView it reads the session and the saved search from the local
 * database, then fills a schedule list from the API in 20-row windows as the user scrolls. The
 * schedule list and the comment list each keep their own window strings, page counter and
 * loading/last-page flags, which the scroll listeners and Retrofit callbacks share. A blocking
 * progress dialog covers the first schedule request. The back key and one menu item open other
 * screens.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.CitaAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ComentarioAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.BuscarCronogramaDetActivity;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.Model.Comentario;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Although it is named like an activity, this is a Fragment. Its view setup, scroll listeners and
 * Retrofit callbacks all read and write the instance fields below; Retrofit on Android delivers
 * callbacks on the main thread.
 */
public class RegistrarCitaActivity extends Fragment {
    /**
     * Holds the host activity, set in onCreateView, so the asynchronous callbacks can show Toasts.
     */
    Context context;
    RecyclerView recycler_categorias;
    ProgressBar progressBar;
    private CitaAdapter adapter;
    private ComentarioAdapter adapterComentario;
    LinearLayoutManager linearLayoutManager;
    /**
     * Session and search values, filled from the local database in onCreateView and sent with
     * every schedule and comment request.
     */
    String varFecIni, varFecFin, varFechaInicio=null, varFechaFin=null, varProfesion, varProfesionDesc=null, varEspecialidad, varEspecialidadDesc=null,
            varBusquedaSubasta, varPacienteID=null, varToken, varUserID, varPais, varDepa
            , varProv, varDitrito, varNumCelu, varNomMedico, varRanking, varVotantes, varPersonaID
            , varPerProfesionEsp_ID;
    String varTitulo = "-1";
    /**
     * Set to 1 before it is sent as a string extra by the menu handler.
     */
    int pantalla;
    UsuarioDatabase usuarioDatabase;
    /**
     * Created in onCreateView, shown by AbrirEspera and dismissed by CerrarEspera.
     */
    ProgressDialog progressDialog;

    /**
     * hd_MedicoID carries the doctor ID inside the popup, and both comment loaders read it back
     * from its text, so it must be filled before they run.
     */
    TextView tv_Titulo, hd_MedicoID;

    RatingBar simpleRatingBar, simpleRatingBarPrin;
    TextView tv_votantes, tv_votantesPrin;

    CardView panel_verComentario;

    RecyclerView recycler_comentario;


    /**
     * Replaced on each panel click; the close listener reads this field when tapped, so it
     * dismisses the most recently created popup.
     */
    private PopupWindow mPopupWindow;
    private FrameLayout mFrameLayout;

    ////PARA EL SCROOL
    private static final int PAGE_START = 1;
    /**
     * True from the scroll trigger until the next-page answer or failure arrives; the listener
     * reads it through isLoading().
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Five serves both as the page cap (paging ends once currentPage reaches 5) and as the row
     * count below which a first answer ends paging.
     */
    private int TOTAL_PAGES = 5;
    /**
     * Starts at 1, rises before each next-page load and falls back by one when that load fails.
     */
    private int currentPage = PAGE_START;


    ////Filtros para los parametros
    String var_ini_Coment = "1";
    String var_fin_Coment= "20";
    /**
     * The comment list's own loading and last-page flags, reset each time the popup opens.
     */
    private boolean isLoading_Coment = false;
    private boolean isLastPage_Coment = false;
    private int currentPage_Coment = PAGE_START;
    /**
     * Schedule row window; each next page adds 20 to both bounds, so "1"-"20" becomes "21"-"40".
     */
    String var_ini= "1";
    String var_fin= "20";
    String varRef="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_registrar_cita, container, false);

        setHasOptionsMenu(true);

        // Shows the small logo with an empty title in the host's support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        recycler_categorias = rootView.findViewById(R.id.recycler_categorias);
        tv_Titulo = rootView.findViewById(R.id.tv_Titulo);
        simpleRatingBarPrin = rootView.findViewById(R.id.simpleRatingBarPrin);
        tv_votantesPrin = rootView.findViewById(R.id.tv_votantesPrin);
        mFrameLayout = rootView.findViewById(R.id.activity_registrar_cita);
        panel_verComentario = rootView.findViewById(R.id.panel_verComentario);

        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        context = getActivity();

        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The first row of loadFullName is the session; get(0) throws if the query returns no
        // rows, so a logged-in row must exist.
        final List<UsuarioBD> dbUser = usuarioDatabase.getUsuarioDao().loadFullName();
        varToken= dbUser.get(0).getToken();
        varUserID= dbUser.get(0).getUserID();
        varNumCelu=dbUser.get(0).getCelular();
        varPacienteID= dbUser.get(0).getMedicoPacienteID();

        // A second query, keyed by the MedicoPacienteID from the session row, gives the saved
        // search and the chosen doctor's details; it must also return at least one row.
        final List<UsuarioBD> dbUserPaciente = usuarioDatabase.getUsuarioDao().loadFullDatos(varPacienteID);

        //Obtener parametros de busqueda
        varFechaInicio = dbUserPaciente.get(0).getFechaInicio();
        varFechaFin=dbUserPaciente.get(0).getFechaFin();
        varProfesion = dbUserPaciente.get(0).getProfesion();
        varEspecialidad = dbUserPaciente.get(0).getEspecialidad();
        varBusquedaSubasta = dbUserPaciente.get(0).getBusquedaSubasta();

        varPersonaID = dbUserPaciente.get(0).getPersonID();
        varPerProfesionEsp_ID= dbUserPaciente.get(0).getPerProfesionEsp_ID();
        varProfesionDesc = dbUserPaciente.get(0).getProfesionDesc();
        varEspecialidadDesc = dbUserPaciente.get(0).getEspecialidadDesc();
        varPais= dbUserPaciente.get(0).getPais();
        varDepa= dbUserPaciente.get(0).getDepartamento();
        varProv= dbUserPaciente.get(0).getProvincia();
        varDitrito= dbUserPaciente.get(0).getDistrito();

        varNomMedico = dbUserPaciente.get(0).getNomMedico();

        varRanking = dbUserPaciente.get(0).getRanking();
        varVotantes = dbUserPaciente.get(0).getVotantes();

        tv_Titulo.setText("Reservar cita en la especialidad: "+varEspecialidadDesc);
        // The ranking is stored as text; parseFloat needs a numeric string such as "4.5" and
        // throws NumberFormatException on anything else.
        simpleRatingBarPrin.setRating(Float.parseFloat(varRanking));
        tv_votantesPrin.setText(varVotantes);


        //set data and list adapter
        adapter = new CitaAdapter(getActivity(), varPacienteID, varNumCelu, varNomMedico, varToken);
        linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recycler_categorias.setLayoutManager(linearLayoutManager);
        recycler_categorias.setItemAnimator(new DefaultItemAnimator());
        recycler_categorias.setAdapter(adapter);
        recycler_categorias.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        //set load more listener for the RecyclerView adapter
        recycler_categorias.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is set at once, before the one-second delay, so isLoading() reports a
                // load in progress for the whole wait.
                isLoading = true;
                currentPage += 1;

                // A Handler made with no arguments uses the current thread's Looper, the main
                // thread here, so loadNextPage runs there after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);

            }

            @Override
            public int getTotalPageCount() { return TOTAL_PAGES; }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });

        // Each tap inflates a new popup view, so the comment RecyclerView, adapter and listener
        // are new every time and decorations do not pile up.
        panel_verComentario.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // inflate the layout of the popup window
                LayoutInflater inflater = (LayoutInflater)
                        getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the layout's root size parameters are ignored;
                // the PopupWindow below sets the size.
                View popupView = inflater.inflate(R.layout.activity_registrar_cita_comentario, null);


                hd_MedicoID = popupView.findViewById(R.id.hd_MedicoID);
                // The doctor ID comes from varPersonaID, read in onCreateView.
                hd_MedicoID.setText(varPersonaID);

                tv_votantes = popupView.findViewById(R.id.tv_votantes);
                tv_votantes.setText(varVotantes);

                simpleRatingBar = popupView.findViewById(R.id.simpleRatingBar);
                // The same parseFloat rule applies: varRanking must be numeric.
                simpleRatingBar.setRating(Float.parseFloat(varRanking));

                ///////////////////////////// CARGAR LOS COMENTARIOS ////////////////////////////////////////////////

                recycler_comentario = popupView.findViewById(R.id.recycler_comentario);

                //set data and list adapter
                adapterComentario = new ComentarioAdapter();
                // Reassigning the field does not affect the schedule list's listener, which got
                // its own reference to the first manager when it was built.
                linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
                recycler_comentario.setLayoutManager(linearLayoutManager);
                recycler_comentario.setItemAnimator(new DefaultItemAnimator());
                recycler_comentario.setAdapter(adapterComentario);
                recycler_comentario.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

                //set load more listener for the RecyclerView adapter
                recycler_comentario.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                    @Override
                    protected void loadMoreItems() {
                        // The comment list pages with its own window and counters.
                        isLoading_Coment = true;
                        currentPage_Coment += 1;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNextPageComentario();
                            }
                        }, 1000);

                    }

                    @Override
                    public int getTotalPageCount() { return TOTAL_PAGES; }

                    @Override
                    public boolean isLastPage() {
                        return isLastPage_Coment;
                    }

                    @Override
                    public boolean isLoading() {
                        return isLoading_Coment;
                    }

                });

                // Each popup starts again at the first comment window.
                var_ini_Coment = "1";
                var_fin_Coment = "20";
                currentPage_Coment = PAGE_START;
                isLastPage_Coment = false;
                isLoading_Coment = false;
                // The request starts before the popup is shown; its answer fills an adapter that
                // is already attached, whenever it arrives.
                loadFirstPageComentario(var_ini_Coment,var_fin_Coment);


                // create the popup window
                mPopupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                // Set an elevation value for popup window
                // Call requires API level 21
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    mPopupWindow.setElevation(5.0f);
                }

                // Get a reference for the custom view close button
                ImageButton closeButton = popupView.findViewById(R.id.ib_close);

                // Set a click listener for the popup window close button
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismiss the popup window
                        mPopupWindow.dismiss();
                    }
                });

                // Finally, show the popup window at the center location of the root layout
                mPopupWindow.showAtLocation(mFrameLayout, Gravity.CENTER,0,0);

            }
        });


        // The dialog opens before the request, and every branch of the first-page callback closes
        // it, including network failure.
        AbrirEspera();
        loadFirstPage(var_ini, var_fin);

        return rootView;
    }

    /**
     * Stores the doctor and location values in the private "perfil" preferences, each under a key
     * named like its parameter. commit writes synchronously and returns only when the write is
     * done.
     */
    private void GuardarVariables(String varPersonaID, String varPerProfesionEsp_ID,
                                  String varNomMedico, String varPais, String varDepa,
                                  String varProv, String varDitrito,
                                  String varVotantes, String varRanking) {

        SharedPreferences prefs = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("varPersonaID", varPersonaID);
        editor.putString("varNomMedico", varNomMedico);
        editor.putString("varPerProfesionEsp_ID", varPerProfesionEsp_ID);
        editor.putString("varPais", varPais);
        editor.putString("varDepa", varDepa);
        editor.putString("varProv", varProv);
        editor.putString("varDitrito", varDitrito);
        editor.putString("varVotantes", varVotantes);
        editor.putString("varRanking", varRanking);
        editor.commit();
    }

    /**
     * Sends the given window with all saved search values and replaces the schedule list with the
     * answer.
     */
    private void loadFirstPage(final String varini, final String varfin) {

        ApiClient.getMyApiClient().BusMedicoCronograma(varPersonaID, varProfesion, varEspecialidad,
                varBusquedaSubasta, varFechaInicio, varFechaFin, varPais,
                varDepa, varProv, varDitrito,
                varini, varfin, varToken)
                .enqueue(new Callback<ArrayList<MedicoCronograma>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MedicoCronograma>> call,
                                           Response<ArrayList<MedicoCronograma>> response) {

                        // A non-success status gets the same "no items" toast as an empty list.
                        if (response.isSuccessful()) {

                            ArrayList<MedicoCronograma> results = fetchResults(response);
                            if (results.size() > 0) {
                                // Clearing before adding makes a repeat first load replace the
                                // rows instead of appending to them.
                                adapter.clear();
                                adapter.addAll(results);

                                // On the first load currentPage is 1. A 12-row answer is under 5,
                                // so paging ends at once; a 20-row answer adds the footer, and
                                // scrolling to it fetches page 2.
                                if (currentPage <= TOTAL_PAGES) {
                                    if (results.size() < TOTAL_PAGES) {
                                        isLoading = false;
                                        isLastPage = true;
                                    }else{
                                        adapter.addLoadingFooter();
                                    }
                                } else {
                                    isLastPage = true;
                                }
                                CerrarEspera();
                            } else {
                                Toast.makeText(context, "No se encontraron items", Toast.LENGTH_SHORT).show();
                                CerrarEspera();
                            }
                        }else{
                            Toast.makeText(context, "No se encontraron items", Toast.LENGTH_SHORT).show();
                            CerrarEspera();
                        }
                    }

                    // A network failure closes the dialog without a toast and leaves the list
                    // empty.
                    @Override
                    public void onFailure(Call<ArrayList<MedicoCronograma>> call, Throwable t) {
                        Log.d("Error", String.valueOf(t.getMessage()));
                        t.printStackTrace();
                        CerrarEspera();
                    }
                });
    }

    /**
     * Returns the raw body, which Retrofit leaves null for non-success responses; the first-page
     * path reads it only after isSuccessful.
     */
    private ArrayList<MedicoCronograma> fetchResults(Response<ArrayList<MedicoCronograma>> response) {
        return response.body();
    }

    /**
     * The window moves before the request is sent, so page 2 asks for "21"-"40" and page 5 for
     * "81"-"100".
     */
    private void loadNextPage() {
        var_ini = String.valueOf(Integer.parseInt(var_ini)+20);
        var_fin = String.valueOf(Integer.parseInt(var_fin)+20);
        ApiClient.getMyApiClient().BusMedicoCronograma(varPersonaID, varProfesion, varEspecialidad,
                varBusquedaSubasta, varFechaInicio, varFechaFin, varPais,
                varDepa, varProv, varDitrito,
                var_ini, var_fin, varToken)
                .enqueue(new Callback<ArrayList<MedicoCronograma>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MedicoCronograma>> call,
                                           Response<ArrayList<MedicoCronograma>> response) {
                        // The footer is removed before new rows are appended, and added back after
                        // them only if more pages may follow.
                        adapter.removeLoadingFooter();
                        isLoading = false;

                        ArrayList<MedicoCronograma> results = fetchResults(response);
                        if (results != null && results.size() > 0) {
                            adapter.addAll(results);
                        } else {
                            Toast.makeText(context, "No se encontraron items", Toast.LENGTH_SHORT).show();
                            // An empty page or an error status (null body) ends paging. The return
                            // skips adding a new footer.
                            isLastPage = true;
                            return;
                        }

                        // Pages 2 to 4 each add a new footer; after page 5 loads, currentPage
                        // equals 5, so no footer is added and paging stops.
                        if ( currentPage != TOTAL_PAGES)
                            adapter.addLoadingFooter();
                        else isLastPage = true;
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MedicoCronograma>> call, Throwable t) {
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

    ////////////////////////////// COMENTARIOT //////////////////////////////////////////

    private void loadFirstPageComentario(final String ini, final String fin) {

        ApiClient.getMyApiClient().BusComentario(hd_MedicoID.getText().toString(),
                varProfesion, varEspecialidad,
                ini, fin, varToken)
                .enqueue(new Callback<ArrayList<Comentario>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Comentario>> call,
                                           Response<ArrayList<Comentario>> response) {

                        if (response.isSuccessful()) {

                            ArrayList<Comentario> results = fetchResultsComent(response);
                            if (results.size() > 0) {
                                adapterComentario.clear();
                                adapterComentario.addAll(results);

                                // The same rule as the schedule list: a first answer under five
                                // rows ends comment paging, and otherwise a footer is added.
                                if (currentPage_Coment <= TOTAL_PAGES) {
                                    if (results.size() < TOTAL_PAGES) {
                                        isLoading_Coment = false;
                                        isLastPage_Coment = true;
                                    }else{
                                        adapterComentario.addLoadingFooter();
                                    }
                                } else {
                                    isLastPage_Coment = true;
                                }
                                // No dialog is opened for the popup, so this usually finds nothing
                                // showing and does nothing.
                                CerrarEspera();
                            } else {
                                Toast.makeText(context, "No se encontraron items", Toast.LENGTH_SHORT).show();
                                CerrarEspera();
                            }
                        }else{
                            Toast.makeText(context, "No se encontraron items", Toast.LENGTH_SHORT).show();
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
     * Returns the body unchanged; it is null for non-success responses, which the next-page path
     * checks.
     */
    private ArrayList<Comentario> fetchResultsComent(Response<ArrayList<Comentario>> response) {
        return response.body();
    }

    /**
     * Moves the comment window by 20 before asking, in the same way as loadNextPage.
     */
    private void loadNextPageComentario() {
        var_ini_Coment = String.valueOf(Integer.parseInt(var_ini_Coment)+20);
        var_fin_Coment = String.valueOf(Integer.parseInt(var_fin_Coment)+20);
        ApiClient.getMyApiClient().BusComentario(hd_MedicoID.getText().toString(),
                varProfesion, varEspecialidad,
                var_ini_Coment, var_fin_Coment, varToken)
                .enqueue(new Callback<ArrayList<Comentario>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Comentario>> call,
                                           Response<ArrayList<Comentario>> response) {
                        // Drops the footer and clears the loading flag before the result is
                        // checked, so an empty or failed page leaves no footer.
                        adapterComentario.removeLoadingFooter();
                        isLoading_Coment = false;

                        ArrayList<Comentario> results = fetchResultsComent(response);
                        if (results != null && results.size() > 0) {
                            adapterComentario.addAll(results);
                        } else {
                            Toast.makeText(context, "No se encontraron items", Toast.LENGTH_SHORT).show();
                            isLastPage_Coment = true;
                            return;
                        }

                        // Comment paging also stops once currentPage_Coment reaches five.
                        if ( currentPage_Coment != TOTAL_PAGES)
                            adapterComentario.addLoadingFooter();
                        else isLastPage_Coment = true;
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Comentario>> call, Throwable t) {
                        t.printStackTrace();
                        // The footer stays (the next answer removes it) and the range steps back, so
                        // scrolling to the footer again asks for this block again.
                        isLoading_Coment = false;
                        currentPage_Coment -= 1;
                        var_ini_Coment = String.valueOf(Integer.parseInt(var_ini_Coment) - 20);
                        var_fin_Coment = String.valueOf(Integer.parseInt(var_fin_Coment) - 20);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events through the listener
        // set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new  View.OnKeyListener(){

            @Override
            public boolean onKey( View v,  int keyCode,  KeyEvent event)
            {
                // Only the release is handled, so one press of back starts one activity; returning
                // true marks the release as handled.
                if( event.getAction() == KeyEvent.ACTION_UP  && keyCode == KeyEvent.KEYCODE_BACK  )
                {
                    // Opens the search detail screen; nothing here finishes the current activity.
                    Intent intent = new Intent(getContext(), BuscarCronogramaDetActivity.class);
                    startActivity(intent);
                    return true;
                }

                return false;
            }
        } );
    }

    /**
     * The dialog is indeterminate and cannot be cancelled with back, so only CerrarEspera closes
     * it.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * The isShowing guard lets the comment callbacks call this when no dialog is open.
     */
    private void CerrarEspera(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks the host to call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the patient navigation menu items to the host's options menu.
        inflater.inflate(R.menu.bottom_navigation_main_paciente, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_Seleccionar is handled here; it opens FragmentoActivity with the extra
        // "pantalla" set to "1".
        if(item.getItemId() == R.id.action_Seleccionar){
            pantalla = 1;
            Intent intent = new Intent(getActivity(), FragmentoActivity.class);
            intent.putExtra("pantalla", pantalla+"");
            startActivity(intent);
        }
        // The result comes from the superclass even when the item was handled here, and for
        // Fragment that default is false.
        return super.onOptionsItemSelected(item);
    }
}
