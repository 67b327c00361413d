package cyvador.cyvador.com.cyvador.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Model.Comentario;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

/**
 * Display-only adapter for comments. Each row shows the text, the name and the date. It uses the
 * same loading footer scheme as the appointment list, where the last row becomes LOADING while
 * isLoadingAdded is true.
 */
public class ComentarioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //Primero creamos las constantes que hacen referencia a la vista
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private View.OnClickListener listener;

    ProgressDialog progressDialog;

    //Creamos lista donde agregaremos los comentarios
    private ArrayList<Comentario> items;



    //Este atributo de tipo context no se usa en este adapter
    private Context context;
    private boolean isLoadingAdded = false;



    public ComentarioAdapter() {
        this.context = context;

        // The list starts empty, so getItemCount is 0 until items are added.
        items = new ArrayList<>();

    }

    //Creamos los metodos getter y setter
    public ArrayList<Comentario> getItems() {
        return items;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must notify
     * it.
     */
    public void setItems(ArrayList<Comentario> items) {
        this.items = items;
    }





    //Crear la vista
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        //Switch que maneja los elementos, dependiendo de si esta cargando un ITEM o la BARRA DE CARGA
        switch (viewType) {
            case ITEM:
                //instanciamos el objeto viewHolder con el metodo getViewHolder
                viewHolder = getViewHolder(parent, inflater);


                break;
            case LOADING:
                //El recyclerView llama al layout con progreesBar
                View view = inflater.inflate(R.layout.progressbar_item, parent, false);
                //instanciamos el objeto viewHolder
                viewHolder = new LoadingVH(view);

                break;
        }
        return viewHolder;
    }

    //Asignamos un objeto viewholder a travez de getviewholder
    //recibira de parametro, el contenedor Viewgroup y un inflater
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.cometario_fila, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemVH(view);

        return viewHolder;
    }



    //Bindeamos la vista con los valores que tenemos en nuestra lista que creamos arriba
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //Instanciamos los viewTypes de acuerdo al rol del adapter
        int viewTipo = getItemViewType(position);

        // LOADING rows bind nothing. Only ITEM rows are filled from the list.
        if( viewTipo == ITEM) {
            //Castear el viewholder a elementos del MOVIEVH
            ItemVH itemVH = ( ItemVH ) holder;
            //Obtener un comentario de acuerdo al index
            Comentario result = items.get( position );

            //Le decimos a itemVH que setee o asigne el texto al textview
            itemVH.tv_comentario.setText(result.getComentario());
            itemVH.tv_nombre.setText(result.getNombre());
            itemVH.tv_fecha.setText(result.getFecha());




        }
    }



    //Metodo para retornar la cantidad de elementos
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /*
Metodo que retornara si la fila es de tipo loading o es de tipo Item
 */
    @Override
    public int getItemViewType(int position) {
        // For example, with 3 comments plus the footer, position 3 is LOADING. Without the footer,
        // every position is ITEM.
        return (position == items.size() - 1 && isLoadingAdded)
                ? LOADING
                : ITEM;
    }

    /*
    Los siguientes metodos sirven para agregar o remover Items
    */
    public void add(Comentario r) {
        items.add(r);
        notifyItemInserted(items.size()  - 1);
    }

    public void addItemFirstRow(Comentario r) {
        // Inserting at index 0 shifts every position, so the whole data set is reported as
        // changed.
        items.add( 0, r );
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<Comentario> results) {
        // One insert notification per item. A null argument throws NullPointerException.
        for (Comentario result : results) {
            add(result);
        }
    }

    public void add_New(Comentario r) {
        items.add( 0, r );
        notifyDataSetChanged();
    }




    /**
     * Removes the first element equal to r. Does nothing when it is absent.
     */
    public void remove(Comentario r) {
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, then items are removed from the front until the list is
        // empty.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the empty Comentario is appended, so that row is created as
        // LOADING.
        isLoadingAdded = true;
        add(new Comentario());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes the last element, treating it as the footer. Does nothing on an empty list.
        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Comentario getItem(int position) {
        return items.get(position);
    }


    //Clase para cargar el LoadingVH
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }



    // Esta clase o subclase hereda del Viewholder
    //Esta clase retornara un view junto con los datos del layout
    //y lo convierte en una vista que podemos usar en el RecyclerView
    public class ItemVH extends RecyclerView.ViewHolder {


        TextView tv_comentario;
        RatingBar simpleRatingBar;
        ProgressBar progressBar;
        TextView tv_nombre;
        TextView tv_fecha;

        public ItemVH(@NonNull View itemView) {
            super(itemView);



            // Only the three text views are bound. IDs absent from cometario_fila leave their
            // fields null.
            tv_comentario = itemView.findViewById( R.id.tv_comentario);
            tv_nombre = itemView.findViewById( R.id.tv_nombre);
            tv_fecha = itemView.findViewById( R.id.tv_fecha);





            progressBar= itemView.findViewById(R.id.progressBar1);




        }
    }




}
