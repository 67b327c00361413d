/*
 * Binds a list of appointment records into a RecyclerView of cards and lets the user confirm or
 * cancel an appointment from its card. The two string fields Flag_mostrar_estrella and
 * Confirmacion decide, during binding, whether a card shows a rating bar, a status label, a
 * Confirmar button or an Anular button. A button tap opens a non-cancelable dialog; accepting it
 * shows the shared progress dialog and sends a Retrofit request with the stored user id and token.
 * On a "0" result the callback writes the new status into the item and then either updates the
 * holder's views or rebinds the row. A trailing placeholder item, marked by isLoadingAdded, lets
 * the list show a loading footer while more rows are fetched.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.ConfirmarOut;
import cyvador.cyvador.com.cyvador.Model.MedicoCitas;
import cyvador.cyvador.com.cyvador.Model.ReservarCancelarOut;
import cyvador.cyvador.com.cyvador.Model.RptaConfirmar;
import cyvador.cyvador.com.cyvador.Model.RptaReservarCancelar;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicoCitasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; only these two
     * values are ever produced.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True from addLoadingFooter until removeLoadingFooter or clear; while true, the last position
     * of items is treated as the LOADING footer instead of a card.
     */
    private boolean isLoadingAdded = false;

    private Context context;

    /**
     * The adapter's backing list; getItems hands out this same list, so outside edits to it reach
     * the screen only after the caller notifies the adapter.
     */
    private ArrayList<MedicoCitas> items;

    /**
     * Sent with every confirm and cancel request; the user id is trimmed before sending, and both
     * must be non-null because toString is called on them.
     */
    private String parUserID;
    private String parToken;
    private String var_PersonID = "0";
    private String var_PerProfesionEsp_ID = "0";

    /**
     * One dialog shared by all requests: AbrirEspera shows it and CerrarEspera hides it, whichever
     * request finishes first.
     */
    ProgressDialog progressDialog;


    /**
     * The context is used for the alert dialogs, toasts and progress dialog, so it must be able to
     * host dialogs; the progress dialog is created here once with the NewDialog style.
     */
    public MedicoCitasAdapter(Context context, String parUserID, String parToken) {
        this.context = context;
        items = new ArrayList<>();
        this.parUserID = parUserID;
        this.parToken = parToken;
        progressDialog = new ProgressDialog(context, R.style.NewDialog);
    }

    public ArrayList<MedicoCitas> getItems() {
        return items;
    }

    /**
     * Replaces the list reference without notifying, so the caller has to call
     * notifyDataSetChanged afterwards for the screen to follow.
     */
    public void setItems(ArrayList<MedicoCitas> items) {
        this.items =  items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null only for a view type outside ITEM and LOADING, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.progressbar_item, parent, false);
                // The loading holder just wraps the progressbar_item layout; onBindViewHolder does
                // nothing for it.
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater)
    {
        RecyclerView.ViewHolder viewHolder;
        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        View v1 = inflater.inflate(R.layout.cita_doc_fila, parent, false);
        viewHolder = new ItemVH(v1);

        return viewHolder;
    }

    /**
     * Receives card taps; it has to be set before any card is tapped.
     */
    OnCardClickListener cardClickListener;

    private View.OnClickListener listener;

    public void setCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    /**
     * Callback for a tap on a card, given the tapped view, the bound position, and that row's
     * voter count and rating text.
     */
    public interface OnCardClickListener {
        void onCardClick(View v, int position, String varVotantes, String var_Calificacion);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM) {
            // Only ITEM rows reach this cast; the loading footer is left unbound.
            final ItemVH itemVH = (ItemVH)holder;
            MedicoCitas item = items.get(position);

            itemVH.tv_nroCita.setText(item.getNroCita());
            itemVH.tv_Cliente.setText(item.getClienteNom());
            itemVH.tv_FechaCita.setText(item.getFechaCita());
            itemVH.tv_Precio.setText(item.getPrecio());
            itemVH.tv_Moneda.setText(item.getMoneda());
            itemVH.tv_TipoOficina.setText(item.getTipoOficina());
            itemVH.tv_Direccion.setText(item.getDireccion());
            itemVH.tv_confirmacion.setText(item.getConfirmacion());
            itemVH.tv_votantes.setText(item.getVotantes());
            // Row ids written into hd_ text views so they travel with the card's views.
            itemVH.hd_PerProEsp_ID.setText(item.getPerProfesionEsp_ID());
            itemVH.hd_Cita_ID.setText(item.getCitaID());

            // mostrar estrella
            if (item.getFlag_mostrar_estrella().toString().equals("1")){
                // Flag "1" hides both action buttons; the rating bar, voters and score show only
                // for a CONFIRMADA row. getRankin must hold float text such as "4.5", otherwise
                // Float.parseFloat throws.
                itemVH.btn_Anular.setVisibility(View.GONE);

                if (item.getConfirmacion().toString().equals("CONFIRMADA")) {
                    itemVH.simpleRatingBar.setVisibility(View.VISIBLE);
                    itemVH.simpleRatingBar.setRating(Float.parseFloat(item.getRankin()));
                    itemVH.tv_votantes.setVisibility(View.VISIBLE);
                    itemVH.tv_calificacion.setVisibility(View.VISIBLE);
                }
                else{
                    itemVH.simpleRatingBar.setVisibility(View.GONE);
                    itemVH.tv_votantes.setVisibility(View.GONE);
                    itemVH.tv_calificacion.setVisibility(View.GONE);
                }
                itemVH.btn_Confirmar.setVisibility(View.GONE);
                itemVH.btn_Anular.setVisibility(View.GONE);
            }
            else {

                // Flag "2" always shows the rating as a read-only indicator and hides both
                // buttons, whatever the confirmation state.
                if (item.getFlag_mostrar_estrella().toString().equals("2")) {
                    itemVH.simpleRatingBar.setVisibility(View.VISIBLE);
                    itemVH.simpleRatingBar.setIsIndicator(true);
                    itemVH.simpleRatingBar.setRating(Float.parseFloat(item.getRankin()));
                    itemVH.tv_votantes.setVisibility(View.VISIBLE);
                    itemVH.tv_calificacion.setVisibility(View.VISIBLE);
                    itemVH.btn_Confirmar.setVisibility(View.GONE);
                    itemVH.btn_Anular.setVisibility(View.GONE);
                }
                else {
                    // Any other flag hides the rating, and the confirmation text picks the
                    // buttons: CONFIRMADA shows the status and only Anular, ANULADA shows the
                    // status and no buttons, and any other text hides the status and shows both
                    // buttons.
                    itemVH.simpleRatingBar.setVisibility(View.GONE);
                    itemVH.tv_votantes.setVisibility(View.GONE);
                    itemVH.tv_calificacion.setVisibility(View.GONE);

                    if (item.getConfirmacion().equals("CONFIRMADA")) {
                        itemVH.tv_EstadoConfirmacion.setVisibility(View.VISIBLE);
                        itemVH.tv_confirmacion.setVisibility(View.VISIBLE);
                        itemVH.btn_Confirmar.setVisibility(View.GONE);
                        itemVH.btn_Anular.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getConfirmacion().equals("ANULADA")) {
                            itemVH.tv_EstadoConfirmacion.setVisibility(View.VISIBLE);
                            itemVH.tv_confirmacion.setVisibility(View.VISIBLE);
                            itemVH.btn_Confirmar.setVisibility(View.GONE);
                            itemVH.btn_Anular.setVisibility(View.GONE);
                        } else {
                            itemVH.tv_EstadoConfirmacion.setVisibility(View.GONE);
                            itemVH.tv_confirmacion.setVisibility(View.GONE);
                            itemVH.btn_Confirmar.setVisibility(View.VISIBLE);
                            itemVH.btn_Anular.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }


            // confirmar
            itemVH.btn_Confirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // RecyclerView uses -1 as NO_POSITION. The check applies to the holder's
                    // current position, not the one captured when this row was bound.
                    int posicion = holder.getAdapterPosition();
                    if (posicion > -1) {
                        // The id is read at tap time from the holder's current position, so it
                        // belongs to the row the user actually sees; the holder is passed on so
                        // the result can update these same views.
                        final String varCitaID = items.get(posicion).getCitaID();
                        cargarConfirmacion(varCitaID, view, posicion, holder);
                    }
                }
            });

            // cancelar
            itemVH.btn_Anular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same position lookup as for Confirmar, here leading to the cancel dialog.
                    int posicion = holder.getAdapterPosition();
                    if (posicion > -1) {
                        final String varCitaID = items.get(posicion).getCitaID();
                        cargarAnulacionReserva(varCitaID, view, posicion, holder);
                    }
                }
            });

            itemVH.panel_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the two buttons, this uses the position captured when the row was
                    // bound, and reads the voter count and rating from that index.
                    if (position > -1) {
                        String varVotantes = items.get(position).getVotantes();
                        String var_Calificacion = items.get(position).getRankin();
                        // cardClickListener must be set through setCardClickListener before
                        // the card is tapped, because it is called without a null check. The
                        // listener receives the row's voter count and rating as text.
                        cardClickListener.onCardClick(view, position, varVotantes, var_Calificacion);
                    }
                }
            });

        }

    }


    private void cargarComentario(){  }

    /**
     * Shows a dialog the user cannot dismiss by tapping outside, so the user must answer it;
     * Aceptar sends the confirmation and Cancelar calls the empty cancelar, after which the dialog
     * closes on its own.
     */
    private void cargarConfirmacion(final String varCitaID, final View v, final int position, final RecyclerView.ViewHolder holder) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Confirmación de Reserva");
        alertDialogBuilder.setMessage("¿ Acepta la reserva ?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aceptar(varCitaID, v, position, holder);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelar();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Shows the wait dialog first, then fills the confirm request with the appointment id, the
     * trimmed user id and the token, and sends it.
     */
    public void aceptar(final String varCitaID, final View v, final int position, final RecyclerView.ViewHolder holder) {
        AbrirEspera();
        ConfirmarOut obj_Confirmar = new ConfirmarOut();
        obj_Confirmar.setCitaID(varCitaID.toString());
        obj_Confirmar.setUserID(parUserID.toString().trim());
        obj_Confirmar.setToken(parToken.toString());

        enviarConfirmacion(obj_Confirmar, v, position, holder);
    }

    private void enviarConfirmacion(ConfirmarOut obj_Confirmar, final View v, final int position, final RecyclerView.ViewHolder holder) {

        // The call runs in the background and Retrofit on Android delivers the callback on the
        // main thread, so the callback can touch views and show toasts.
        Call<RptaConfirmar> call = ApiClient.getMyApiClient().postUpdConfirmar(obj_Confirmar);
        call.enqueue(new Callback<RptaConfirmar>() {
            @Override
            public void onResponse(Call<RptaConfirmar> call, Response<RptaConfirmar> response) {
                // A non-2xx response only closes the wait dialog; no message is shown and the row
                // stays as it was.
                if (!response.isSuccessful()) {
                    CerrarEspera();
                    return;
                }
                if (response.isSuccessful()) {
                    // A result of "0" counts as success; any other value leaves the row unchanged
                    // and shows an error toast.
                    if ( response.body().getUpdConfirmarResult().toString().equals("0")){

                       CerrarEspera();
                       Toast.makeText(context, "Confirmación correcta", Toast.LENGTH_SHORT).show();
                        // The row's item keeps the new state for later binds. A holder that shows
                        // another row by now is left alone and the row is bound again instead.
                        items.get(position).setConfirmacion("CONFIRMADA");
                        // notifyItemChanged makes onBindViewHolder run for that position again,
                        // which reads the updated confirmacion from the item and reapplies the
                        // flag rules above.
                        if (holder.getAdapterPosition() != position) { notifyItemChanged(position); return; }
                        ((ItemVH) holder).tv_EstadoConfirmacion.setVisibility(View.VISIBLE);
                        ((ItemVH) holder).tv_confirmacion.setVisibility(View.VISIBLE);
                        ((ItemVH) holder).btn_Anular.setVisibility(View.VISIBLE);
                        ((ItemVH) holder).tv_confirmacion.setText("CONFIRMADA");
                        ((ItemVH) holder).btn_Confirmar.setVisibility(View.GONE);
                    }
                    else{
                        // The wait dialog is closed after the toast on this path, and before it on
                        // the success path.
                        Toast.makeText(context, "Error al enviar la reserva", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }
            }

            @Override
            public void onFailure(Call<RptaConfirmar> call, Throwable t) {
                // On a network or parsing failure the message is only logged and the wait dialog
                // closed; the user sees no toast.
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * Mirrors cargarConfirmacion for cancelling: a non-cancelable dialog whose Aceptar sends the
     * cancellation.
     */
    private void cargarAnulacionReserva(final String varCitaID, final View v, final int position, final RecyclerView.ViewHolder holder) {
        final AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Confirmar Anulación de Cita reservada");
        alertDialogBuilder.setMessage("¿ Acepta anular la reserva ?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                aceptarCancelar(varCitaID, v, position, holder);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                cancelar();
            }
        });
        alertDialogBuilder.show();

    }

    /**
     * Builds the cancel request with the same id, trimmed user id and token as aceptar and shows
     * the wait dialog before sending.
     */
    public void aceptarCancelar(final String varCitaID, final View v, final int position, final RecyclerView.ViewHolder holder){
        AbrirEspera();
        ReservarCancelarOut obj_ReservarCancelar = new ReservarCancelarOut();
        obj_ReservarCancelar.setCitaID(varCitaID.toString());
        obj_ReservarCancelar.setUserID(parUserID.toString().trim());
        obj_ReservarCancelar.setToken(parToken.toString());

        enviarAnulacion(obj_ReservarCancelar, v, position, holder);
    }

    private void enviarAnulacion(ReservarCancelarOut obj_ReservarCancelar, final View v, final int position, final RecyclerView.ViewHolder holder){

        // The cancellation goes to a separate endpoint and is answered with its own result type.
        Call<RptaReservarCancelar> call = ApiClient.getMyApiClient().postInsReservarCancelar(obj_ReservarCancelar);
        call.enqueue(new Callback<RptaReservarCancelar>() {
            @Override
            public void onResponse(Call<RptaReservarCancelar> call, Response<RptaReservarCancelar> response) {
                if (!response.isSuccessful()) {
                    CerrarEspera();
                    return;
                }
                if (response.isSuccessful()) {
                    // A "0" result marks the item ANULADA and hides both buttons, which matches
                    // what binding shows for ANULADA when the flag is neither "1" nor "2".
                    if ( response.body().getInsReservarCancelarResult().toString().equals("0")){

                        CerrarEspera();
                        Toast.makeText(context, "Anulación correcta", Toast.LENGTH_SHORT).show();
                        items.get(position).setConfirmacion("ANULADA");
                        // Rebinding reapplies the same ANULADA rules when the holder now shows
                        // another position.
                        if (holder.getAdapterPosition() != position) { notifyItemChanged(position); return; }
                        ((ItemVH) holder).tv_EstadoConfirmacion.setVisibility(View.VISIBLE);
                        ((ItemVH) holder).tv_confirmacion.setVisibility(View.VISIBLE);
                        ((ItemVH) holder).btn_Anular.setVisibility(View.GONE);
                        ((ItemVH) holder).tv_confirmacion.setText("ANULADA");
                        ((ItemVH) holder).btn_Confirmar.setVisibility(View.GONE);
                    }
                    else{
                        // Any non-"0" result keeps the row as it is.
                        Toast.makeText(context, "Error al Anular", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }
            }

            @Override
            public void onFailure(Call<RptaReservarCancelar> call, Throwable t) {
                // Failure is handled as for confirmation: log the message and close the wait
                // dialog.
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * Run for the dialogs' Cancelar button; it has nothing to undo because no request has started
     * yet.
     */
    public void cancelar(){}

    /**
     * Indeterminate spinner with a fixed text; the response and failure callbacks close it.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
    }

    private void CerrarEspera(){
        // The isShowing check makes a repeated close harmless, for example when two requests
        // finish one after the other.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public int getItemCount()
    {
        // A list set to null through setItems is reported as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The footer is a placeholder MedicoCitas at the end of items, so the last position
        // counts as LOADING only while isLoadingAdded is true. Every other position, including the
        // last one when the flag is off, is bound as a normal appointment row.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
    Helpers
     */
    public void add(MedicoCitas r)
    {
        items.add(r);
        // The new item's index is size minus one after the append, so only that slot is announced
        // as inserted.
        notifyItemInserted(items.size() - 1);
    }

    public void addItemFirstRow(MedicoCitas r)
    {
        // Inserting at index 0 shifts every row down, so the whole list is refreshed; this also
        // rebinds the positions captured by the card click listeners.
        items.add(0, r);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<MedicoCitas> moveResults1)
    {
        // Appends one by one, sending one insert notification per item; an empty list changes
        // nothing.
        for (MedicoCitas result : moveResults1)
        {
            add(result);
        }
    }

    public void add_New(MedicoCitas r)
    {
        // Does the same as addItemFirstRow: insert at the top, then a full refresh.
        items.add(0, r);
        notifyDataSetChanged();
    }

    public void remove(MedicoCitas r)
    {
        // Finds the first element equal to r; if none matches, the list and the screen are left
        // unchanged.
        int position = items.indexOf(r);
        if (position > -1)
        {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so that no remaining last row is reported as a footer while
        // rows are removed one at a time from the front, each with its own removal notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter()
    {
        // The flag is set before the append so that the new last row is bound as LOADING; the
        // empty MedicoCitas only fills its slot.
        isLoadingAdded = true;
        add(new MedicoCitas());
    }

    public void removeLoadingFooter()
    {
        // Drops whatever element is last, so it should only be called while the footer placeholder
        // is actually the last row; on an empty list it only clears the flag.
        isLoadingAdded = false;

        int position = items.size() - 1;
        if(position > -1)
        {
            MedicoCitas result = getItem(position);
            // Only a null last element is skipped; any other last element is removed and
            // announced.
            if (result != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public MedicoCitas getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }


    /**
     * Looks up every view of the cita_doc_fila layout once, so binding and the request callbacks
     * can set text and visibility directly.
     */
    public class ItemVH extends RecyclerView.ViewHolder
    {
        ImageView img_ref;
        TextView hd_PerProEsp_ID, hd_Cita_ID;
        TextView tv_nroCita, tv_Cliente, tv_FechaCita, tv_Moneda;
        TextView tv_Precio, tv_TipoOficina, tv_Direccion, tv_EstadoConfirmacion, tv_confirmacion;
        Button btn_Confirmar, btn_Anular;
        RatingBar simpleRatingBar;
        TextView tv_votantes, tv_calificacion;
        CardView panel_1;
        ProgressBar progressBar;

        public ItemVH(View itemView)
        {
            super(itemView);

            hd_PerProEsp_ID = itemView.findViewById(R.id.hd_PerProEsp_ID);
            hd_Cita_ID = itemView.findViewById(R.id.hd_Cita_ID);
            tv_nroCita = itemView.findViewById(R.id.tv_nroCita);
            tv_Cliente = itemView.findViewById(R.id.tv_Cliente);
            tv_FechaCita = itemView.findViewById(R.id.tv_FechaCita);
            tv_Moneda = itemView.findViewById(R.id.tv_Moneda);
            tv_Precio = itemView.findViewById(R.id.tv_Precio);
            tv_TipoOficina = itemView.findViewById(R.id.tv_TipoOficina);
            tv_Direccion = itemView.findViewById(R.id.tv_Direccion);
            tv_EstadoConfirmacion = itemView.findViewById(R.id.tv_EstadoConfirmacion);
            tv_confirmacion = itemView.findViewById(R.id.tv_confirmacion);
            btn_Confirmar = itemView.findViewById(R.id.btn_Confirmar);
            btn_Anular = itemView.findViewById(R.id.btn_Anular);
            simpleRatingBar = itemView.findViewById(R.id.simpleRatingBar); // initiate a rating bar
            tv_votantes = itemView.findViewById(R.id.tv_votantes);
            tv_calificacion = itemView.findViewById(R.id.tv_calificacion);

            // The card itself receives the tap that is passed on to cardClickListener.
            panel_1 = itemView.findViewById(R.id.panel_1);

            progressBar = itemView.findViewById(R.id.progressBar1);

        }
    }

    /**
     * Holder for the footer row; it keeps no view references because nothing in the footer is
     * updated.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder
    {
        public LoadingVH(View itemView)
        {
            super(itemView);
        }
    }
}
