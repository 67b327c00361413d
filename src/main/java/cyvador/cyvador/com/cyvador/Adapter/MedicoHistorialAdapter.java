/*
 * Adapter for a RecyclerView that shows history rows and can show a loading row at the end of the
 * list while the next page is fetched. The items list holds the data rows, and while
 * isLoadingAdded is true its last entry is a blank MedicoHistorial that stands for the footer.
 * getItemViewType uses that flag to choose between the row layout and the progress layout, and
 * onBindViewHolder fills only the data rows. Each row keeps its record IDs in hidden TextViews,
 * and a tap on the row reads them back and sends them as extras to BuscarHistorialCrearActivity. A
 * paging caller is expected to call addLoadingFooter before a fetch, then removeLoadingFooter
 * before addAll with the results.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.BuscarHistorialCrearActivity;
import cyvador.cyvador.com.cyvador.Model.MedicoHistorial;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

public class MedicoHistorialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private boolean isLoadingAdded = false;
    private ArrayList<MedicoHistorial> items;
    private View.OnClickListener listener;

    private String var_PersonID = "0";
    private String var_PerProfesionEsp_ID = "0";
    public MedicoHistorialAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }
    public ArrayList<MedicoHistorial> getItems() {
        return items;
    }
    public void setItems(ArrayList<MedicoHistorial> items) {
        this.items = items;
    }
    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set; for example,
        // with 10 entries and the footer added, position 9 is LOADING and positions 0 to 8 are
        // ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns ITEM or LOADING, so the switch covers every view type this
        // adapter produces.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.progressbar_item, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.historial_fila, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                // The cast holds because the view type checked here is the same one
                // onCreateViewHolder used to build this holder.
                final ItemVH itemVH = (ItemVH) holder;
                final MedicoHistorial result = items.get(position);

                //Setear información
                itemVH.tv_esCita.setText(result.getEsCita());
                itemVH.tv_fecCita.setText(result.getFechaCita());
                itemVH.tv_Cliente.setText(result.getNombre());
                itemVH.tv_DesHistorial.setText(result.getDesHistorial());

                // The IDs are written into hidden views so the click listener can read them
                // straight from the row, without looking up the item by position.
                itemVH.hd_nroCita.setText(result.getNroCita());
                itemVH.hd_FlagCita.setText(result.getFlagCita());
                itemVH.hd_CitaID.setText(result.getCitaID());
                itemVH.hd_CitaHistoricaID.setText(result.getCitaHistoricaID());
                itemVH.hd_linea.setText(result.getLinea());
                itemVH.hd_profesion.setText(result.getProfesionID());
                itemVH.hd_especialidad.setText(result.getEspecialidadID());
                itemVH.hd_lineaPersona.setText(result.getLineaPersona());
                itemVH.hd_ClienteID.setText(result.getClienteID());

                // Only rows whose label is exactly "Solo visualización" get the dark primary
                // colour; any other label keeps the colour the row already has.
                if (result.getEsCita().equals("Solo visualizaci\u00f3n"))
                {
                    itemVH.tv_esCita.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                }

                break;
            case LOADING:
                //Do nothing
                break;
        }
    }
    @Override
    public int getItemCount() {
        // setItems can replace the list with null, so this returns 0 instead of throwing.
        return items == null ? 0 : items.size();
    }

    /* Helpers - Pagination*/
    public void add(MedicoHistorial r) {
        items.add(r);
        // The new entry is always at the end, so only that single index is reported as inserted.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Inserts at index 0 and redraws the whole list instead of reporting a single insert; add_New
     * below does the same thing.
     */
    public void addItemFirstRow(MedicoHistorial r) {
        items.add(0,r);
        notifyDataSetChanged();
    }
    /**
     * Each result goes through add, so every item gets its own insertion notice at the end of the
     * list.
     */
    public void addAll(ArrayList<MedicoHistorial> results) {
        for (MedicoHistorial result : results) {
            add(result);
        }
    }

    public void add_New(MedicoHistorial r) {
        items.add(0,r);
        notifyDataSetChanged();
    }
    public void remove(MedicoHistorial r) {
        // indexOf compares with equals, and only the first match is removed.
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
    public void clear() {
        // The flag is cleared first so that no row is treated as the footer while the list
        // shrinks; the loop then removes index 0 one row at a time, with one removal notice per
        // row.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    public boolean isEmpty() {
        return getItemCount() == 0;
    }
    public void addLoadingFooter() {
        // The flag must be set before the blank entry is added, so that the new last position is
        // bound as LOADING and not as a data row.
        isLoadingAdded = true;
        add(new MedicoHistorial());
    }
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // This removes whatever entry is last, on the assumption that it is the blank entry added
        // by addLoadingFooter; on an empty list nothing changes.
        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
    public MedicoHistorial getItem(int position) {
        return items.get(position);
    }
    /* View Holders */
/* Main list's content ViewHolder */
    public class ItemVH extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView img_ref;
        TextView tv_esCita,tv_fecCita,tv_Cliente,tv_DesHistorial;
        TextView hd_ClienteID,hd_nroCita,hd_FlagCita,hd_CitaID,hd_CitaHistoricaID, hd_linea,hd_profesion,hd_especialidad,hd_lineaPersona;

        /**
         * Looks up each child view once per holder, so binding only has to set text; the click
         * listener reads the values that are bound into the row at the time of the tap.
         */
        public ItemVH(View view) {
            super(view);
            //Campos visible del item de la card view
            tv_esCita = view.findViewById(R.id.tv_esCita);
            hd_ClienteID = view.findViewById(R.id.hd_ClienteID);
            tv_fecCita = view.findViewById(R.id.tv_fecCita);
            tv_Cliente =  view.findViewById(R.id.tv_Cliente);
            tv_DesHistorial = view.findViewById(R.id.tv_DesHistorial);

            //hidden de mis actividades
            hd_nroCita = view.findViewById(R.id.hd_nroCita);
            hd_FlagCita = view.findViewById(R.id.hd_FlagCita);
            hd_CitaID = view.findViewById(R.id.hd_CitaID);
            hd_CitaHistoricaID = view.findViewById(R.id.hd_CitaHistoricaID);
            hd_linea = view.findViewById(R.id.hd_linea);
            hd_profesion = view.findViewById(R.id.hd_profesion);
            hd_especialidad = view.findViewById(R.id.hd_especialidad);
            hd_lineaPersona = view.findViewById(R.id.hd_lineaPersona);

            progressBar=view.findViewById(R.id.progressBar1);

            view.setOnClickListener(new View.OnClickListener() {
                /* Click en el item del historial*/
                @Override
                public void onClick(View v) {
                    // Each value is joined to an empty string so that a String extra is stored
                    // rather than a CharSequence, and the activity is started through the context
                    // passed to the adapter.
                    Intent activitySeleccionado = new Intent(context.getApplicationContext(),BuscarHistorialCrearActivity.class);
                    activitySeleccionado.putExtra("flagCita",""+hd_FlagCita.getText());
                    activitySeleccionado.putExtra("CitaID",""+hd_CitaID.getText());
                    activitySeleccionado.putExtra("CitaHistoricaID",""+hd_CitaHistoricaID.getText());
                    activitySeleccionado.putExtra("linea",""+hd_linea.getText());
                    activitySeleccionado.putExtra("cliID",""+hd_ClienteID.getText());
                    activitySeleccionado.putExtra("profID",""+hd_profesion.getText());
                    activitySeleccionado.putExtra("espID",""+hd_especialidad.getText());
                    activitySeleccionado.putExtra("linPerID",""+hd_lineaPersona.getText());
                    activitySeleccionado.putExtra("NomCli",""+tv_Cliente.getText());
                    context.startActivity(activitySeleccionado);
                }
            });
        }
    }
    /**
     * Holder for the progressbar_item layout; onBindViewHolder binds nothing to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
