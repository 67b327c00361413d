/*
 * Shows a doctor's schedule entries (MedicoCronograma) in a RecyclerView and lets the user edit,
 * extend or delete each one. Each row shows price, currency, office type, address, payment type
 * and schedule ID. Edit and add open creation activities with the row's schedule ID; delete asks
 * for confirmation, then posts an EliminarHorariosOut carrying the constructor's user ID and token
 * through ApiClient. One shared ProgressDialog is shown before that request and dismissed in each
 * response and failure branch. A loading footer is an empty element appended to items, and it
 * shows as LOADING only while isLoadingAdded is true, so addLoadingFooter and removeLoadingFooter
 * must be called in pairs.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.BuscarHorarioCrearActivity;
import cyvador.cyvador.com.cyvador.BuscarHorarioHoraCrearActivity;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.EliminarHorariosOut;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;
import cyvador.cyvador.com.cyvador.Model.RptaHorariosEliminar;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HorarioListaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every row, including the footer placeholder while one is added.
     */
    private ArrayList<MedicoCronograma> items;
    private Context context;
    private View.OnClickListener listener;

    /**
     * The footer is a real placeholder element in items. This flag only decides that the
     * last position renders as LOADING.
     */
    private boolean isLoadingAdded = false;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private String var_PersonID  = "0";
    private String var_PerProfesionEsp_ID = "0";

    /**
     * Sent as user ID (trimmed) and token in every delete request body.
     */
    private String parUserID;
    private String parToken;

    /**
     * Passed on as the "varOcultarMenu" extra to both activities the row buttons start.
     */
    private String varOcultarMenu = "0";
    /**
     * A single dialog is reused for all delete requests; CerrarEspera dismisses it only if it is
     * showing, so a second close is harmless.
     */
    ProgressDialog progressDialog;

    /**
     * The context is used for inflating dialogs, starting activities, toasts and reading
     * preferences, so it must stay valid for the adapter's lifetime.
     */
    public HorarioListaAdapter(Context context,String parVarOcultarMenu, String paruserID, String ptoken) {
        this.context = context;
        this.varOcultarMenu = parVarOcultarMenu;

        items = new ArrayList<>();

        this.parUserID = paruserID ;
        this.parToken = ptoken ;

        progressDialog = new ProgressDialog(context, R.style.NewDialog);
    }

    /**
     * Returns the live list, so changes made through it are not announced to the RecyclerView.
     */
    public ArrayList<MedicoCronograma> getItems() {
        return items;
    }

    /**
     * Replaces the list reference without any notify call; the caller must refresh the view.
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
        View v1 = inflater.inflate(R.layout.horario_lista_fila, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row type decides the holder cast, so footer rows never reach the ItemVH binding.
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemVH itemVH = (ItemVH) holder;

                // The placeholder footer never reaches this line, because its position is typed
                // LOADING.
                final MedicoCronograma item = items.get(position);

                itemVH.tv_Precio.setText(item.getPrecio());
                itemVH.tv_Moneda.setText(item.getMoneda());
                itemVH.tv_TipoOficina.setText(item.getTipoOficina());
                itemVH.tv_Direccion.setText(item.getDireccion());
                itemVH.tv_TipoPago.setText(item.getTipoPago());
                itemVH.hd_CronogramaID.setText(item.getCronogramaID());

                // The listeners read items at the position captured when this row was
                // bound.
                itemVH.btn_EditConsultorio.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Clears the stored schedule keys before navigating, so the next screen
                        // starts without values left from an earlier selection.
                        GuardarVariables();


                        Intent intent = new Intent(context.getApplicationContext(), BuscarHorarioCrearActivity.class);
                        intent.putExtra("cronogramaID", "" + items.get(position).getCronogramaID());
                        // The edit button sends accion "1"; the add button starts a different
                        // activity and sends no accion.
                        intent.putExtra("accion", "1");
                        intent.putExtra("varOcultarMenu", "" + varOcultarMenu);
                        context.startActivity(intent);
                    }
                });

                itemVH.btn_DelHorario.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GuardarVariables();
                        // Guards against a negative position before indexing items.
                        if (position > -1) {
                            String cronogramaID = items.get(position).getCronogramaID();
                            cargarEliminarHorarios(cronogramaID, v, position, holder);
                        }
                    }
                });



                itemVH.btn_AddHorario.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GuardarVariables();


                        Intent intent = new Intent(context.getApplicationContext(), BuscarHorarioHoraCrearActivity.class);
                        intent.putExtra("cronogramaID", "" + items.get(position).getCronogramaID());
                        intent.putExtra("varOcultarMenu", "" + varOcultarMenu);
                        context.startActivity(intent);
                    }
                });



                break;

            case LOADING:
//                Do nothing
                break;
        }
    }

    /**
     * Builds a non-cancelable confirmation, so only Aceptar or Cancelar can close it; Aceptar
     * leads to aceptarEliminarHorario, while Cancelar calls the empty cancelar and changes
     * nothing.
     */
    private void cargarEliminarHorarios(String cronogramaID, View v, int position, RecyclerView.ViewHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Confirmar eliminación de horarios");

        builder.setMessage("¿ Acepta eliminar todos los horarios ?");

        builder.setCancelable(false);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                aceptarEliminarHorario(cronogramaID, v, position, holder);
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelar();
            }
        });

        builder.show();
    }

    public void cancelar() {
    }

    /**
     * Shows the wait dialog first, then fills the request and sends it; the dialog stays up until
     * the callback runs.
     */
    public void aceptarEliminarHorario(String cronogramaID, View v, int position, RecyclerView.ViewHolder holder) {
        AbrirEspera();


        EliminarHorariosOut be = new EliminarHorariosOut();
        be.setCronID(cronogramaID.toString());
        be.setUserID(parUserID.toString().trim());
        be.setToken(parToken.toString());
        enviarEliminarHorarios(be, v, position, holder);
    }

    private void enviarEliminarHorarios(EliminarHorariosOut be, View v, int position, RecyclerView.ViewHolder holder) {
        // Retrofit's enqueue runs the call in the background and, on Android, delivers onResponse
        // and onFailure on the main thread, so showing toasts and dismissing the dialog there is
        // valid.
        Call<RptaHorariosEliminar> call = ApiClient.getMyApiClient().postInsHorariosEliminar(be);
        call.enqueue(new Callback<RptaHorariosEliminar>() {
            @Override
            public void onResponse(Call<RptaHorariosEliminar> call, Response<RptaHorariosEliminar> response) {

                // A non-2xx HTTP status only closes the dialog and shows no message.
                if (response.isSuccessful()) {
                    RptaHorariosEliminar obj = response.body();

                    String varResultado = obj.getInsHorariosEliminarResult();
                    // The result string selects the toast: "0" gives "Eliminación correcta", "3"
                    // reports an existing appointment that must be cancelled first, and any other
                    // value, such as "1", gives "Error al eliminar".
                    if (varResultado.toString().equals("0")) {
                        CerrarEspera();
                        Toast.makeText(context, "Eliminación correcta", Toast.LENGTH_LONG).show();

                    } else if (varResultado.toString().equals("3")) {
                        Toast.makeText(context, "Existe una cita, primero debe anularla", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    } else {
                        Toast.makeText(context, "Error al eliminar", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }


                } else {
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaHorariosEliminar> call, Throwable t) {
                // String.valueOf keeps the log call working when the throwable has no message.
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * Indeterminate spinner with a fixed "Cargando..." text, shown until CerrarEspera.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
    }

    private void CerrarEspera() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    // Resets the schedule values stored in the "perfil" preferences
    private void GuardarVariables() {
        // commit writes synchronously, so both keys are already empty when the following
        // startActivity runs.
        SharedPreferences prefe = context.getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefe.edit();
        editor.putString("varCronogramaID", "");
        editor.putString("varLineaHorario", "");
        editor.commit();

    }





    @Override
    public int getItemCount() {
        // Reports zero instead of throwing if setItems was given null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five elements and the footer flag set, position 4 is LOADING and 0–3 are ITEM; once
        // the flag is cleared, position 4 is an ITEM again.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */


    public void add(MedicoCronograma r) {
        // Appends and announces a single insertion at the new last index.
        items.add(r);
        notifyItemInserted(items.size() - 1);
    }

    public void addItemFirstRow(MedicoCronograma e) {
        // Inserting at index 0 shifts every row, so the whole list is refreshed.
        items.add(0, e);  // add to zero index place
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<MedicoCronograma> results) {
        // Adds one element at a time, so each element triggers its own insertion notice.
        for (MedicoCronograma result : results) {
            add(result);
        }
    }


    /**
     * Same effect as addItemFirstRow: prepend and refresh everything.
     */
    public void add_New(MedicoCronograma e) {
        items.add(0, e);  // add to zero index place
        notifyDataSetChanged();
    }


    public void remove(MedicoCronograma r) {
        // indexOf uses equals, so only the first matching element is removed; if there is no
        // match, nothing changes.
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Clears the flag first, then keeps removing index 0, sending one notifyItemRemoved(0) per
        // element until the list is empty.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is an empty MedicoCronograma, appended through add so it gets an insertion
        // notice.
        add(new MedicoCronograma());
    }

    public void removeLoadingFooter() {
        // Clears the flag, then drops the last element if the list is not empty; it does not check
        // that this element is the placeholder.
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public MedicoCronograma getItem(int position) {
        return items.get(position);
    }


    /*
    View Holders
    _________________________________________________________________________________________________
     */

    /**
     * Item ViewHolder
     */
    public class ItemVH extends RecyclerView.ViewHolder {

        TextView tv_confirmado;
        TextView tv_Moneda;
        TextView tv_Precio;

        TextView tv_TipoOficina;
        TextView tv_Direccion;
        TextView tv_TipoPago;
        ProgressBar progressBar;

        TextView hd_CronogramaID;
        Button btn_EditConsultorio;
        Button btn_AddHorario;
        Button btn_DelHorario;

        /**
         * Looks up the child views once per inflated row; bindings then reuse these references.
         */
        public ItemVH(View itemView) {
            super(itemView);

            tv_Moneda = itemView.findViewById(R.id.tv_Moneda);
            tv_Precio = itemView.findViewById(R.id.tv_Precio);
            tv_TipoOficina = itemView.findViewById(R.id.tv_TipoOficina);
            tv_Direccion = itemView.findViewById(R.id.tv_Direccion);
            tv_TipoPago = itemView.findViewById(R.id.tv_TipoPago);

            hd_CronogramaID = itemView.findViewById(R.id.hd_CronogramaID);
            btn_EditConsultorio = itemView.findViewById(R.id.btn_EditConsultorio);

            btn_AddHorario = itemView.findViewById(R.id.btn_AddHorario);
            btn_DelHorario = itemView.findViewById(R.id.btn_DelHorario);

            progressBar = itemView.findViewById(R.id.progressBar1);

        }
    }


    /**
     * Holder for the progressbar_item footer row; it keeps no views because nothing is bound to
     * it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
