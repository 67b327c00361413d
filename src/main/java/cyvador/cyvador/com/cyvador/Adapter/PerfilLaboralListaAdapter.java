/*
 * Shows CV rows in a RecyclerView, using the same footer scheme as HorarioFilaAdapter:
 * getItemViewType treats the last position as LOADING while isLoadingAdded is set. Edit opens
 * PerfilLaboralCrearActivity with the row's PER_PRO_ID and LINEA. Delete asks for confirmation and
 * sends an EliminarLaboralOut carrying the session user id and token through ApiClient. On a "0"
 * answer it reopens FragmentoProfPerfilActivity on tab pantalla instead of removing the row here.
 * The wait dialog opens before each delete request and is closed in each callback branch.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoProfPerfilActivity;
import cyvador.cyvador.com.cyvador.Model.CV;
import cyvador.cyvador.com.cyvador.Model.EliminarLaboralOut;
import cyvador.cyvador.com.cyvador.Model.RptaLaboralEliminar;
import cyvador.cyvador.com.cyvador.PerfilLaboralCrearActivity;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged list of the professional's work experience (CV rows), each with edit and delete buttons.
 * While isLoadingAdded is set, the last element is a blank CV drawn as the loading footer.
 */
public class PerfilLaboralListaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear; while it is set, the
     * last element is bound as the footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * Tab of FragmentoProfPerfilActivity that shows this list again after a delete.
     */
    int pantalla = 4;

    /**
     * Shared by AbrirEspera and CerrarEspera; built from the adapter's context, which must
     * therefore be able to host a dialog.
     */
    ProgressDialog progressDialog;

    private Context context;
    private ArrayList<CV> items;
    /**
     * The user id is used twice: as the PersonID extra for edit, and trimmed as UserID in delete
     * requests.
     */
    private String parUserID;
    /**
     * Sent unchanged in each delete request; it must be non-null when a delete is confirmed,
     * because aceptarEliminar calls toString on it.
     */
    private String parToken;

    public PerfilLaboralListaAdapter(Context context, String UserID, String token) {
        this.context = context;
        this.parUserID = UserID;
        this.parToken = token;
        items = new ArrayList<>();
        // One dialog per adapter, reused for every delete request.
        progressDialog = new ProgressDialog(context, R.style.NewDialog);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null for a view type other than ITEM or LOADING; getItemViewType only returns those
        // two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.progressbar_item, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View viewItem = inflater.inflate(R.layout.perfil_laboral_lista_fila, parent, false);
        viewHolder = new ItemVH(viewItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                ItemVH holder_ = (ItemVH) holder;
                // Kept final so both listeners capture this row object, not a position that may
                // shift.
                final CV r = items.get(position);
                holder_.tv_NomEmpresa.setText(r.getNOMBRE_INSTITUCION());
                holder_.tv_Cargo.setText(r.getCARGO());
                holder_.tv_Funcion.setText(r.getFUNCIONES());
                // Dates are shown as the strings the server sent, with no formatting here.
                holder_.tv_fecIni.setText(r.getFECHA_INI());
                // "1" in FLAG_ENCURSO means the job goes on, so no end date is shown.
                if ("1".equals(r.getFLAG_ENCURSO())) {
                    holder_.tv_fechFin.setText("Al presente");
                } else {
                    // When FLAG_ENCURSO is null or anything other than "1", the stored end date is
                    // shown.
                    holder_.tv_fechFin.setText(r.getFECHA_FINAL());
                }
                // The row's keys are also written into the hd_ views, but the click handlers below
                // read them from r.
                holder_.hd_PER_PRO_ID.setText(r.getPER_PRO_ID());
                holder_.hd_LINEA.setText(r.getLINEA());

                // Listeners are replaced on every bind, so a recycled holder acts on its current
                // row.
                holder_.btn_editar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context.getApplicationContext(), PerfilLaboralCrearActivity.class);
                        // CV rows carry no person id; the rows listed are the logged-in
                        // professional's, so the user id is sent as PersonID.
                        intent.putExtra("PersonID", "" + parUserID);
                        // PerProID and Linea together name the row to edit; each is sent as text,
                        // so a null becomes "null".
                        intent.putExtra("PerProID", "" + r.getPER_PRO_ID());
                        intent.putExtra("Linea", "" + r.getLINEA());
                        // accion "1" opens PerfilLaboralCrearActivity in edit mode for this row.
                        intent.putExtra("accion", "1");
                        context.startActivity(intent);
                    }
                });

                holder_.btn_eliminar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the two keys are passed on; the request adds the session user id
                        // and token later.
                        cargarEliminarLaboral(r.getPER_PRO_ID(), r.getLINEA());
                    }
                });

                break;
            case LOADING:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 elements and isLoadingAdded set, position 2 is LOADING; with the flag cleared,
        // all three bind as CV rows.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public class ItemVH extends RecyclerView.ViewHolder {

        TextView tv_NomEmpresa;
        TextView tv_Cargo;
        TextView tv_Funcion;
        TextView tv_fecIni;
        TextView tv_fechFin;
        TextView hd_PER_PRO_ID;
        TextView hd_LINEA;

        Button btn_editar;
        Button btn_eliminar;

        public ItemVH(View itemView) {
            super(itemView);

            tv_NomEmpresa = itemView.findViewById(R.id.tv_NomEmpresa);
            tv_Cargo = itemView.findViewById(R.id.tv_Cargo);
            tv_Funcion = itemView.findViewById(R.id.tv_Funcion);
            tv_fecIni = itemView.findViewById(R.id.tv_fecIni);
            tv_fechFin = itemView.findViewById(R.id.tv_fechFin);
            hd_PER_PRO_ID = itemView.findViewById(R.id.hd_PER_PRO_ID);
            hd_LINEA = itemView.findViewById(R.id.hd_LINEA);

            btn_editar = itemView.findViewById(R.id.btn_editar);
            btn_eliminar = itemView.findViewById(R.id.btn_eliminar);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /*
       Helpers - Agregar - remover - añadir más items
       ===================================================================================
     */
    public void add(CV response) {
        // Posts one single-item insert per element, so addAll of n rows posts n notifications.
        items.add(response);
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(ArrayList<CV> results) {
        for (CV response : results) {
            add(response);
        }
    }

    public void remove(CV r) {
        // Looked up with indexOf; the -1 result for an absent row makes this a no-op.
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes element 0 repeatedly, footer included, until getItemCount reaches 0.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A blank CV is only a placeholder and has to be the last element, since only the last
        // position is checked.
        add(new CV());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The last element is taken to be the footer that addLoadingFooter appended.
        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public CV getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to size minus 1.
        return items.get(position);
    }

    //cargar eliminar
    private void cargarEliminarLaboral(final String PerProID, final String Linea) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Confirmar eliminación de experiencia laboral");
        builder.setMessage("¿ Acepta eliminar la experiencia laboral ?");
        // Not cancelable, so the user must answer with one of the two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aceptarEliminar(PerProID, Linea);
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelar();
            }
        });
        builder.show();
    }

    /**
     * Nothing to do on cancel: the dialog closes on the button and the list is left unchanged.
     */
    public void cancelar() {
    }

    public void aceptarEliminar(String PerProID, String Linea) {

        // Public, so calling it directly skips confirmation; the wait dialog opens first so it
        // covers the whole request.
        AbrirEspera();

        EliminarLaboralOut out = new EliminarLaboralOut();
        out.setPerProID("" + PerProID);
        out.setLinea("" + Linea);
        // The user id is trimmed, while the token goes as it is.
        out.setUserID(parUserID.toString().trim());
        out.setToken(parToken.toString());

        enviarEliminarLaboral(out);
    }

    private void enviarEliminarLaboral(EliminarLaboralOut out) {

        // Retrofit's enqueue sends the request in the background and, on Android, delivers
        // onResponse and onFailure on the main thread.
        Call<RptaLaboralEliminar> call = ApiClient.getMyApiClient().postInsLaboralEliminar(out);

        call.enqueue(new Callback<RptaLaboralEliminar>() {
            @Override
            public void onResponse(Call<RptaLaboralEliminar> call, Response<RptaLaboralEliminar> response) {

                if (response.isSuccessful()) {

                    RptaLaboralEliminar res = response.body();
                    // Only "0" counts as deleted; any other result shows a generic error and
                    // leaves the list as it is.
                    if (res.getInsLaboralEliminarResult().toString().equals("0")) {

                        CerrarEspera();
                        Toast.makeText(context, "Eliminación correcta", Toast.LENGTH_LONG).show();
                        // The list tab is opened again, so it is rebuilt from the server.
                        Intent intent = new Intent(context.getApplicationContext(), FragmentoProfPerfilActivity.class);
                        // pantalla goes as text, "4" while the field keeps its initial value.
                        intent.putExtra("pantalla", "" + pantalla);
                        context.startActivity(intent);

                    } else {
                        Toast.makeText(context, "Error al eliminar", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }

                } else {
                    // An HTTP error status closes the wait dialog without telling the user.
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaLaboralEliminar> call, Throwable t) {
                // A transport or conversion failure is only logged, and the list is left as it is.
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
    }

    private void CerrarEspera() {
        // The guard makes closing harmless when the dialog is not showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
