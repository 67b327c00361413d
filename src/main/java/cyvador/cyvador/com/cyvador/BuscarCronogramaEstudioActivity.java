/*
 * Shows, inside a fragment, the studies recorded for the signed-in professional's specialty,
 * fetched from the remote API in blocks of twenty and appended as the list scrolls. onCreateView
 * reads the token and profession IDs from the local user database, sets up the RecyclerView with a
 * paging scroll listener and requests the first block behind a blocking progress dialog. The
 * listener and the two load methods share isLoading, isLastPage, currentPage and the
 * var_ini/var_fin range; loadMoreItems raises isLoading and advances currentPage before
 * loadNextPage runs, and each answer to a next-page request clears isLoading again. The options
 * menu and the back key both leave by starting another activity.
 */
package cyvador.cyvador.com.cyvador;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.BuscarCronogramaEstudioAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Estudio;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscarCronogramaEstudioActivity extends Fragment {
    private FragmentManager fragmentManager;
    private Fragment fragment;

    ProgressDialog progressDialog;
    Context context;

    RecyclerView recycler_estudio;
    ProgressBar progressBar;
    /**
     * Set to 1 before being sent, as a string, in the "pantalla" extra of the menu intent.
     */
    int pantalla;
    LinearLayoutManager linearLayoutManager;
    UsuarioDatabase usuarioDatabase;

    String varProfesionDesc=null;
    String varEspecialidadDesc=null;
    String varPacienteID=null;
    String varToken=null;
    String var_empreId=null;
    String var_nombreEmpre=null;

    String varPersonaID=null;

    String varPerProfesionEsp_ID=null;

    TextView tv_Titulo;
    Integer flag = 0;
    /**
     * Bounds of the record block sent to getMedicoEstudio as strings; loadNextPage moves both by
     * 20 before each request, so the second request asks for 21 to 40.
     */
    String var_ini = "1";
    String var_fin = "20";
    String varRef="";

    private static final int PAGE_START = 1;
    /**
     * Reported to the scroll listener through its isLoading() and isLastPage() overrides.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Caps paging at five pages, and loadFirstPage also compares the first block's row count
     * against it.
     */
    private int TOTAL_PAGES = 5; // maximum number of pages
    private int currentPage = PAGE_START;
    private BuscarCronogramaEstudioAdapter adapter;
    ArrayList<Estudio> listado_categoria;

    String flagBuscar = "0";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.activity_buscar_cronograma_estudio,container,false);
        setHasOptionsMenu(true);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        recycler_estudio =root. findViewById(R.id.recycler_estudio);
        tv_Titulo = root.findViewById(R.id.tv_Titulo);
        progressDialog = new ProgressDialog(getActivity(),R.style.NewDialog);

        context = getActivity();
        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both lookups read row 0, so the local database must hold at least one user row and one
        // professional row for that ID, or get(0) throws.
        List<UsuarioBD> usuarioList = usuarioDatabase.getUsuarioDao().loadFullName();
        varToken = usuarioList.get(0).getToken();
        varPacienteID = usuarioList.get(0).getMedicoPacienteID();

        // The professional row is keyed by the ID from the first row and supplies the specialty ID
        // for every request plus the person ID handed to the adapter.
        List<UsuarioBD> usuarioProfesionalList = usuarioDatabase.getUsuarioDao().loadFullDatos(varPacienteID);
        varPersonaID = usuarioProfesionalList.get(0).getPersonID();
        varPerProfesionEsp_ID = usuarioProfesionalList.get(0).getPerProfesionEsp_ID();
        varProfesionDesc = usuarioProfesionalList.get(0).getProfesionDesc();
        varEspecialidadDesc = usuarioProfesionalList.get(0).getEspecialidadDesc();

        tv_Titulo.setText("Estudios realizados en la especialidad: "+varEspecialidadDesc);

        adapter = new BuscarCronogramaEstudioAdapter(getActivity(), varPersonaID);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_estudio.setLayoutManager(linearLayoutManager);
        recycler_estudio.setItemAnimator(new DefaultItemAnimator());
        recycler_estudio.setAdapter(adapter);
        recycler_estudio.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recycler_estudio.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Raised before the one-second delay so the listener, while the delay and the
                // request are pending, sees a load in progress.
                isLoading = true;
                currentPage += 1;

                // load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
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


        // The dialog is not cancelable, so the screen stays blocked until one of the first-page
        // callbacks calls CerrarEspera.
        AbrirEspera();
        loadFirstPage(var_ini,var_fin);

        return root;
    }

    private void AbrirEspera()
    {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera()
    {
        // The check keeps a second or early call from dismissing a dialog that is not on screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void loadFirstPage(String ini, String fin) {

        Call<ArrayList<Estudio>> callEstudio = ApiClient.getMyApiClient().getMedicoEstudio(
                varPerProfesionEsp_ID,ini,fin, varToken
        );

        callEstudio.enqueue(new Callback<ArrayList<Estudio>>() {
            @Override
            public void onResponse(Call<ArrayList<Estudio>> call, Response<ArrayList<Estudio>> response) {

                if (response.isSuccessful()) {
                    ArrayList<Estudio> results = fetchResults(response);

                    // A successful but empty list takes the else branch, which shows a toast and
                    // closes the dialog without adding rows.
                    if (results.size() > 0) {
                        adapter.addAll(results);

                        if (currentPage <= TOTAL_PAGES) {
                            // The row count is compared with TOTAL_PAGES, not with the block size:
                            // 3 rows end paging with no footer, while 20 rows add the loading
                            // footer that signals more to come.
                            if (results.size() < TOTAL_PAGES){
                                isLoading = false;
                                isLastPage = true;
                            }else{
                                adapter.addLoadingFooter();
                            }
                        } else {
                            // Reached only if currentPage is already past TOTAL_PAGES, so no
                            // further page is requested.
                            isLastPage = true;
                        }

                        CerrarEspera();
                    }else{
                        Toast.makeText(context.getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }else{
                    Toast.makeText(context.getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Estudio>> call, Throwable t) {
                // On a network failure the message is logged and the dialog closed; the list stays
                // empty and no toast is shown.
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }

    private ArrayList<Estudio> fetchResults(Response<ArrayList<Estudio>> response) {


        // Retrofit returns a null body for an unsuccessful response; loadFirstPage reads it only
        // after isSuccessful, while loadNextPage checks for null itself.
        return response.body();
    }

    private void loadNextPage() {

        // The range moves forward before the call, e.g. "1"/"20" becomes "21"/"40"; onFailure
        // moves it back by the same 20.
        var_ini=String.valueOf(Integer.parseInt(var_ini) +20);
        var_fin=String.valueOf(Integer.parseInt(var_fin) +20);

        Call<ArrayList<Estudio>> callEstudio = ApiClient.getMyApiClient().getMedicoEstudio(
                varPerProfesionEsp_ID,var_ini,var_fin, varToken
        );
        callEstudio.enqueue(new Callback<ArrayList<Estudio>>() {
            @Override
            public void onResponse(Call<ArrayList<Estudio>> call, Response<ArrayList<Estudio>> response) {

                // The footer is removed first so the new rows land after the existing items; it is
                // added again below only if more pages remain.
                adapter.removeLoadingFooter();
                isLoading = false;

                ArrayList<Estudio> results = fetchResults(response);
                if (results != null && results.size() > 0) {
                    adapter.addAll(results);

                    // With TOTAL_PAGES at 5, the answer for currentPage 5 (rows 81 to 100) sets
                    // isLastPage and adds no footer.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }else{
                    // An empty or null body, which includes any unsuccessful answer, ends paging
                    // for good.
                    isLastPage = true;
                    Toast.makeText(context.getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Estudio>> call, Throwable t) {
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The fragment adds its own entries to the host's menu; setHasOptionsMenu(true) in
        // onCreateView is what makes this callback run.
        inflater.inflate(R.menu.bottom_navigation_main_paciente,menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The target screen is chosen by the "pantalla" extra, passed as the string "1".
            case R.id.action_Seleccionar:
                pantalla = 1;
                Intent intent = new Intent(getActivity(), FragmentoActivity.class);
                intent.putExtra("pantalla",""+pantalla);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, or the back key
        // listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the release of the back key is consumed: it opens
                // FragmentoDatosProfesionalActivity with "pantalla" set to "1", and every other
                // key event returns false and passes on.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Intent i = new Intent(getContext(), FragmentoDatosProfesionalActivity.class);
                    i.putExtra("pantalla","1");
                    startActivity(i);
                    return true;
                }
                return false;
            }
        } );
    }
}
