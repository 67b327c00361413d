/*
 * Lists chat conversations for the doctor's side. Each row shows a patient's nickname, the time
 * and a hidden patient ID, taken from a Message list shared with the caller. Tapping a row opens
 * BuscarChatMedicoDetActivity with that ID and name, read back from the row's TextViews.
 * removeItem and restoreItem remove an entry by position and insert one back at a given position,
 * each with a matching notification.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.BuscarChatMedicoDetActivity;
import cyvador.cyvador.com.cyvador.Model.Message;
import cyvador.cyvador.com.cyvador.R;

import java.util.ArrayList;
import java.util.List;

public class ChatBoxMedicoAdapter extends RecyclerView.Adapter<ChatBoxMedicoAdapter.ChatBoxAdapterViewHolder> {

    ArrayList<Message> messageList;
    private Context context;
    String varPacienteNom;
    String varPacienteID;
    String varHora;
    String varMensaje;


    /**
     * messageList is kept by reference, so the adapter and the caller share one list.
     */
    public ChatBoxMedicoAdapter(Context context,ArrayList<Message> messageList,String varPacienteID,String varPacienteNom,String varHora,String varMensaje) {
        this.context = context;
        this.varPacienteID = varPacienteID;
        this.varPacienteNom = varPacienteNom;
        this.messageList = messageList;


        this.varMensaje = varMensaje;
        this.varHora = varHora;
    }

    @NonNull
    @Override
    public ChatBoxMedicoAdapter.ChatBoxAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buscar_chat_medico_fila, parent, false);
        return new ChatBoxAdapterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ChatBoxMedicoAdapter.ChatBoxAdapterViewHolder holder, int position) {

        Message message = messageList.get(position);

        holder.tv_Paciente.setText(message.getNickname());

        holder.tv_hora.setText(message.getHora());
        // The patient ID goes into a hidden TextView because the click listener reads the row's
        // texts, not the list.
        holder.hd_PacienteID.setText(message.getNickChateanteID());
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * All positions shift, so the whole list is redrawn.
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

    public void add(Message message) {
        messageList.add(message);
        notifyItemInserted(messageList.size() - 1);
    }

    /**
     * The position must be in range, or remove throws IndexOutOfBoundsException. The removed entry
     * is not returned, so a caller that wants to restore it must read it through getData first.
     */
    public void removeItem(int position) {
        messageList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The index may run from 0 to the size. For example, restoring at 2 in a 5-entry list moves
     * the old entries 2 to 4 down by one.
     */
    public void restoreItem(Message item, int position) {
        messageList.add(position,item);
        notifyItemInserted(position);
    }
    /**
     * Returns the live list, not a copy. Changes made through it need their own notify call.
     */
    public List<Message> getData() {
        return messageList;
    }


    public class ChatBoxAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_Paciente;
        TextView tv_hora,hd_PacienteID;


        public ChatBoxAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_Paciente = itemView.findViewById(R.id.tv_Paciente);
            tv_hora = itemView.findViewById(R.id.tv_hora);
            hd_PacienteID = itemView.findViewById(R.id.hd_PacienteID);

            // Reads the row's TextViews at click time, so it follows whatever was bound last.
            // Concatenating with "" turns each CharSequence into a String.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context.getApplicationContext(), BuscarChatMedicoDetActivity.class);
                    intent.putExtra("varChateadoID",""+ hd_PacienteID.getText());
                    intent.putExtra("varChateadoNom",""+ tv_Paciente.getText());
                    context.startActivity(intent);

                }
            });

        }


    }



}
