/*
 * Shows a doctor's bookable time slots in a RecyclerView and reserves the chosen one through the
 * API. Each row's Reservar button opens a confirmation dialog. Accepting it shows a modal progress
 * dialog, builds a ReservarOut from the row's schedule and office IDs plus the stored user ID and
 * token, and posts it with Retrofit. A result of "0" opens FragmentoDatosProfesionalActivity.
 * Paging is supported through a loading footer: a placeholder MedicoCronograma is appended as the
 * last item while isLoadingAdded is true, and getItemViewType renders that last position as a
 * spinner row.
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
import cyvador.cyvador.com.cyvador.FragmentoDatosProfesionalActivity;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;
import cyvador.cyvador.com.cyvador.Model.ReservarOut;
import cyvador.cyvador.com.cyvador.Model.RptaReservar;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrarCitaAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder switches on; 0 gets a
     * cita_fila row, 1 gets a progressbar_item footer.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private ArrayList<MedicoCronograma> items;
    /**
     * True only between addLoadingFooter and removeLoadingFooter or clear; while set, the last
     * list element is the footer placeholder rather than a real slot.
     */
    private boolean isLoadingAdded = false;
    /**
     * Both IDs are sent as intent extras after a successful booking; nothing in this class changes
     * them from their initial "0".
     */
    private String var_PersonID="0";
    private String var_PerProfesionEsp_ID="0";
    /**
     * Caller-supplied credentials copied into every reservation request; aceptar trims the user ID
     * but sends the token as given.
     */
    private String parUserID;
    private String parToken;

    public RegistrarCitaAdapter(Context context, String parUserID, String parToken) {
        this.context = context;
        this.items = new ArrayList<>();
        this.parUserID = parUserID;
        this.parToken = parToken;
        // A single dialog is built here and reused by AbrirEspera and CerrarEspera, so at most one
        // wait dialog is showing per adapter.
        progressDialog = new ProgressDialog(context, R.style.NewDialog);
    }

    public ArrayList<MedicoCronograma> getItems() {
        return items;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must trigger a
     * refresh itself.
     */
    public void setItems(ArrayList<MedicoCronograma> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        View v1 = inflater.inflate(R.layout.cita_fila, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {

        // A view type of LOADING means the position holds the footer placeholder, so no slot
        // fields are bound there.
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemVH itemVH = (ItemVH) holder;
                MedicoCronograma result = items.get(position);

                itemVH.tv_Hora.setText(result.getHora());
                itemVH.tv_Fecha.setText(result.getFecha());
                itemVH.tv_Precio.setText(result.getPrecio());
                itemVH.tv_Moneda.setText(result.getMoneda());
                itemVH.tv_TipoOficina.setText(result.getTipoOficina());
                itemVH.tv_Direccion.setText(result.getDireccion());
                itemVH.tv_TipoPago.setText(result.getTipoPago());
                itemVH.hd_CronogramaID.setText(result.getCronogramaID());
                itemVH.hd_TipoOficinaID.setText(result.getTipoOficinaID());

                itemVH.btn_Reservar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The position is captured when the row is bound, and the click reads the
                        // slot at that index from the list as it stands at click time.
                        if(position > -1)
                        {
                            final String cronogramaid_par = items.get(position).getCronogramaID();
                            final String tipoficinaid = items.get(position).getTipoOficinaID();
                            // Date, time and the other-patient flag are always sent as "0" from
                            // here; only the schedule and office IDs come from the row.
                            cargarConfirmacion(cronogramaid_par, tipoficinaid, "0","0","0");
                        }
                    }
                });

                break;
            case LOADING:
                // Do nothing
                break;
        }

    }

    private void cargarConfirmacion(final String cronogramaID, final String tipoOficinaID, final String fecha, final String hora, final String flagOtroPaciente)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Confirmar Reserva");
        alertDialog.setMessage("¿ Acepta confirmación de la reserva ?");

        // Non-cancelable, so back or an outside touch cannot dismiss it; one of the two buttons
        // must be pressed.
        alertDialog.setCancelable(false);
        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Aceptar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the whole booking flow on the main thread, and the network call
                        // itself is asynchronous.
                        aceptar(cronogramaID, tipoOficinaID, fecha, hora, flagOtroPaciente);
                    }
                });
        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelar();
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Public entry point that turns the five strings into a request. Any null argument, or a null
     * user ID or token, throws before the wait dialog can be closed.
     */
    public void aceptar (String cronogramaID, String tipoOficinaID, String fecha, String hora, String flagOtroPaciente)
    {
        this.AbrirEspera();
        ReservarOut parmReservar = new ReservarOut();
        parmReservar.setCronogramaID(cronogramaID.toString());
        parmReservar.setTipoOficinaID(tipoOficinaID.toString());
        parmReservar.setFecha(fecha.toString());
        parmReservar.setHora(hora.toString());
        parmReservar.setFlagOtroPaciente(flagOtroPaciente.toString());

        // Trimming drops stray spaces around the user ID, for example " 42 " is sent as "42".
        parmReservar.setUserID(parUserID.toString().trim());
        parmReservar.setToken(parToken.toString());

        enviarCrearReserva(parmReservar);
    }

    private void enviarCrearReserva(ReservarOut parmReservar)
    {
        // enqueue runs the POST off the main thread and delivers onResponse or onFailure back to
        // the callback; each of the three branches closes the wait dialog.
        ApiClient.getMyApiClient().postInsReservar(parmReservar).enqueue(new Callback<RptaReservar>() {
            @Override
            public void onResponse(Call<RptaReservar> call, Response<RptaReservar> response) {
                if (response.isSuccessful()) {
                    // The server signals success with the string "0"; any other value is treated
                    // as a failed booking.
                    if(response.body().getInsReservarResult().toString().equals("0"))
                    {
                        CerrarEspera();
                        Toast.makeText(context, "Cita reservada satisfactoriamente", Toast.LENGTH_SHORT).show();
                        // Uses the application context with the context's startActivity; pantalla
                        // "1" plus the two ID extras tell the next screen what to show.
                        Intent i = new Intent(context.getApplicationContext(), FragmentoDatosProfesionalActivity.class);
                        i.putExtra("pantalla", "1");
                        i.putExtra("PersonID", "" + var_PersonID);
                        i.putExtra("PerProfesionEsp_ID", "" + var_PerProfesionEsp_ID);
                        context.startActivity(i);
                    }
                    else
                    {
                        Toast.makeText(context, "Error al reservar cita", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }
                else
                {
                    // An HTTP error status only closes the wait dialog, with no message to the
                    // user.
                    CerrarEspera();
                }

            }

            @Override
            public void onFailure(Call<RptaReservar> call, Throwable t) {
                // Network or conversion failures are logged under the tag "Error" and the dialog
                // is closed with no toast.
                Log.d("Error", t.getMessage());
                CerrarEspera();
            }
        });

    }

    /**
     * Bound to the Cancelar button; it has an empty body, so cancelling only closes the dialog.
     */
    public void cancelar()
    {

    }

    /**
     * Looks up every row view once per inflated row so onBindViewHolder can set text without
     * repeated findViewById calls.
     */
    public class ItemVH extends RecyclerView.ViewHolder {
        ImageView img_ref;
        TextView tv_Hora;
        TextView tv_Fecha;
        TextView tv_Moneda;
        TextView tv_Precio;
        TextView tv_TipoOficina;
        TextView tv_Direccion;
        TextView tv_TipoPago;
        Button btn_Reservar;
        TextView hd_CronogramaID;
        TextView hd_TipoOficinaID;
        TextView hd_FlagConfirmacion;
        ProgressBar progressBar;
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
            hd_TipoOficinaID = itemView.findViewById(R.id.hd_TipoOficinaID);
            hd_FlagConfirmacion = itemView.findViewById(R.id.hd_FlagConfirmacion);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero when the list reference is null, for example after setItems(null).
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 items and the footer added, position 4 is LOADING and positions 0 to
        // 3 are ITEM; without the flag all five are ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING
                : ITEM;
    }

    public void add(MedicoCronograma r) {
        items.add(r);
        // Notifies only the new last index, so the RecyclerView can animate a single insertion.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Puts the item at the top and redraws the whole list rather than notifying a single
     * insertion; add_New below does the same.
     */
    public void addItemFirstRow(MedicoCronograma item) {
        items.add(0, item);
        notifyDataSetChanged();
    }
    /**
     * Goes through add one item at a time, so each element raises its own insertion notice.
     */
    public void addAll(ArrayList<MedicoCronograma> r) {
        for (MedicoCronograma item : r) {
            add(item);
        }
    }
    public void add_New(MedicoCronograma item) {
        items.add(0, item);
        notifyDataSetChanged();
    }
    /**
     * indexOf relies on equals, so only the first matching element is removed; an item not in the
     * list is ignored.
     */
    public void remove(MedicoCronograma r) {
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is reset first, so any footer placeholder is removed along with the real items.
     */
    public void clear() {
        isLoadingAdded = false;
        // Removes from the front one element at a time, so each removal raises its own
        // notifyItemRemoved.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Sets the flag before adding, so the placeholder's position already reports LOADING when the
     * RecyclerView asks for its type.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new MedicoCronograma());
    }

    /**
     * Clears the flag and then removes whatever element is last, provided the list is not empty
     * and that element is not null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;
        if(position > -1)
        {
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

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    ProgressDialog progressDialog;

    /**
     * Indeterminate spinner with the message "Cargando..."; called before the request is built.
     */
    private void AbrirEspera()
    {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
    }

    private void CerrarEspera()
    {
        // Checking isShowing first keeps every callback branch able to call this even if the
        // dialog is already closed.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
