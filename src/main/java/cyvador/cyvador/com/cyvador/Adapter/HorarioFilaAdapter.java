/*
 * Shows HorarioFila rows in a RecyclerView, appended through add or addAll, with edit and delete
 * actions on each row. The view type of the last position depends on isLoadingAdded, so a paging
 * caller must pair addLoadingFooter with removeLoadingFooter around each page load. Edit passes
 * the row's fields as string extras to BuscarHorarioHoraCrearDetActivity. Delete first asks for
 * confirmation, then sends an EliminarHorarioOut with the session user id and token through
 * ApiClient, and removes the row locally when the server answers "0". One ProgressDialog, created
 * with the adapter, covers each delete request.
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

import cyvador.cyvador.com.cyvador.BuscarHorarioHoraCrearDetActivity;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.EliminarHorarioOut;
import cyvador.cyvador.com.cyvador.Model.HorarioFila;
import cyvador.cyvador.com.cyvador.Model.RptaHorarioEliminar;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hours of one office on the chosen day (HorarioFila rows), each with edit and delete buttons.
 * While isLoadingAdded is set, the last element is a blank HorarioFila drawn as the loading
 * footer.
 */
public class HorarioFilaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on to pick a
     * layout.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear; while it is set, the
     * last position is drawn as the footer, whatever element sits there.
     */
    private boolean isLoadingAdded = false;

    private ArrayList<HorarioFila> items;
    private Context context;

    /**
     * Session values copied into each delete request; both must be non-null when a delete is
     * confirmed, because aceptarEliminarHorario calls toString on them.
     */
    private String parUserID;
    private String parToken;
    /**
     * Forwarded unchanged to the edit screen as the "varOcultarMenu" extra; the constructor
     * replaces this "0" with whatever the caller passes.
     */
    private String varOcultarMenu = "0";

    ProgressDialog progressDialog;

    public HorarioFilaAdapter(Context context, String paruserID, String ptoken, String parVarOcultarMenu) {
        this.context = context;
        this.parUserID = paruserID;
        this.parToken = ptoken;
        this.varOcultarMenu = parVarOcultarMenu;

        items = new ArrayList<>();

        // Built once from the adapter's context and reused by AbrirEspera and CerrarEspera, so
        // that context must be able to host a dialog.
        progressDialog = new ProgressDialog(context, R.style.NewDialog);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returned as null for a view type other than ITEM or LOADING; getItemViewType only yields
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                // The footer holder binds no data; onBindViewHolder leaves it as inflated.
                View v2 = inflater.inflate(R.layout.progressbar_item, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed so
        // the row's layout params are resolved.
        View v1 = inflater.inflate(R.layout.horario_fila, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemVH itemVH = (ItemVH) holder;

                // Kept final so the listeners below capture this object rather than the position,
                // which can shift once other rows are removed.
                final HorarioFila item = items.get(position);

                itemVH.tv_Horario.setText(item.getHorario());
                itemVH.tv_Fecha.setText(item.getFecha());
                itemVH.tv_Obs.setText(item.getObs());
                itemVH.tv_TipoOficina.setText(item.getTipoOficina());
                itemVH.tv_Direccion.setText(item.getDireccion());

                itemVH.btn_editar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Each extra is sent as a String built with "" + value, so numbers become
                        // text and a null field becomes "null".
                        Intent intent = new Intent(context.getApplicationContext(), BuscarHorarioHoraCrearDetActivity.class);
                        intent.putExtra("cronogramaID", "" + item.getCronogramaID());
                        intent.putExtra("lineaHorario", "" + item.getLineaHorario());
                        intent.putExtra("obs", "" + item.getObs());
                        intent.putExtra("mostrarCita", "" + item.getFlagMostrarHorario());
                        intent.putExtra("fecha", "" + item.getFecha());
                        // The detail screen reads the start time from text like "09:30 AM".
                        intent.putExtra("hora", "" + item.getHorario());
                        // accion "1" opens the detail screen in edit mode for this hour.
                        intent.putExtra("accion", "1");
                        intent.putExtra("varOcultarMenu", "" + varOcultarMenu);
                        context.startActivity(intent);
                    }
                });

                // Listeners are set again on every bind, replacing those left from the row this
                // holder showed before.
                itemVH.btn_eliminar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Nothing is deleted until the user confirms.
                        cargarEliminarHorario(item);
                    }
                });

                break;

            case LOADING:
//                Do nothing
                break;
        }
    }

    private void cargarEliminarHorario(final HorarioFila fila) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Confirmar eliminación de horario");
        builder.setMessage("¿ Acepta eliminar el horario ?");
        // Not cancelable, so back or an outside touch cannot close it; the user has to choose
        // Aceptar or Cancelar.
        builder.setCancelable(false);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                aceptarEliminarHorario(fila);
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelar();
            }
        });

        builder.show();
    }

    /**
     * Nothing to do on cancel: the button closes the dialog and the row stays.
     */
    public void cancelar() {
    }

    public void aceptarEliminarHorario(HorarioFila fila) {
        // Public, so it deletes without the confirmation dialog; the wait dialog opens before the
        // request so it covers the network call.
        AbrirEspera();

        EliminarHorarioOut be = new EliminarHorarioOut();
        be.setCronID("" + fila.getCronogramaID());
        be.setLineaHorario("" + fila.getLineaHorario());
        // The user id is trimmed but the token is sent exactly as held.
        be.setUserID(parUserID.toString().trim());
        be.setToken(parToken.toString());
        enviarEliminarHorario(be, fila);
    }

    private void enviarEliminarHorario(EliminarHorarioOut be, final HorarioFila fila) {
        // Retrofit's enqueue runs the request off the main thread and, on Android, calls back on
        // the main thread, so the Toasts and list changes below run on the UI thread.
        Call<RptaHorarioEliminar> call = ApiClient.getMyApiClient().postInsHorarioEliminar(be);
        call.enqueue(new Callback<RptaHorarioEliminar>() {
            @Override
            public void onResponse(Call<RptaHorarioEliminar> call, Response<RptaHorarioEliminar> response) {

                if (response.isSuccessful()) {
                    RptaHorarioEliminar obj = response.body();

                    // "0" deleted, "3" an appointment uses this hour; anything else is an error.
                    String varResultado = obj.getInsHorarioEliminarResult();
                    if (varResultado.toString().equals("0")) {
                        CerrarEspera();
                        Toast.makeText(context, "Eliminación correcta", Toast.LENGTH_LONG).show();
                        remove(fila);

                    } else if (varResultado.toString().equals("3")) {
                        Toast.makeText(context, "Existe una cita, primero debe anularla", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    } else {
                        Toast.makeText(context, "Error al eliminar", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }

                } else {
                    // An HTTP error status just closes the wait dialog, with no message and no
                    // change to the list.
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaHorarioEliminar> call, Throwable t) {
                // A network or conversion failure is only logged; the row stays in the list.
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
        // The isShowing check lets this be called when the dialog was never shown or is already
        // closed.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 elements and isLoadingAdded set, position 4 is LOADING and 0 to 3 are ITEM; with
        // the flag cleared all five are ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(HorarioFila r) {
        // Each element posts its own single insert, so addAll of n rows posts n notifications.
        items.add(r);
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(ArrayList<HorarioFila> results) {
        for (HorarioFila result : results) {
            add(result);
        }
    }

    public void remove(HorarioFila r) {
        // indexOf gives -1 for an element not in the list, and the guard below then makes this a
        // no-op.
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Repeatedly removes element 0, footer included, each with its own notifyItemRemoved,
        // until the list is empty.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank HorarioFila is only a placeholder and has to be the last element, since
        // getItemViewType checks only the last position.
        add(new HorarioFila());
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

    public HorarioFila getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return items.get(position);
    }

    /*
    View Holders
    _________________________________________________________________________________________________
     */

    public class ItemVH extends RecyclerView.ViewHolder {

        TextView tv_Horario;
        TextView tv_Fecha;
        TextView tv_Obs;
        TextView tv_TipoOficina;
        TextView tv_Direccion;
        Button btn_editar;
        Button btn_eliminar;

        public ItemVH(View itemView) {
            super(itemView);

            // The views are looked up once per holder, so binding a row does no findViewById
            // calls.
            tv_Horario = itemView.findViewById(R.id.tv_Horario);
            tv_Fecha = itemView.findViewById(R.id.tv_Fecha);
            tv_Obs = itemView.findViewById(R.id.tv_Obs);
            tv_TipoOficina = itemView.findViewById(R.id.tv_TipoOficina);
            tv_Direccion = itemView.findViewById(R.id.tv_Direccion);

            btn_editar = itemView.findViewById(R.id.btn_editar);
            btn_eliminar = itemView.findViewById(R.id.btn_eliminar);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        /**
         * Holds no child views; the footer layout needs no binding.
         */
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
