/*
 * Shows chat messages from a list that the caller passes in and keeps sharing. Each row shows the
 * text, the time and the sender ID. The card is offset and tinted depending on whether the sender
 * ID equals varUserID. add, addAll, addItemFirstRow, remove and clear change that shared list and
 * notify the RecyclerView.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Model.Message;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;
import java.util.ArrayList;

public class ChatBoxAdapter extends RecyclerView.Adapter<ChatBoxAdapter.ChatBoxAdapterViewHolder> {

    ArrayList<Message> messageList;
    String varUserID;
    Context context;
    String varNombreUsu;
    UsuarioDatabase usuarioDatabase;
    /**
     * The caller's list is kept by reference, so edits made through this adapter show up in the
     * caller's list. Edits the caller makes directly need their own notify call. If getInstance
     * throws IOException, the trace is printed and usuarioDatabase stays null.
     */
    public ChatBoxAdapter(Context context,ArrayList<Message> messageList,String varUserID) {
        this.messageList = messageList;
        this.varUserID = varUserID;

        try {
            usuarioDatabase=UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ChatBoxAdapter.ChatBoxAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mensaje, parent, false);
        return new ChatBoxAdapterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ChatBoxAdapter.ChatBoxAdapterViewHolder holder, int position) {

        Message message = messageList.get(position);
        holder.message.setText(message.getMessage());
        holder.tv_hora.setText(message.getHora());
        holder.hd_ID.setText(message.getNickChateanteID());

        // Fresh params are made on each bind. parametros leaves 70 on the left and parametros2
        // leaves 70 on the right, in raw pixels as setMargins takes them.
        final RelativeLayout.LayoutParams parametros = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        final RelativeLayout.LayoutParams parametros2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        parametros.setMargins(70, 0, 0,0);
        parametros2.setMargins(0, 0, 70,0);

        // Own messages are indented from the left and tinted; the others get the card's plain
        // white back, as a reused row may have shown an own message
        if( message.getNickChateanteID().equals(varUserID)){
            holder.panel_Almacen.setLayoutParams(parametros);
            holder.panel_Almacen.setCardBackgroundColor(Color.parseColor("#3344AC9C")) ;

        }
        else
        {
           holder.panel_Almacen.setLayoutParams(parametros2);
           holder.panel_Almacen.setCardBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public int getItemCount() {
        // messageList must be non-null, since there is no null guard here.
        return messageList.size();
    }

    public Message getItem(int position) {
        return messageList.get(position);
    }

    /**
     * Removes only the first entry equal to the given message. An unknown message leaves the list
     * unchanged.
     */
    public void remove(Message r) {
        int position = messageList.indexOf(r);
        if (position > -1) {
            messageList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the shared list one entry at a time, with one removal notification each.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }


    public void add(Message message) {
        messageList.add(message);
        notifyItemInserted(messageList.size() - 1);
    }
    /**
     * A front insert shifts all positions, so the whole list is redrawn.
     */
    public void addItemFirstRow(Message message) {
        messageList.add(0,message);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<Message> messageResults) {
        for (Message result : messageResults) {
            add(result);
        }
    }

    /**
     * Holds the views of one inflated item_mensaje row, looked up once.
     */
    public class ChatBoxAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView message;
        TextView nickname;
        TextView tv_hora,hd_ID;

        CardView panel_Almacen;

        public ChatBoxAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            message = itemView.findViewById(R.id.message);
            tv_hora = itemView.findViewById(R.id.tv_hora);
            hd_ID = itemView.findViewById(R.id.hd_ID);

            panel_Almacen =  itemView.findViewById(R.id.panel_Almacen);

        }

    }


}
