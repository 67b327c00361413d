/*
 * Lists bookable time slots (hour, date, price, currency, office type, address, payment type) in a
 * RecyclerView and lets the user book one. Callers fill the list of MedicoCronograma through add,
 * addAll and the first-row inserts. A flag plus a trailing blank element turns the last row into a
 * loading row for paged loading. Tapping a row's button opens a confirmation dialog; accepting
 * shows a shared progress dialog, builds a ReservarOut with the user ID and token given to the
 * constructor, and posts it through ApiClient. The response callback closes the progress dialog
 * and, when the result is "0", opens FragmentoActivity.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;
import cyvador.cyvador.com.cyvador.Model.ReservarOut;
import cyvador.cyvador.com.cyvador.Model.RptaReservar;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CitaAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * When true, the last element of items is a blank placeholder that getItemViewType reports as
     * the loading row instead of a slot.
     */
    private boolean isLoadingAdded = false;

    private String parUserID;
    private String parToken;
    private String parNumCelu;
    private String parNomMedico;

    /**
     * Sent as intent extras after a successful booking; nothing in this class changes them from
     * "0".
     */
    private String var_PersonID = "0";
    private String var_PerProfesionEsp_ID = "0";

    /**
     * The context backs the dialogs, toasts and the activity start. The user ID and token given
     * here are copied into every booking request.
     */
    public CitaAdapter(Context context, String prm_UserID, String prm_NumCelu, String prm_NomMedico, String prm_Token) {
        this.context = context;
        items = new ArrayList<>();

        this.parUserID = prm_UserID;
        this.parToken = prm_Token;
        this.parNumCelu = prm_NumCelu;
        this.parNomMedico = prm_NomMedico;

        // Only one progress dialog is made, and every booking reuses it: AbrirEspera shows it and
        // CerrarEspera closes it.
        progressDialog = new ProgressDialog(context, R.style.NewDialog);

    }

    public ArrayList<MedicoCronograma> getItems() {
        return items;
    }

    /**
     * Replaces the backing list without any notify call, so the caller must refresh the view
     * itself.
     */
    public void setItems(ArrayList<MedicoCronograma> items) {
        this.items = items;
    }

    private ArrayList<MedicoCronograma> items;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private View.OnClickListener listener;
    ProgressDialog progressDialog;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only ITEM and LOADING come from getItemViewType; any other type would leave the holder
        // null.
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
        View v1 = inflater.inflate(R.layout.cita_fila, parent, false);
        viewHolder = new ItemVH(v1);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The loading row gets no data bound; only slot rows fill their text fields and the button
        // listener.
        if(getItemViewType(position)==ITEM){

            final ItemVH itemVH = (ItemVH) holder;

            MedicoCronograma result = items.get(position);
            itemVH.tv_Hora.setText(result.getHora());
            itemVH.tv_Fecha.setText(result.getFecha());
            itemVH.tv_Precio.setText(result.getPrecio());
            itemVH.tv_Moneda.setText(result.getMoneda());
            itemVH.tv_TipoOficina.setText((result.getTipoOficina()));
            itemVH.tv_Direccion.setText(result.getDireccion());
            itemVH.tv_TipoPago.setText(result.getTipoPago());
            // The hd_ views receive the slot's IDs too, but the click handler reads the IDs from
            // the list, not from these views.
            itemVH.hd_CronogramaID.setText(result.getCronogramaID());
            itemVH.hd_linea_horario.setText(result.getLinea_horario());
            itemVH.hd_TipoOficinaID.setText(result.getTipoOficinaID());

            itemVH.btn_Reservar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is the row's current one when the button is clicked, so rows
                    // removed above it do not shift it. The IDs are read from the list at that index.
                    int fila = itemVH.getAdapterPosition();
                    // getAdapterPosition returns -1 while the row is being removed or not yet laid
                    // out, and such taps are ignored.
                    if(fila > -1) {
                        String varCronogramaID = items.get(fila).getCronogramaID();
                        String varLineaHorario = items.get(fila).getLinea_horario();
                        String varTipoOficinaID = items.get(fila).getTipoOficinaID();

                        // Date, hour and the other-patient flag are always sent as "0" from this
                        // path.
                        cargarConfirmacion(varCronogramaID,varLineaHorario,varTipoOficinaID,
                                "0","0","0");

                    }


                }
            });

        }

    }

    private void cargarConfirmacion(String varCronogramaID, String varLineaHorario, String varTipoOficinaID,
                                    String varFecha, String varHora, String varFlagOtroPaciente){

        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setTitle("Confirmar Reserva");
        alerta.setMessage("¿ Acepta confirmación de la reserva ?");
        // Not cancelable, so back or a tap outside can't dismiss it; the user must pick Aceptar or
        // Cancelar.
        alerta.setCancelable(false);

        alerta.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                aceptar(varCronogramaID,varLineaHorario,varTipoOficinaID,varFecha,varHora,varFlagOtroPaciente);

            }
        });

        alerta.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // cancelar has an empty body, so Cancelar only closes the dialog.
                cancelar();

            }
        });
        alerta.show();


    }

    public void cancelar(){


    }

    public void aceptar(String CronogramaID, String LineaHorario, String TipoOficinaID,
                        String Fecha, String Hora, String FlagOtroPaciente){

        // The wait dialog is shown before the parameters are built; a null argument throws
        // NullPointerException at its toString call, before any request is sent.
        AbrirEspera();

        ReservarOut parametros = new ReservarOut();

        parametros.setCronogramaID(CronogramaID.toString());
        parametros.setLineaHorario(LineaHorario.toString());
        parametros.setTipoOficinaID(TipoOficinaID.toString());
        parametros.setFecha(Fecha.toString());
        parametros.setHora(Hora.toString());
        parametros.setFlagOtroPaciente(FlagOtroPaciente.toString());

        // Only the user ID is trimmed of surrounding spaces; the token is sent as given.
        parametros.setUserID(parUserID.toString().trim());
        parametros.setToken(parToken.toString());

        enviarCrearReserva(parametros);

    }

    private void enviarCrearReserva(ReservarOut prmParametros) {

        Call<RptaReservar> call = ApiClient.getMyApiClient().postInsReservar(prmParametros);
        // enqueue runs the POST off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure back on the main thread, so they can touch dialogs and toasts directly.
        call.enqueue(new Callback<RptaReservar>() {
            public void onResponse(Call<RptaReservar> call, Response<RptaReservar> response) {

                if (response.isSuccessful()) {

                    // A successful HTTP response whose InsReservarResult reads "0" counts as a
                    // booked slot; any other value shows an error toast. For example, a result of
                    // "1" shows "Error al reservar cita" and stays on this screen.
                    if (response.body().getInsReservarResult().toString().equals("0"))
                    {
                        CerrarEspera();
                        Toast.makeText(context,"Cita reservada satisfactoriamente",Toast.LENGTH_SHORT).show();

                        // The new activity gets pantalla "1" plus the two ID fields as strings.
                        Intent intent = new Intent(context.getApplicationContext(), FragmentoActivity.class);
                        intent.putExtra("pantalla","1");
                        intent.putExtra("PersonID", ""+var_PersonID);
                        intent.putExtra("PerProfesionEsp_ID", ""+var_PerProfesionEsp_ID);

                        context.startActivity(intent);

                    } else {
                        Toast.makeText(context,"Error al reservar cita",Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }

                } else {

                    // A non-2xx status closes the wait dialog without any message to the user.
                    CerrarEspera();

                }

            }
            public void onFailure(Call<RptaReservar> call, Throwable t) {

                // String.valueOf turns a null exception message into the text "null", so the log
                // call always gets a string.
                Log.d("Error", String.valueOf(t.getMessage()));

                CerrarEspera();

            }
        });

    }

    private void AbrirEspera(){

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

    }

    private void CerrarEspera(){

        // Guarded so a second close, or one after the dialog was already dismissed, does nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public int getItemCount() {
        // Reports 0 when the list has been set to null through setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the loading row, and only while isLoadingAdded is set.
        // Example: three slots plus the footer give size 4, so position 3 is LOADING and positions
        // 0 to 2 are ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(MedicoCronograma r) {
        items.add(r);
        // Announces just the appended index, so the list animates one insertion instead of
        // redrawing every row.
        notifyItemInserted(items.size() - 1);
    }

    public void addItemFirstRow(MedicoCronograma r) {
        // Inserting at index 0 shifts every row, so the whole data set is announced as changed.
        items.add(0, r);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<MedicoCronograma> results) {
        // Each element goes through add, so each gets its own insertion notice at the end of the
        // list.
        for (MedicoCronograma result : results) {
            add(result);
        }
    }

    /**
     * Behaves the same as addItemFirstRow: insert at the top, then a full refresh.
     */
    public void add_New(MedicoCronograma r) {

        items.add(0, r);
        notifyDataSetChanged();

    }

    public void remove(MedicoCronograma r) {
        // indexOf finds the first element equal to r by equals; if none matches, nothing changes.
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so a footer placeholder is no longer treated as the loading
        // row while the list shrinks.
        isLoadingAdded = false;
        // Removes from the front one element at a time, each with its own removal notice, until
        // the list is empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag is set before the blank element is added, so when the new last position is
        // bound, getItemViewType already reports LOADING.
        isLoadingAdded = true;
        add(new MedicoCronograma());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last element as the footer; an empty list gives -1 and nothing is removed.
        int position = items.size() - 1;
        if (position > -1) {

            MedicoCronograma result = getItem(position);

            if (result != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public MedicoCronograma getItem(int position) {
        return items.get(position);
    }

    /**
     * Holds the views of one slot row, looked up once when the holder is created and reused on
     * each bind.
     */
    public class ItemVH extends RecyclerView.ViewHolder {
        TextView tv_Hora;
        TextView tv_Fecha;
        TextView tv_Moneda;
        TextView tv_Precio;
        TextView tv_TipoOficina;
        TextView tv_Direccion;
        TextView tv_TipoPago;

        Button btn_Reservar;

        TextView hd_CronogramaID;
        TextView hd_linea_horario;
        TextView hd_TipoOficinaID;
        TextView hd_FlagConfirmacion;

        ProgressBar progressBar;
        ImageView img_ref;

        public ItemVH(View itemView) {
            super(itemView);

            tv_Hora = itemView.findViewById(R.id.tv_Hora);
            tv_Fecha = itemView.findViewById(R.id.tv_Fecha);
            tv_Moneda = itemView.findViewById(R.id.tv_Moneda);
            tv_Precio = itemView.findViewById(R.id.tv_Precio);
            tv_TipoOficina = itemView.findViewById(R.id.tv_TipoOficina);
            tv_Direccion = itemView.findViewById(R.id.tv_Direccion);
            tv_TipoPago = itemView.findViewById(R.id.tv_TipoPago);

            btn_Reservar = itemView.findViewById(R.id.btn_Reservar);

            hd_CronogramaID = itemView.findViewById(R.id.hd_CronogramaID);
            hd_linea_horario = itemView.findViewById(R.id.hd_linea_horario);
            hd_TipoOficinaID = itemView.findViewById(R.id.hd_TipoOficinaID);
            hd_FlagConfirmacion = itemView.findViewById(R.id.hd_FlagConfirmacion);

            // This progress bar is looked up in the slot row's layout, separate from the loading
            // row's layout.
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holder for the loading row; it has no fields because nothing is bound to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


}
