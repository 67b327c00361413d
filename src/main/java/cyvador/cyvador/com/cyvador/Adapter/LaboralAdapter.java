/*
 * Shows work-history entries (CV) in a RecyclerView as read-only rows with start and end dates,
 * institution name, position and functions. Rows are bound from items by position, and no per-row
 * click actions are set. The loading footer works as in the schedule adapter: addLoadingFooter
 * appends an empty CV and sets isLoadingAdded, the last position renders as LOADING while that
 * flag holds, and removeLoadingFooter clears the flag and drops the last element.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Model.CV;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

public class LaboralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CV> items;
    private Context context;
    private View.OnClickListener listener;

    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear; only while it is true
     * is the last position typed LOADING.
     */
    private boolean isLoadingAdded = false;
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private String var_PersonID  = "0";

    /**
     * The context is kept for the adapter's lifetime; items always starts as an empty list.
     */
    public LaboralAdapter(Context context, String PersonID) {
        this.context = context;
        var_PersonID = PersonID ;
        items = new ArrayList<>();
    }

    public ArrayList<CV> getItems() {
        return items;
    }

    /**
     * Swaps the list reference without notifying; the caller must refresh the RecyclerView.
     */
    public void setItems(ArrayList<CV> items) {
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
        View v1 = inflater.inflate(R.layout.cv_fila, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows skip binding; only ITEM rows are cast to ItemVH.
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemVH itemVH = (ItemVH) holder;

                // The footer placeholder never gets here, because its position resolves to
                // LOADING.
                final CV item = items.get(position);
                itemVH.tv_fecIni.setText(item.getFECHA_INI());
                itemVH.tv_fechFin.setText(item.getFECHA_FIN());
                itemVH.tv_NomEmpresa.setText(item.getNOMBRE_INSTITUCION());
                itemVH.tv_Cargo.setText(item.getCARGO());
                itemVH.tv_Funcion.setText(item.getFUNCIONES());

                break;

            case LOADING:
//                Do nothing
                break;
        }
    }



    @Override
    public int getItemCount() {
        // Returns zero for a null list, so a null passed to setItems does not crash counting.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with three elements and the flag set, position 2 is LOADING; without the
        // flag, all three are ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */


    public void add(CV r) {
        // Notifies one insertion at the new last index.
        items.add(r);
        notifyItemInserted(items.size() - 1);
    }

    public void addItemFirstRow(CV e) {
        // Prepending shifts all rows, hence the full refresh.
        items.add(0, e);  // add to zero index place
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<CV> results) {
        // Each element is added separately, producing one insertion notice apiece.
        for (CV result : results) {
            add(result);
        }
    }


    public void add_New(CV e) {
        items.add(0, e);  // add to zero index place
        notifyDataSetChanged();
    }


    public void remove(CV r) {
        // Matches by equals and removes only the first occurrence; an absent element is ignored.
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Resets the footer flag, then removes index 0 until nothing is left.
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
        // The footer is an empty CV, so getItem on the last position returns a blank entry while
        // the flag is set.
        add(new CV());
    }

    public void removeLoadingFooter() {
        // Clears the flag first and removes the last element if the list is not empty, whether or
        // not that element is the placeholder.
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
    public CV getItem(int position) {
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

        TextView tv_fecIni;
        TextView tv_fechFin;
        TextView tv_NomEmpresa;
        TextView tv_Cargo;
        TextView tv_Funcion;

        ProgressBar progressBar;



        /**
         * Finds each field view once per inflated row, for reuse on later binds.
         */
        public ItemVH(View itemView) {
            super(itemView);

            tv_fecIni = itemView.findViewById(R.id.tv_fecIni);
            tv_fechFin = itemView.findViewById(R.id.tv_fechFin);
            tv_NomEmpresa = itemView.findViewById(R.id.tv_NomEmpresa);
            tv_Cargo = itemView.findViewById(R.id.tv_Cargo);

            tv_Funcion = itemView.findViewById(R.id.tv_Funcion);

            progressBar   = itemView.findViewById(R.id.progressBar1);

        }
    }


    /**
     * Footer holder with no bound views.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
