/*
 * Shows a person's profile specialty entries in a RecyclerView and handles editing and deleting
 * each one. Each item row shows the entry's fields, and the colegiatura fields appear only for
 * study type "1". The edit button opens the creation activity with the row's keys. The delete
 * button asks for confirmation, shows a shared progress dialog, posts the keys with the stored
 * user id and token through Retrofit, and then reacts to the result code. The pagination helpers
 * mark the last list element as a loading footer through the isLoadingAdded flag.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoProfPerfilActivity;
import cyvador.cyvador.com.cyvador.Model.EliminarEspecialidadOut;
import cyvador.cyvador.com.cyvador.Model.PerfilEspecialidad;
import cyvador.cyvador.com.cyvador.Model.RptaEspeciaEliminar;
import cyvador.cyvador.com.cyvador.PerfilEspecialidadCrearActivity;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerfilEspecialidadListaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. getItemViewType returns LOADING only for the last position, and only while
     * isLoadingAdded is set.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private View.OnClickListener listener;
    private String var_PersonID = "0";
    private boolean isLoadingAdded = false;
    /**
     * Sent as the "pantalla" extra, as the string "3", when the profile activity is reopened after
     * a delete succeeds.
     */
    int pantalla = 3;

    /**
     * One dialog is shared by every delete request. AbrirEspera shows it and CerrarEspera hides
     * it.
     */
    ProgressDialog progressDialog;


    private Context context;
    private ArrayList<PerfilEspecialidad> items;
    /**
     * The user id and token are copied into every delete request. The user id is trimmed first.
     */
    private String parUserID;
    private String parToken;

    /**
     * The list starts empty. The context must be able to host dialogs, because this adapter builds
     * both the ProgressDialog and the AlertDialog from it.
     */
    public PerfilEspecialidadListaAdapter(Context context, String UserID, String token) {
        this.context = context;
        this.parUserID = UserID;
        this.parToken = token;
        items = new ArrayList<>();
        progressDialog = new ProgressDialog(context, R.style.NewDialog);
    }

    public ArrayList<PerfilEspecialidad> getItems() {
        return items;
    }

    /**
     * Only the list reference is replaced, and observers are not notified, so the caller must
     * refresh the view. Later calls to add or remove change the list that was passed in.
     */
    public void setItems(ArrayList<PerfilEspecialidad> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType picks the type. A type other than ITEM or LOADING leaves viewHolder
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
        View viewItem = inflater.inflate(R.layout.perfil_especialidad_lista_fila, parent, false);
        viewHolder = new ItemVH(viewItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Rows of the LOADING type bind nothing. The footer row shows only its inflated layout.
        switch (getItemViewType(position)){
            case ITEM:
                    ItemVH holder_ = (ItemVH) holder;
                    final PerfilEspecialidad r = items.get(position);
                    holder_.tv_profesion.setText(r.getNombreCurso());
                    holder_.tv_especialidad.setText(r.getDesEspecialidad());
                    holder_.tv_CMP.setText(r.getCMP());
                    holder_.tv_RNE.setText(r.getRNE());
                    holder_.hd_PersonaID.setText(r.getIdPerson());
                    holder_.hd_ProfesionID.setText(r.getProfesionID());
                    holder_.hd_EspecialidadID.setText(r.getEspecialidadID());
                    holder_.hd_PER_PRO_ID.setText(r.getPER_PRO_ID());
                    holder_.hd_LINEA.setText(r.getLINEA());
                    holder_.tv_prof.setText(r.getDesTipoEstudio());

                //Mostrar u ocultar los datos de colegiatura según el tipo de estudio
                if(r.getTipoEstudioID().toString().equals("1")){
                    holder_.tv_CMP.setVisibility(View.VISIBLE);
                    holder_.tv_RNE.setVisibility(View.VISIBLE);

                    holder_.tv_nroColeMed.setVisibility(View.VISIBLE);
                    holder_.tv_RNE_.setVisibility(View.VISIBLE);
                    holder_.tv_espe.setVisibility(View.VISIBLE);
                }else {
                    holder_.tv_CMP.setVisibility(View.GONE);
                    holder_.tv_RNE.setVisibility(View.GONE);

                    holder_.tv_nroColeMed.setVisibility(View.GONE);
                    holder_.tv_RNE_.setVisibility(View.GONE);
                    holder_.tv_espe.setVisibility(View.GONE);
                }

                holder_.btn_editar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each extra is prefixed with "", so a null field reaches the activity
                            // as the string "null". The accion extra "1" is always the same for
                            // this button.
                            Intent intent = new Intent(context.getApplicationContext(), PerfilEspecialidadCrearActivity.class);
                            intent.putExtra("PersonID", ""+items.get(position).getIdPerson());
                            intent.putExtra("ProfesionID", ""+items.get(position).getProfesionID());
                            intent.putExtra("EspecialidadID", ""+items.get(position).getEspecialidadID());
                            intent.putExtra("PerProID", ""+items.get(position).getPER_PRO_ID());
                            intent.putExtra("Linea", ""+items.get(position).getLINEA());
                            intent.putExtra("accion", "1");
                            context.startActivity(intent);


                        }
                    });

                holder_.btn_eliminar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The row's keys are read from items when the button is clicked, using
                            // the position captured when the row was bound.
                            if (position > -1) {

                                String codigo = items.get(position).getPER_PRO_ID();
                                String linea = items.get(position).getLINEA();

                                cargarEliminarEspecialidad(codigo, linea, view, position, holder);

                            }


                        }
                    });

                break;
            case LOADING:
                break;

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which is what isEmpty and clear depend on.
        return items == null ? 0 : items.size();
    }

    /*
        Los metodos helpers para paginación:
        ===========================================================================================
     */

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 elements and the footer flag set, position 4 is LOADING and
        // positions 0–3 are ITEM. With the flag clear, all five are ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
        El view holder de la especialidad
        ======================================================================
     */
    public class ItemVH extends RecyclerView.ViewHolder {

        TextView tv_prof;
        TextView tv_profesion;
        TextView tv_especialidad;

        TextView tv_CMP;
        TextView tv_RNE;

        TextView hd_PersonaID;
        TextView hd_ProfesionID;
        TextView hd_EspecialidadID;

        TextView hd_PER_PRO_ID;
        TextView hd_LINEA;

        TextView tv_nroColeMed;
        TextView tv_RNE_;
        TextView tv_espe;

        Button btn_editar;
        Button btn_eliminar;
        ProgressBar progressBar;

        public ItemVH(View itemView) {
            super(itemView);


            tv_prof = itemView.findViewById(R.id.tv_prof);
            tv_profesion = itemView.findViewById(R.id.tv_profesion);
            tv_especialidad = itemView.findViewById(R.id.tv_especialidad);
            tv_CMP = itemView.findViewById(R.id.tv_CMP);
            tv_RNE = itemView.findViewById(R.id.tv_RNE);
            hd_PersonaID = itemView.findViewById(R.id.hd_PersonaID);
            hd_ProfesionID = itemView.findViewById(R.id.hd_ProfesionID);
            hd_EspecialidadID = itemView.findViewById(R.id.hd_EspecialidadID);
            hd_PER_PRO_ID = itemView.findViewById(R.id.hd_PER_PRO_ID);
            hd_LINEA = itemView.findViewById(R.id.hd_LINEA);

            tv_nroColeMed = itemView.findViewById(R.id.tv_nroColeMed);
            tv_RNE_ = itemView.findViewById(R.id.tv_RNE_);
            tv_espe = itemView.findViewById(R.id.tv_espe);

            btn_editar = itemView.findViewById(R.id.btn_editar);
            btn_eliminar = itemView.findViewById(R.id.btn_eliminar);

            progressBar = itemView.findViewById(R.id.progressBar1);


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
    public void add(PerfilEspecialidad response) {

        items.add(response);
        // Notifies only the new last index, so the rows before it are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public void addItemFirstRow(PerfilEspecialidad response) {
        // Inserts at the top and redraws the whole list. add_New does exactly the same thing.
        items.add(0, response);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<PerfilEspecialidad> results) {
        // Each element triggers its own insert notification through add.
        for (PerfilEspecialidad response : results) {
            add(response);
        }
    }

    public void add_New(PerfilEspecialidad response) {

        items.add(0, response);
        notifyDataSetChanged();
    }

    public void remove(PerfilEspecialidad r) {
        // indexOf uses equals, so only the first matching element is removed. An element that is
        // not in the list is ignored.
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared before removing, so getItemViewType no longer treats the last row as
        // a footer while the list shrinks. Each pass removes index 0, including the footer
        // placeholder.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The footer is a blank PerfilEspecialidad added at the end. Call removeLoadingFooter before
     * adding more rows. Otherwise the new last row is drawn as the loading row, and the blank
     * placeholder is bound as an item.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new PerfilEspecialidad());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes the last element, whatever it holds. The only check is that the list has an
        // element and that it is not null.
        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public PerfilEspecialidad getItem(int position) {
        return items.get(position);
    }

    //cargar eliminar
    private void cargarEliminarEspecialidad(final String PerProID, final String Linea, final View v, final int position, final RecyclerView.ViewHolder holder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Confirmar eliminación de especialidad" );
        builder.setMessage("¿ Acepta eliminar especialidad ?");
        builder.setCancelable(false);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                aceptarEliminar(PerProID, Linea, v, position, holder);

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
     * No-op hook for the Cancelar button.
     */
    public void cancelar() {
    }


    public void aceptarEliminar(String PerProID, String Linea, View v, int position, final RecyclerView.ViewHolder holder){

        // The wait dialog is shown before the request is built. Every branch of the callback
        // closes it.
        AbrirEspera();

        EliminarEspecialidadOut out = new EliminarEspecialidadOut();

        out.setPerProID(PerProID.toString());
        out.setLinea(Linea.toString());
        out.setUserID(parUserID.toString().trim());
        out.setToken(parToken.toString());

        enviarEliminarEspecialidad(out, v, position, holder);

    }

    private void enviarEliminarEspecialidad(EliminarEspecialidadOut out, final View v, final int position, final RecyclerView.ViewHolder holder) {

        // The request is queued asynchronously, so this method returns before any result arrives.
        Call<RptaEspeciaEliminar> call = ApiClient.getMyApiClient().postInsEspeciaEliminar(out);

        call.enqueue(new Callback<RptaEspeciaEliminar>() {
            @Override
            public void onResponse(Call<RptaEspeciaEliminar> call, Response<RptaEspeciaEliminar> response) {


                if (response.isSuccessful()) {

                    RptaEspeciaEliminar res = response.body();
                    // Result codes are compared as strings. "0" reopens the profile activity. "3"
                    // means an appointment still uses this specialty. Any other value shows a
                    // generic error.
                    if (res.getInsEspeciaEliminarResult().toString().equals("0")) {

                        // items is not changed here. The deleted row stays in this adapter, and
                        // the only follow-up is starting FragmentoProfPerfilActivity with
                        // pantalla.
                        CerrarEspera();
                        Toast.makeText(context, "Eliminación correcta", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), FragmentoProfPerfilActivity.class);
                        intent.putExtra("pantalla", "" + pantalla);
                        context.startActivity(intent);

                    } else if (res.getInsEspeciaEliminarResult().toString().equals("3")) {

                        Toast.makeText(context, "Existe una cita, primero debe anularla", Toast.LENGTH_LONG).show();
                        CerrarEspera();

                    } else {
                        Toast.makeText(context, "Error al eliminar", Toast.LENGTH_LONG).show();

                        CerrarEspera();
                    }

                }
                else
                {
                    // An HTTP error response closes the wait dialog without showing any message.
                    CerrarEspera();
                }

            }

            @Override
            public void onFailure(Call<RptaEspeciaEliminar> call, Throwable t) {
                // A network or conversion failure is only logged under the "Error" tag before the
                // dialog is closed.
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });

    }

    private void AbrirEspera() {

        // Indeterminate mode shows a spinner instead of a progress value, because the request
        // reports no progress.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

    }

    private void CerrarEspera() {

        // The isShowing check means an extra call does nothing when the dialog is already closed.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }


}
