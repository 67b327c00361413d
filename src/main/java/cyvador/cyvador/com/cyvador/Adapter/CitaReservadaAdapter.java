package cyvador.cyvador.com.cyvador.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import cyvador.cyvador.com.cyvador.Model.EnviarRankingOut;
import cyvador.cyvador.com.cyvador.Model.MedicoCitas;
import cyvador.cyvador.com.cyvador.Model.ReservarCancelarOut;
import cyvador.cyvador.com.cyvador.Model.RptaEnviarRanking;
import cyvador.cyvador.com.cyvador.Model.RptaReservarCancelar;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for reserved appointments. Every row is an ItemVH, except the last row while the loading
 * footer flag is set, which is a LoadingVH. A row can be cancelled or rated. Each action asks for
 * confirmation, shows the wait dialog and changes the row's views only when the server answers
 * "0".
 */
public class CitaReservadaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //Primero creamos las constantes que hacen referencia a la vista
    private static final int ITEM = 0;
    /**
     * View type values returned by getItemViewType. onCreateViewHolder returns null for any other
     * value.
     */
    private static final int LOADING = 1;
    private View.OnClickListener listener;
    private String var_PersonID= "0", var_PerProfesionEsp_ID = "0";

    ProgressDialog progressDialog;



//Creamos lista donde agregaremos las citas
    private ArrayList<MedicoCitas> items;



//Este atributo de tipo context le da al adapter el contexto
private Context context;
/**
 * True while a placeholder item sits at the end of the list. getItemViewType then reports that
 * last position as LOADING.
 */
private boolean isLoadingAdded = false;

private String parUserID;
private String parToken;

    //Le damos un contexto a nuestro adapter
    public CitaReservadaAdapter(Context context, String pUserID, String pToken) {
        this.context = context;

        items = new ArrayList<>();

        this.parUserID= pUserID;
        this.parToken= pToken;

        // One wait dialog is shared by the cancel and rating requests. It is built from the given
        // context, so that context must be able to show dialogs.
        progressDialog =  new ProgressDialog(context, R.style.NewDialog);
    }

    //Creamos los metodos getter y setter
    public ArrayList<MedicoCitas> getItems() {
        return items;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must notify
     * it. A null list makes getItemCount return 0.
     */
    public void setItems(ArrayList<MedicoCitas> items) {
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
        View view = inflater.inflate(R.layout.cita_reservada_fila, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemVH(view);

        return viewHolder;
    }

    //Oculta el teclado usando el comentario y el panel principal de la fila
    private void ocutarTeclado(@NonNull RecyclerView.ViewHolder holder ){
        // Hides the keyboard for both the comment field's window and the card's window. The holder
        // must be an ItemVH, or the cast throws ClassCastException.
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(((CitaReservadaAdapter.ItemVH) holder).ed_comentario.getWindowToken(), 0);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((CitaReservadaAdapter.ItemVH) holder).panel_principal;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //Bindeamos la vista con los valores que tenemos en nuestra lista que creamos arriba
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //Instanciamos los viewTypes de acuerdo al rol del adapter
        int viewTipo = getItemViewType(position);

        if( viewTipo == ITEM) {
            //Castear el viewholder a elementos del MOVIEVH
            ItemVH itemVH = ( ItemVH ) holder;
            //Obtener una cita de acuerdo al index
            MedicoCitas result = items.get( position );

            //Le decimos a itemVH que setee o asigne el texto al textview
            itemVH.tv_nroCita.setText(result.getNroCita());
            itemVH.tv_nroCita.setText(result.getNroCita());
            itemVH.tv_Medico.setText(result.getMedicoNom());
            itemVH.tv_Cliente.setText(result.getClienteNom());
            itemVH.tv_FechaCita.setText(result.getFechaCita());
            itemVH.tv_Precio.setText(result.getPrecio());
            itemVH.tv_Moneda.setText(result.getMoneda());
            itemVH.tv_TipoOficina.setText(result.getTipoOficina());
            itemVH.tv_Direccion.setText(result.getDireccion());
            itemVH.tv_confirmacion.setText(result.getConfirmacion());
            itemVH.hd_PerProEsp_ID.setText(result.getPerProfesionEsp_ID());
            itemVH.hd_Cita_ID.setText(result.getCitaID());
            itemVH.hd_Flag_mostrar_estrella.setText(result.getFlag_mostrar_estrella());
            itemVH.hd_ranking.setText(result.getRankin());
            itemVH.ed_comentario.setText(result.getComentario());



            // Runs on every bind, so binding a row always hides an open keyboard.
            ocutarTeclado(holder);

            // Tapping the card outside the comment field closes the keyboard.
            itemVH.panel_principal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(position > -1) {
                        ocutarTeclado(holder);
                    }
                }
            });




            itemVH.btn_Anular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posicion = holder.getAdapterPosition();
                    if(posicion > -1) {
                        // The cita ID is read from the list at the holder's current position, not
                        // from the hidden hd_Cita_ID view.
                        String varCitaID = items.get(posicion).getCitaID();
                        cargarAnulacionReserva(varCitaID, v, posicion, holder);
                    }
                }
            });

            // The star flag decides what the row shows. "1" hides cancel, and only a CONFIRMADA
            // row also gets an editable rating, a send button and the comment. "2" shows the
            // stored rating read-only with the comment. Any other value hides rating and comment,
            // and shows cancel unless the state is ANULADA. The flag and the confirmation must not
            // be null.
            if(result.getFlag_mostrar_estrella().toString().equals("1")){

                itemVH.btn_Anular.setVisibility(View.GONE);

                if(result.getConfirmacion().toString().equals("CONFIRMADA")){

                    itemVH.simpleRatingBar.setVisibility(View.VISIBLE);
                    itemVH.simpleRatingBar.setIsIndicator(false);
                    itemVH.btn_enviarRanking.setVisibility(View.VISIBLE);
                    // getRankin must be a numeric string such as "4.5". Otherwise Float.parseFloat
                    // throws NumberFormatException while binding.
                    itemVH.simpleRatingBar.setRating(Float.parseFloat(result.getRankin()));
                    itemVH.ed_comentario.setVisibility(View.VISIBLE);
                }else{
                    itemVH.simpleRatingBar.setVisibility(View.GONE);
                    itemVH.btn_enviarRanking.setVisibility(View.GONE);
                    itemVH.ed_comentario.setVisibility(View.GONE);
                }




            }else if(result.getFlag_mostrar_estrella().toString().equals("2")){
                itemVH.simpleRatingBar.setVisibility(View.VISIBLE);
                // Indicator mode makes the bar read-only, so a rating already sent cannot be
                // changed.
                itemVH.simpleRatingBar.setIsIndicator(true);
                itemVH.simpleRatingBar.setRating(Float.parseFloat(result.getRankin()));

                itemVH.btn_enviarRanking.setVisibility(View.GONE);
                itemVH.btn_Anular.setVisibility(View.GONE);
                itemVH.ed_comentario.setVisibility(View.VISIBLE);
            }else{
                itemVH.simpleRatingBar.setVisibility(View.GONE);
                itemVH.btn_enviarRanking.setVisibility(View.GONE);
                itemVH.ed_comentario.setVisibility(View.GONE);

                if(result.getConfirmacion().equals("ANULADA")) {
                    itemVH.btn_Anular.setVisibility(View.GONE);
                }else{
                    itemVH.btn_Anular.setVisibility(View.VISIBLE);
                }
            }




            itemVH.btn_enviarRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posicion = holder.getAdapterPosition();
                    if(posicion > -1) {

                        String varCitaID = items.get(posicion).getCitaID();
                        // The rating goes out as the float's text form. For example, 4 stars is
                        // sent as "4.0".
                        float f_varRancking = ((CitaReservadaAdapter.ItemVH) holder).simpleRatingBar.getRating();

                        String varComentario = ((CitaReservadaAdapter.ItemVH) holder).ed_comentario.getText().toString();
                        enviarRanking(varCitaID, String.valueOf(f_varRancking), varComentario, v, posicion, holder);

                    }
                }
            });


        }
    }

    //Metodo para confirmar la anulacion de la cita reservada
    private void cargarAnulacionReserva(String varCitaID, View v, int position, RecyclerView.ViewHolder holder) {
        // The dialog cannot be dismissed by tapping outside it. Only "Aceptar" starts the
        // cancellation request.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirmar Anulación de Cita reservada");
        builder.setMessage("¿ Acepta anular la reserva ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //aceptar anulacion
                aceptarCancelar(varCitaID, v, position, holder);
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                cancelar();
            }
        });
        builder.show();
    }

    /**
     * Shows the wait dialog first, then builds the request from the cita ID, the trimmed user ID
     * and the token. None of them may be null, since toString is called on each.
     */
    public void aceptarCancelar(String varCitaID, View v, int position, RecyclerView.ViewHolder holder) {
        AbrirEspera();
        ReservarCancelarOut reservarCancelarOut = new ReservarCancelarOut();
        reservarCancelarOut.setCitaID(varCitaID.toString());
        reservarCancelarOut.setUserID(parUserID.toString().trim());
        reservarCancelarOut.setToken(parToken.toString());

        enviarAnulacion(reservarCancelarOut, v, position, holder );
    }

    private void enviarAnulacion(ReservarCancelarOut reservarCancelarOut, View view, int position, RecyclerView.ViewHolder holder) {


        // Asynchronous Retrofit call. On Android its callbacks run on the main thread, so the
        // row's views are touched directly.
        ApiClient.getMyApiClient().postInsReservarCancelar(reservarCancelarOut).enqueue(new Callback<RptaReservarCancelar>() {
            @Override
            public void onResponse(Call<RptaReservarCancelar> call, Response<RptaReservarCancelar> response) {
                if (response.isSuccessful()) {
                    // Result "0" means success. Only then is the row's item marked ANULADA and,
                    // while the holder still shows that row, the cancel button hidden and the
                    // state text set. Any other result shows an error toast, and an HTTP error
                    // only closes the wait dialog. The holder must be an ItemVH.
                    if (response.body().getInsReservarCancelarResult().toString().equals("0")) {
                        CerrarEspera();
                        Toast toast = Toast.makeText(context, "Anulación correcta", Toast.LENGTH_SHORT);
                        toast.show();

                        items.get(position).setConfirmacion("ANULADA");
                        if (holder.getAdapterPosition() == position) {
                            ((ItemVH) holder).btn_Anular.setVisibility(View.GONE);
                            ((ItemVH) holder).tv_confirmacion.setText("ANULADA");
                        }
                    } else {
                        Toast toast = Toast.makeText(context, "Error al Anular", Toast.LENGTH_SHORT);
                        toast.show();
                        CerrarEspera();
                    }
                } else {
                    CerrarEspera();

                }
            }

            @Override
            public void onFailure(Call<RptaReservarCancelar> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * Same confirmation pattern as cancellation. Only "Aceptar" sends the rating and the comment.
     */
    private void enviarRanking(String varCitaID, String varRancking, String varComentario, View v, int position, RecyclerView.ViewHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirmar Calificación del Médico ");
        builder.setMessage("¿ Acepta enviar la calificación ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //aceptar calificacion
                aceptarRanking(varCitaID, varRancking,varComentario, v, position, holder);
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                cancelar();
            }
        });
        builder.show();
    }

    /**
     * Shows the wait dialog, then builds the rating request. All arguments and the stored user ID
     * and token must be non-null.
     */
    public void aceptarRanking(String varCitaID, String varRancking, String varComentario, View v, int position, RecyclerView.ViewHolder holder) {
        AbrirEspera();
        EnviarRankingOut enviarRankingOut = new EnviarRankingOut();
        enviarRankingOut.setCitaID(varCitaID.toString());
        enviarRankingOut.setRanking(varRancking.toString());

        enviarRankingOut.setComentario(varComentario.toString());
        enviarRankingOut.setUserID(parUserID.toString().trim());
        enviarRankingOut.setToken(parToken.toString());


        EnviarRanking(enviarRankingOut, v, position, holder);
    }
    private void EnviarRanking(EnviarRankingOut enviarRankingOut, View view, int position, RecyclerView.ViewHolder holder) {
        ApiClient.getMyApiClient().postInsEnviarRanking(enviarRankingOut).enqueue(new Callback<RptaEnviarRanking>() {
            @Override
            public void onResponse(Call<RptaEnviarRanking> call, Response<RptaEnviarRanking> response) {
                if (response.isSuccessful()) {
                    // On result "0" the row's item keeps the sent rating (flag "2") and, while the
                    // holder still shows that row, the send button is hidden and the bar is
                    // locked, so the same rating is not sent twice from this row.
                    if (response.body().getInsEnviarRankingResult().toString().equals("0")) {
                        CerrarEspera();
                        Toast toast = Toast.makeText(context, "Calificación correcta", Toast.LENGTH_SHORT);
                        toast.show();
                        MedicoCitas cita = items.get(position);
                        cita.setFlag_mostrar_estrella("2");
                        cita.setRankin(enviarRankingOut.getRanking());
                        cita.setComentario(enviarRankingOut.getComentario());
                        if (holder.getAdapterPosition() == position) {
                            ((ItemVH) holder).btn_enviarRanking.setVisibility(View.GONE);
                            ((ItemVH) holder).simpleRatingBar.setIsIndicator(true);
                        }

                    } else {
                        Toast toast = Toast.makeText(context, "Error al enviar Calificación", Toast.LENGTH_SHORT);
                        toast.show();
                        CerrarEspera();
                    }
                } else {
                    CerrarEspera();

                }
            }

            @Override
            public void onFailure(Call<RptaEnviarRanking> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    //Muestra el dialogo de espera
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
    }

    //Cierra el dialogo de espera si esta visible
    private void CerrarEspera(){
        // Skips dismiss when the dialog is already hidden, so every response path can call it.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }


    //Metodo para retornar la cantidad de elementos
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Handler for the "Cancelar" button. It does nothing, and the dialog closes by itself after
     * the press.
     */
    public void cancelar(){
    }



    /*
Metodo que retornara si la fila es de tipo loading o es de tipo Item
 */
    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while isLoadingAdded is true. For
        // example, with 5 items and the footer added, position 4 is LOADING and positions 0 to 3
        // are ITEM.
        return (position == items.size() - 1 && isLoadingAdded)
                ? LOADING
                : ITEM;
    }

    /*
    Los siguientes metodos sirven para agregar o remover Items
    */
    public void add(MedicoCitas r) {
        items.add(r);
        // Notifies only the newly appended last position.
        notifyItemInserted(items.size()  - 1);
    }

    /**
     * Inserting at index 0 shifts every position, so the whole data set is reported as changed.
     */
    public void addItemFirstRow(MedicoCitas r) {
        items.add( 0, r );
        notifyDataSetChanged();
    }

    /**
     * Adds items one by one, with one insert notification each. A null argument throws
     * NullPointerException.
     */
    public void addAll(ArrayList<MedicoCitas> results) {
        for (MedicoCitas result : results) {
            add(result);
        }
    }

    public void add_New(MedicoCitas r) {
        items.add( 0, r );
        notifyDataSetChanged();
    }




    /**
     * Removes the first element equal to r. Does nothing when r is not in the list.
     */
    public void remove(MedicoCitas r) {
        int position = items.indexOf(r);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The footer flag is cleared first so no row counts as LOADING during removal. Items are
     * removed from the front, one notification each.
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
     * The flag is set before the empty placeholder is appended, so the new last row is created as
     * LOADING. Call this only after the real items are added.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new MedicoCitas());
    }

    /**
     * Removes the last element, whatever it is, treating it as the footer. Does nothing on an
     * empty list.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (position > -1 && getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MedicoCitas getItem(int position) {
        return items.get(position);
    }


//Clase para cargar el LoadingVH
    protected class LoadingVH extends RecyclerView.ViewHolder {

        /**
         * Holder for the footer row. Nothing is bound to it.
         */
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }



    // Esta clase o subclase hereda del Viewholder
    //Esta clase retornara un view junto con los datos del layout
    //y lo convierte en una vista que podemos usar en el RecyclerView
    public class ItemVH extends RecyclerView.ViewHolder {

        TextView hd_PerProEsp_ID;
        TextView hd_Cita_ID;
        TextView tv_nroCita;
        TextView tv_Medico;
        TextView tv_Cliente;
        TextView tv_FechaCita;
        TextView tv_Moneda;
        TextView tv_Precio;
        TextView tv_TipoOficina;
        TextView tv_Direccion;
        TextView tv_confirmacion;
        Button btn_Anular;
        Button btn_enviarRanking;
        RatingBar simpleRatingBar;




        ProgressBar progressBar;
        ImageView img_ref;
        TextView hd_Flag_mostrar_estrella;
        TextView hd_ranking;
        EditText ed_comentario;
        CardView panel_principal;


        /**
         * Looks up each view of cita_reservada_fila once per holder. An ID absent from the
         * inflated layout leaves its field null.
         */
        public ItemVH(@NonNull View itemView) {
            super(itemView);



            hd_PerProEsp_ID = itemView.findViewById( R.id.hd_PerProEsp_ID);
            hd_Cita_ID = itemView.findViewById( R.id.hd_Cita_ID);
            tv_nroCita = itemView.findViewById( R.id.tv_nroCita);
            tv_Medico = itemView.findViewById( R.id.tv_Medico);
            tv_Cliente = itemView.findViewById( R.id.tv_Cliente);
            tv_FechaCita = itemView.findViewById( R.id.tv_FechaCita);
            tv_Moneda = itemView.findViewById( R.id.tv_Moneda);
            tv_Precio = itemView.findViewById( R.id.tv_Precio);
            tv_TipoOficina = itemView.findViewById( R.id.tv_TipoOficina);
            tv_Direccion = itemView.findViewById( R.id.tv_Direccion);
            tv_confirmacion = itemView.findViewById( R.id.tv_confirmacion);
            btn_Anular = itemView.findViewById(R.id.btn_Anular);
            btn_enviarRanking=itemView.findViewById(R.id.btn_enviarRanking);


            simpleRatingBar= itemView.findViewById(R.id.simpleRatingBar);
            hd_Flag_mostrar_estrella= itemView.findViewById(R.id.hd_Flag_mostrar_estrella);
            hd_ranking= itemView.findViewById(R.id.hd_ranking);
            ed_comentario= itemView.findViewById(R.id.ed_comentario);
            panel_principal= itemView.findViewById(R.id.panel_principal);




            progressBar= itemView.findViewById(R.id.progressBar1);




        }
    }




}
