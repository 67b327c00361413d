/*
 * Shows a paged list of CV entries for the stored user's profession specialty, fetched from the
 * remote API with Retrofit. On creation it reads the token and patient id from the local user
 * database, then the person and specialty ids, wires a RecyclerView with its adapter and a paging
 * scroll listener, and requests the range 1 to 20. The scroll listener and the Retrofit callbacks
 * share isLoading, isLastPage and currentPage, while var_ini and var_fin hold the range last
 * requested. The menu item and the back key each open another activity.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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

import cyvador.cyvador.com.cyvador.Adapter.LaboralAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.FragmentoDatosProfesionalActivity;
import cyvador.cyvador.com.cyvador.Model.CV;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaboralActivity extends Fragment {
    private FragmentManager fragmentManager;

    ArrayList<CV> listado_categoria;
    RecyclerView recycler_CV;
    TextView tv_Titulo;
    private LaboralAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    UsuarioDatabase usuarioDatabase;
    Context context;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    int pantalla;

    private Fragment fragment;

    String varProfesionDesc=null;
    String varEspecialidadDesc=null;
    String varPacienteID=null;
    String varToken=null;
    String var_empreId=null;
    String var_nombreEmpre=null;
    String varPersonaID=null;
    String varPerProfesionEsp_ID=null;
    Integer flag=0;
    /**
     * Range sent to getMedicoCv as strings; loadNextPage moves both ends forward by 20 and its
     * failure path moves them back.
     */
    String var_ini="1";
    String var_fin="20";
    String varRef="";

    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Caps paging: with currentPage starting at 1, at most five blocks of up to 20 items are
     * requested.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    String flagBuscar="0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_laboral, container, false);
        setHasOptionsMenu(true);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        recycler_CV=  rootView.findViewById(R.id.recycler_CV);
        tv_Titulo=  rootView.findViewById(R.id.tv_Titulo);

        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
        // Kept so the Retrofit callbacks can build toasts after the request returns.
        context=getActivity();
        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context); }
        catch (IOException e) { e.printStackTrace(); }
        // Expects at least one stored user row; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        List<UsuarioBD> fullName = usuarioDatabase.getUsuarioDao().loadFullName();
        varToken = fullName.get(0).getToken();
        varPacienteID = fullName.get(0).getMedicoPacienteID();

        // Second lookup keyed by the patient id gives the person id for the adapter and the
        // specialty id sent with every request.
        List<UsuarioBD> listaPaciente = usuarioDatabase.getUsuarioDao().loadFullDatos(varPacienteID);
        varPersonaID = listaPaciente.get(0).getPersonID();
        varPerProfesionEsp_ID = listaPaciente.get(0).getPerProfesionEsp_ID();
        varProfesionDesc = listaPaciente.get(0).getProfesionDesc();
        varEspecialidadDesc = listaPaciente.get(0).getEspecialidadDesc();

        tv_Titulo.setText("Perfil laboral en la especialidad: " + varEspecialidadDesc);

        adapter = new LaboralAdapter(getActivity(), varPersonaID);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_CV.setLayoutManager(linearLayoutManager);
        recycler_CV.setItemAnimator(new DefaultItemAnimator());
        recycler_CV.setAdapter(adapter);
        recycler_CV.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The listener reads isLoading and isLastPage to decide whether to ask for more.
        recycler_CV.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Both are set before the delay, so further scroll events during the wait see
                // isLoading and trigger no second load.
                isLoading = true;
                currentPage += 1;

                // A Handler built with no Looper uses the current thread's, here the UI thread, so
                // loadNextPage runs there one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { loadNextPage(); }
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
        // The dialog opens before the first request; each branch of loadFirstPage's callbacks
        // closes it.
        AbrirEspera();
        loadFirstPage(var_ini, var_fin);

        return rootView;
    }
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        // Not cancelable, so the user cannot dismiss it before the first answer arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera(){
        // The check lets several paths call this without dismissing a dialog that is not showing.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    private void loadFirstPage(String ini,String fin) {
        // Same endpoint as loadNextPage; only the range differs, and this call uses the passed ini
        // and fin.
        ApiClient.getMyApiClient().getMedicoCv("-1",varPerProfesionEsp_ID,"-1",ini,fin,varToken)
                .enqueue(new Callback<ArrayList<CV>>() {
                    @Override
                    public void onResponse(Call<ArrayList<CV>> call, Response<ArrayList<CV>> response) {
                        if (response.isSuccessful()) {
                            ArrayList<CV> results = fetchResults(response);
                            if (results.size() > 0) {
                                adapter.addAll(results);

                                // currentPage is 1 on this first load, so the inner test decides;
                                // it compares the count with TOTAL_PAGES (5), not with the block
                                // size: 20 results add a loading footer, 3 results mark the last
                                // page.
                                if (currentPage <= TOTAL_PAGES) {
                                    if (results.size() < TOTAL_PAGES) {
                                        isLoading=false;
                                        isLastPage = true;
                                    } else {
                                        // The footer is removed again by the first onResponse of
                                        // loadNextPage before new items are added.
                                        adapter.addLoadingFooter();
                                    }
                                } else {
                                    isLastPage = true;
                                }

                                CerrarEspera();
                            } else {
                                Toast.makeText(context.getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                                CerrarEspera();
                            }
                        } else {
                            Toast.makeText(context.getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                            CerrarEspera();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<CV>> call, Throwable t) {
                        // Only logs and closes the dialog; the paging flags stay as they were.
                        Log.d("Error", String.valueOf(t.getMessage()));
                        t.printStackTrace();
                        CerrarEspera();
                    }
                });
    }
    private ArrayList<CV> fetchResults(Response<ArrayList<CV>> response) {
        // Returns the body as is; loadNextPage checks it for null before use.
        return response.body();
    }

    private void loadNextPage() {
        // Move the requested range forward by 20 items
        int dato_ini= Integer.parseInt(var_ini);
        int sumar_Nro=20;
        // Example: after the first load the range 1 to 20 becomes 21 to 40, then 41 to 60.
        int calculo_ini=dato_ini+sumar_Nro;
        var_ini=String.valueOf(calculo_ini);

        int dato_fin= Integer.parseInt(var_fin);
        int sumar_Nro_fin=20;
        int calculo_fin= dato_fin+sumar_Nro_fin;
        var_fin=String.valueOf(calculo_fin);

        ApiClient.getMyApiClient().getMedicoCv("-1",varPerProfesionEsp_ID,"-1",var_ini,var_fin,varToken)
                .enqueue(new Callback<ArrayList<CV>>() {
                    @Override
                    public void onResponse(Call<ArrayList<CV>> call, Response<ArrayList<CV>> response) {
                        // Removed before adding so the footer, if added again, stays at the end of
                        // the list.
                        adapter.removeLoadingFooter();
                        // Cleared here so the scroll listener may request the next block.
                        isLoading = false;
                        ArrayList<CV> results = fetchResults(response);
                        if (results != null && results.size() > 0) {
                            adapter.addAll(results);
                            // currentPage reaches 5 with the range 81 to 100; that answer ends
                            // paging instead of adding another footer.
                            if (currentPage != TOTAL_PAGES)
                                adapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            // A null or empty body also ends paging, so no further scrolls request
                            // data.
                            isLastPage = true;
                            Toast.makeText(context.getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<CV>> call, Throwable t) {
                        t.printStackTrace();
                        // The footer stays (the next answer removes it) and the range steps back, so
                        // scrolling to the footer again asks for this block again.
                        isLoading = false;
                        // Undoes the increment from loadMoreItems, keeping currentPage in step
                        // with var_ini and var_fin.
                        currentPage -= 1;
                        var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                        var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds this menu's items to the host activity's options menu, which setHasOptionsMenu
        // enabled.
        inflater.inflate(R.menu.bottom_navigation_main_paciente, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_Seleccionar)
        {
            // Passed as the string "1" under the "pantalla" extra.
            pantalla =1;
            Intent intent = new Intent(getActivity(), FragmentoActivity.class);
            intent.putExtra("pantalla",""+pantalla);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only ACTION_UP is handled, so one back press starts the activity once instead of
                // on both down and up.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Intent intent = new Intent(getContext(), FragmentoDatosProfesionalActivity.class);
                    intent.putExtra("pantalla","1");
                    startActivity(intent);
                    // Returning true consumes the back key; any other key returns false and keeps
                    // its normal handling.
                    return true;
                }
                return false;
            }
        } );
    }
}
