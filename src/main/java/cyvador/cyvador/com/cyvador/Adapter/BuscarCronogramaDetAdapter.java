/*
 * Feeds a RecyclerView with Articulo rows that show a professional's specialty, name, RNE, CMP,
 * vote count and star rating, plus a photo whose URL is built from the row's PersonaID. Rows are
 * appended through add or addAll and removed one at a time. While isLoadingAdded is true, a
 * trailing blank Articulo turns the last row into a progress bar. A row click saves that row's
 * texts into the local user database for the first stored user. It then opens
 * FragmentoDatosProfesionalActivity with those texts and the four location strings given to the
 * constructor.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import cyvador.cyvador.com.cyvador.utils.Constantes;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.FragmentoDatosProfesionalActivity;
import cyvador.cyvador.com.cyvador.Model.Articulo;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;
import java.util.ArrayList;

public class BuscarCronogramaDetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Articulo> items;
    /**
     * View type of the progress footer. ITEM below is 0, and getItemViewType returns only these
     * two values.
     */
    private static final int LOADING = 1;

    /**
     * True only between addLoadingFooter and removeLoadingFooter or clear. While it is true, the
     * last list entry is drawn as the footer rather than as an Articulo.
     */
    private boolean isLoadingAdded = false;
    private String var_PersonID = "0";
    private String var_PerProfesionEsp_ID = "0";

    /**
     * The four location strings are kept only so they can be forwarded as extras on a row click.
     * If getInstance throws IOException, the trace is printed and usuarioDatabase stays null.
     */
    public BuscarCronogramaDetAdapter(Context context, String varPais,String varDepa,String varProv,String varDitrito) {
        this.context = context;
        this.items = new ArrayList<>();

        this.varPais=varPais;
        this.varDepa=varDepa;
        this.varProv=varProv;
        this.varDitrito=varDitrito;

        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Articulo> getItems() {
        return items;
    }

    public void setItems(ArrayList<Articulo> items) {
        // This swaps in the caller's list without notifying the RecyclerView, so the caller must
        // notify it. getItems likewise hands out the live list, not a copy.
        this.items = items;
    }

    private static final int ITEM = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any viewType other than ITEM or LOADING would return a null holder. getItemViewType
        // produces only these two.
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
        View v1 = inflater.inflate(R.layout.especialidad_fila, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type decides the cast, so the footer position is never cast to ItemVH.
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemVH itemVH = (ItemVH) holder;
                final Articulo result = items.get(position);

                itemVH.tv_Especialidad.setText(result.getEspecialidad());
                itemVH.tv_NomProfesional.setText(result.getNombre());
                itemVH.tv_RNE.setText(result.getRNE());
                itemVH.tv_CMP.setText(result.getCMP());

                // PersonaID and PerProfesionEsp_ID go into hidden TextViews so that the click
                // listener can read them back from the row's views.
                itemVH.hd_medicoID.setText(result.getPersonaID());
                itemVH.hd_PerProfesionEsp_ID.setText(result.getPerProfesionEsp_ID());

                itemVH.tv_votantes.setText(result.getVotantes());
                itemVH.hd_ranking.setText(result.getRankin());
                // The rating text must parse as a float, for example "4.5" gives 4.5 stars.
                // Non-numeric text throws NumberFormatException during the bind.
                Float rating =   Float.parseFloat(result.getRankin().toString());
                itemVH.simpleRatingBar.setRating(rating);

                // The URL points to port 8585 under fotosMedicos, named after the PersonaID with
                // .jpg, so PersonaID 17 gives .../fotosMedicos/17.jpg. A new GetImageTask is
                // created on every bind.
                String url = "http://" + Constantes.servidor("203.0.113.10") + ":8585/fotosMedicos/"+result.getPersonaID()+".jpg";
                new GetImageTask(itemVH.img_ref).execute(url);

                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but the other methods use items directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set. For example,
        // with 5 entries and the flag set, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends and notifies only the new last index, so existing rows are not rebound.
     */
    public void add(Articulo r) {
        items.add(r);
        notifyItemInserted(items.size() - 1);
    }
    /**
     * Inserting at 0 shifts every position, so the whole list is redrawn. add_New below does the
     * same.
     */
    public void addItemFirstRow(Articulo r) {
        items.add(0,r);
        notifyDataSetChanged();
    }

    /**
     * Goes through add, which gives one insert notification per element.
     */
    public void addAll(ArrayList<Articulo> results) {
        for (Articulo result : results) {
            add(result);
        }
    }

    public void add_New(Articulo modelCliente) {
        items.add(0,modelCliente);
        notifyDataSetChanged();
    }


    /**
     * Finds the entry with indexOf, which uses equals, and removes only the first match. If there
     * is no match, nothing changes.
     */
    public void remove(Articulo r) {
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Drops the footer flag first, then removes position 0 until the list is empty, with one
     * removal notification per entry.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Does exactly what clear does.
     */
    public void comparar_no_ingresar() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Sets the flag before appending, so the new blank Articulo at the end is bound as LOADING.
     * The placeholder counts in getItemCount.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Articulo());
    }

    /**
     * Removes whatever entry is last whenever the list is non-empty, so it belongs only after
     * addLoadingFooter. The null check skips only a stored null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Articulo getItem(int position) {
        return items.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stays null if getInstance threw in the constructor.
     */
    UsuarioDatabase usuarioDatabase;
    private View.OnClickListener listener;
    private String varPais;
    private String varDepa;
    private String varProv;
    private String varDitrito;
    /**
     * Looks up the row views once per holder. The click listener reads their texts at click time,
     * so it always acts on the data of the latest bind.
     */
    public class ItemVH extends RecyclerView.ViewHolder {
        TextView tv_Especialidad,tv_NomProfesional,tv_RNE,tv_CMP,hd_medicoID,tv_votantes,hd_PerProfesionEsp_ID,hd_ranking;
        ImageView img_ref;
        RatingBar simpleRatingBar;
        ProgressBar progressBar;

        public ItemVH(View itemView) {
            super(itemView);

            tv_Especialidad = itemView.findViewById(R.id.tv_Especialidad);
            tv_NomProfesional = itemView.findViewById(R.id.tv_NomProfesional);
            tv_RNE = itemView.findViewById(R.id.tv_RNE);
            tv_CMP= itemView.findViewById(R.id.tv_CMP);
            tv_votantes =itemView.findViewById(R.id.tv_votantes);
            hd_medicoID =itemView.findViewById(R.id.hd_medicoID);

            hd_PerProfesionEsp_ID =itemView.findViewById(R.id.hd_PerProfesionEsp_ID);

            img_ref= itemView.findViewById(R.id.img_ref);
            simpleRatingBar=itemView.findViewById(R.id.simpleRatingBar);
            hd_ranking=itemView.findViewById(R.id.hd_ranking);

            progressBar=itemView.findViewById(R.id.progressBar1);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Takes MedicoPacienteID from the first row of loadFullName. An empty result
                    // throws IndexOutOfBoundsException before anything is saved or opened.
                    String var_UsuarioPaciente_ID=    usuarioDatabase.getUsuarioDao().loadFullName().get(0).getMedicoPacienteID();
                    // Saves the chosen professional's IDs, name, rating and votes for that user
                    // before the activity is started.
                    usuarioDatabase.getUsuarioDao().updateDatosMedicoDB(var_UsuarioPaciente_ID,hd_medicoID.getText().toString(), hd_PerProfesionEsp_ID.getText().toString(),tv_NomProfesional.getText().toString(),hd_ranking.getText().toString(),tv_votantes.getText().toString());

                    // Each extra is a String made by concatenating with "". A location field that
                    // was null in the constructor arrives as the text "null".
                    Intent intent = new Intent(context.getApplicationContext(), FragmentoDatosProfesionalActivity.class);
                    intent.putExtra("pantalla", "1");
                    intent.putExtra("PersonID", ""+ hd_medicoID.getText());
                    intent.putExtra("PerProfesionEsp_ID", ""+ hd_PerProfesionEsp_ID.getText());

                    intent.putExtra("nomMedico", ""+ tv_NomProfesional.getText());

                    intent.putExtra("varPais", ""+ varPais);
                    intent.putExtra("varDepa", ""+ varDepa);
                    intent.putExtra("varProv", ""+ varProv);
                    intent.putExtra("varDitrito", ""+ varDitrito);

                    intent.putExtra("ranking", ""+ hd_ranking.getText());
                    intent.putExtra("votantes", ""+ tv_votantes.getText());

                    context.startActivity(intent);

                }
            });

        }

    }


}
