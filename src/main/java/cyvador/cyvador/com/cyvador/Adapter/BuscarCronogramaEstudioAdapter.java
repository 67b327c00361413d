/*
 * Feeds a RecyclerView with Estudio rows that describe a person's studies: institution type and
 * name, study type, course, status, and CMP and RNE numbers. The CMP and RNE fields and their
 * labels are shown only when the study type ID is "1". Every row loads the same image, built from
 * the var_PersonID given to the constructor. Entries are appended, removed or cleared through the
 * list methods. While isLoadingAdded is set, the last entry is a blank Estudio drawn as a progress
 * bar.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import cyvador.cyvador.com.cyvador.utils.Constantes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Model.Estudio;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

public class BuscarCronogramaEstudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Estudio> items;
    private static final int LOADING = 1;

    private boolean isLoadingAdded = false;
    /**
     * Set by the constructor and used only to build the image URL, so all rows show the same
     * picture.
     */
    private String var_PersonID = "0";

    public BuscarCronogramaEstudioAdapter(Context context,String var_PersonID) {
        this.context = context;
        this.var_PersonID = var_PersonID;
        this.items = new ArrayList<>();
    }

    public ArrayList<Estudio> getItems() {
        return items;
    }

    public void setItems(ArrayList<Estudio> items) {
        // This swaps in the caller's list without notifying, and getItems returns the live list.
        this.items = items;
    }

    private static final int ITEM = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType produces only ITEM or LOADING. Any other value would return a null
        // holder.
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
        View v1 = inflater.inflate(R.layout.estudio_fila, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemVH itemVH = (ItemVH) holder;
                final Estudio result = items.get(position);

                itemVH.tv_TipoInstitucion.setText(result.getTIPO_INSTITUCION());
                itemVH.tv_NomInsitucion.setText(result.getNOMBRE_INSTITUCION());
                itemVH.tv_TipoEstudio.setText(result.getTIPO_ESTUDIO());
                itemVH.tv_NomCurso.setText(result.getNOMBRE_CURSO());
                itemVH.tv_estado.setText(result.getESTADO_CARRERA());

                itemVH.tv_CMP.setText(result.getCMP());
                itemVH.tv_RNE.setText(result.getRNE());

                // The raw study type ID is also stored in a hidden TextView. getTIPO_ESTUDIO_ID
                // must be non-null, because the check below calls toString on it.
                itemVH.hd_tipoEstudio.setText(result.getTIPO_ESTUDIO_ID());

                // Both branches set all four views because holders are recycled, so a row that
                // showed CMP and RNE must hide them again. For example, "1" shows them, while "2"
                // makes all four GONE, which frees their layout space.
                if(result.getTIPO_ESTUDIO_ID().toString().equals("1")) {
                    itemVH.tv_CMP.setVisibility(View.VISIBLE);
                    itemVH.tv_RNE.setVisibility(View.VISIBLE);

                    itemVH.tv_nroColeMed.setVisibility(View.VISIBLE);
                    itemVH.tv_RNE_.setVisibility(View.VISIBLE);

                }
                else {
                    itemVH.tv_CMP.setVisibility(View.GONE);
                    itemVH.tv_RNE.setVisibility(View.GONE);

                    itemVH.tv_nroColeMed.setVisibility(View.GONE);
                    itemVH.tv_RNE_.setVisibility(View.GONE);

                }

                // This URL uses var_PersonID and a .png under imagenes. For example, var_PersonID
                // 17 gives .../imagenes/17.png on port 8585 for every row.
                String url = "http://" + Constantes.servidor("203.0.113.10") + ":8585/imagenes/"+var_PersonID+".png";
                new GetImageTask(itemVH.img_ref).execute(url);

                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the flag set, only the final position is LOADING. For example, 3 entries make
        // position 2 the footer.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Estudio r) {
        items.add(r);
        notifyItemInserted(items.size() - 1);
    }
    /**
     * A front insert shifts all positions, so every row is redrawn. add_New does the same.
     */
    public void addItemFirstRow(Estudio r) {
        items.add(0,r);
        notifyDataSetChanged();
    }

    /**
     * Goes through add, which sends one insert notification per element.
     */
    public void addAll(ArrayList<Estudio> results) {
        for (Estudio result : results) {
            add(result);
        }
    }

    public void add_New(Estudio modelCliente) {
        items.add(0,modelCliente);
        notifyDataSetChanged();
    }


    /**
     * Matches with equals through indexOf. An entry that is not present is ignored.
     */
    public void remove(Estudio r) {
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag, then empties the list with one removal notification per entry.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The blank Estudio appended here is the footer entry. It is counted by getItemCount and
     * indexed like any other row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Estudio());
    }

    /**
     * Removes the last entry whenever the list is non-empty, so it belongs only after
     * addLoadingFooter.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Estudio getItem(int position) {
        return items.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }



    private View.OnClickListener listener;

    /**
     * Looks up the row views once per holder. The bind step sets their text and visibility, and
     * rows get no click handler.
     */
    public class ItemVH extends RecyclerView.ViewHolder {
        TextView tv_TipoInstitucion, tv_NomInsitucion, tv_TipoEstudio, tv_NomCurso, tv_estado, tv_RNE, tv_CMP, tv_nroColeMed, tv_RNE_, hd_tipoEstudio;
        ImageView img_ref;

        ProgressBar progressBar;

        public ItemVH(View itemView) {
            super(itemView);

            tv_nroColeMed = itemView.findViewById(R.id.tv_nroColeMed);
            tv_CMP = itemView.findViewById(R.id.tv_CMP);

            tv_RNE_ = itemView.findViewById(R.id.tv_RNE_);
            tv_RNE = itemView.findViewById(R.id.tv_RNE);

            tv_TipoInstitucion = itemView.findViewById(R.id.tv_TipoInstitucion);
            tv_NomInsitucion = itemView.findViewById(R.id.tv_NomInsitucion);

            tv_TipoEstudio = itemView.findViewById(R.id.tv_TipoEstudio);
            tv_NomCurso = itemView.findViewById(R.id.tv_NomCurso);

            tv_estado = itemView.findViewById(R.id.tv_estado);
            hd_tipoEstudio = itemView.findViewById(R.id.hd_tipoEstudio);

            img_ref = itemView.findViewById(R.id.img_ref);

            progressBar = itemView.findViewById(R.id.progressBar1);


        }

    }

}
