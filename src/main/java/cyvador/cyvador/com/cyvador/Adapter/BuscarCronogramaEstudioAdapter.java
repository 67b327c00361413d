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

/**
 * Paged list of one person's studies, using the same last-row loading footer scheme as the other
 * paged adapters.
 */
public class BuscarCronogramaEstudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Estudio> movieResults;
    private static final int LOADING = 1;

    private boolean isLoadingAdded = false;
    private String var_PersonID = "0";

    public BuscarCronogramaEstudioAdapter(Context context,String var_PersonID) {
        this.context = context;
        // Every row's image uses this single person id.
        this.var_PersonID = var_PersonID;
        this.movieResults = new ArrayList<>();
    }

    public ArrayList<Estudio> getMovies() {
        return movieResults;
    }

    public void setMovies(ArrayList<Estudio> movieResults) {
        // This swaps in the caller's list without notifying, and getMovies returns the live list.
        this.movieResults = movieResults;
    }

    private static final int ITEM = 0;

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
        View v1 = inflater.inflate(R.layout.estudio_fila, parent, false);
        viewHolder = new MovieVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;
                final Estudio result = movieResults.get(position);

                movieVH.tv_TipoInstitucion.setText(result.getTIPO_INSTITUCION());
                movieVH.tv_NomInsitucion.setText(result.getNOMBRE_INSTITUCION());
                movieVH.tv_TipoEstudio.setText(result.getTIPO_ESTUDIO());
                movieVH.tv_NomCurso.setText(result.getNOMBRE_CURSO());
                movieVH.tv_estado.setText(result.getESTADO_CARRERA());

                movieVH.tv_CMP.setText(result.getCMP());
                movieVH.tv_RNE.setText(result.getRNE());

                movieVH.hd_tipoEstudio.setText(result.getTIPO_ESTUDIO_ID());

                // Only type id "1" shows the CMP and RNE values and their labels; any other id
                // hides all four. Both branches set visibility because recycled holders keep the
                // previous row's state. A null type id throws here.
                if(result.getTIPO_ESTUDIO_ID().toString().equals("1")) {
                    movieVH.tv_CMP.setVisibility(View.VISIBLE);
                    movieVH.tv_RNE.setVisibility(View.VISIBLE);

                    movieVH.tv_nroColeMed.setVisibility(View.VISIBLE);
                    movieVH.tv_RNE_.setVisibility(View.VISIBLE);

                }
                else {
                    movieVH.tv_CMP.setVisibility(View.GONE);
                    movieVH.tv_RNE.setVisibility(View.GONE);

                    movieVH.tv_nroColeMed.setVisibility(View.GONE);
                    movieVH.tv_RNE_.setVisibility(View.GONE);

                }

                // The same image is requested for every row, so an id of 7 loads "7.png" under
                // imagenes on each row.
                String url = "http://" + Constantes.servidor("203.0.113.10") + ":8585/imagenes/"+var_PersonID+".png";
                new GetImageTask(movieVH.img_ref).execute(url);

                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // LOADING applies only to the last position while the flag is set, so nothing may be
        // appended after addLoadingFooter.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Estudio r) {
        movieResults.add(r);
        // Each append sends its own insert notification; addAll sends one per item.
        notifyItemInserted(movieResults.size() - 1);
    }
    public void addItemFirstRow(Estudio r) {
        movieResults.add(0,r);
        // An insert at the front shifts all positions, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<Estudio> moveResults) {
        for (Estudio result : moveResults) {
            add(result);
        }
    }

    public void add_New(Estudio modelCliente) {
        movieResults.add(0,modelCliente);
        notifyDataSetChanged();
    }


    public void remove(Estudio r) {
        int position = movieResults.indexOf(r);
        if (position > -1) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset before rows are removed from the front one at a time.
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
        // The footer is a blank Estudio whose view type comes only from the flag.
        add(new Estudio());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = movieResults.size() - 1;

        // This removes the last element, footer or not. An empty list gives -1 and nothing
        // changes.
        if (position > -1 && getItem(position) != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Estudio getItem(int position) {
        return movieResults.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }



    private View.OnClickListener listener;

    public class MovieVH extends RecyclerView.ViewHolder {
        TextView tv_TipoInstitucion, tv_NomInsitucion, tv_TipoEstudio, tv_NomCurso, tv_estado, tv_RNE, tv_CMP, tv_nroColeMed, tv_RNE_, hd_tipoEstudio;
        ImageView img_ref;

        ProgressBar progressBar;

        public MovieVH(View itemView) {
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
