/*
 * Shows a doctor's chat inbox: onCreateView reads the first stored user from the local database
 * into the session fields, then wires a patient search box, loads the saved chats and listens on a
 * shared socket for new messages. Incoming messages for this doctor are saved to the local chat
 * table once each and shown so that each sender keeps a single, most recent row at the bottom of
 * the list. messageList and chatBoxMedicoAdapter are shared by the startup load, the socket
 * listener and the swipe-to-delete handlers, and the adapter is rebuilt around the same list each
 * time. Swiping a row asks for confirmation before the stored chat is deleted. Back returns to
 * FragmentoProfActivity instead of popping the fragment.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.ChatBoxMedicoAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ClienteAdapter;
import cyvador.cyvador.com.cyvador.Adapter.SocketHandler;
import cyvador.cyvador.com.cyvador.Adapter.UIActionClass;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.ChatDB;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Message;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.internal.zzhu;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields hold view references, the shared message list and session values that onCreateView
 * copies from the first stored user; the socket handlers and the search callbacks read them later.
 */
public class BuscarChatMedicoActivity extends Fragment {
    private Socket socket;
    AutoCompleteTextView autocomplete;
    Button send;
    ChatBoxMedicoAdapter chatBoxMedicoAdapter;
    RecyclerView myRecyclerView;
    ArrayList<Message> messageList;
    CardView panel_Almacen;
    ActionBar actionBar;
    ProgressDialog progressDialog;
    EditText messagetxt;
    UsuarioDatabase usuarioDatabase;
    Context context;
    Message datos;
    ImageButton btn_limpiar;
    SocketHandler socketHandler;
    /**
     * Keeps the exact listener instance passed to the socket, so onDestroyView can remove that
     * same object; it stays null when socket setup fails before registration.
     */
    Emitter.Listener escuchaMensaje;
    FrameLayout BuscarChatMedico;

    //Definir segun session
    String varUserID = null;
    String var_MedicoID = null;
    String varToken = null;
    String varNombreUsu = null;
    String par_Empre_id = "-1";
    String varProfesionDesc = null;
    String varEspecialidadDesc = null;
    /**
     * "-1" means no patient is selected; the clear button puts this value back through
     * CargarObjetos.
     */
    String var_ClienteID = "-1";
    String varEspecialidadID = null;
    String varProfesionID = null;
    String var_nombre = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the host attaches it.
        View view = inflater.inflate(R.layout.activity_buscar_chat_medico, container, false);
        context = getActivity();

        try {
            // If this throws, usuarioDatabase stays null and the DAO call below throws inside the
            // outer try, which swallows it and returns the view with none of the listeners set.
            usuarioDatabase = UsuarioDatabase.getInstance(context);//getting a Singleton database connection
        } catch (IOException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // The bar is hidden here; the home and icon settings only show if another screen shows the
        // bar again.
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        myRecyclerView = view.findViewById(R.id.myRecyclerView);
        messagetxt = view.findViewById(R.id.messagetxt);
        send = view.findViewById(R.id.send);
        BuscarChatMedico = view.findViewById(R.id.BuscarChatMedico);
        btn_limpiar = view.findViewById(R.id.btn_limpiar);
        autocomplete = view.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Digite Apellido");
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        SharedPreferences storePerfil = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        // commit writes synchronously, so the "perfil" preferences are empty on disk before the
        // rest of setup runs.
        storePerfil.edit().clear().commit();

        try {

            LimpiarSession();
            ocultarTeclado();

            // Only the first row is read; it supplies the token, user ID, display name and the
            // medico ID used for the API, the socket and the chat table.
            List<UsuarioBD> listado = usuarioDatabase.getUsuarioDao().loadFullName();

            if(listado.size()==0){
                // With no stored user there is no ID or token to work with, so no view is created;
                // onResume checks for that.
                return null;
            }else{
                varToken = listado.get(0).getToken();
                varUserID = listado.get(0).getUserID();
                varNombreUsu = listado.get(0).getNom();
                var_MedicoID = listado.get(0).getMedicoPacienteID();

                //Obtener listado de pacientes atendidos por este médicos
                autocomplete.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The text is trimmed and uppercased, so typing "  per" searches "PER";
                        // every change that leaves three or more characters sends a new request.
                        String texto = s.toString().trim().toUpperCase();

                        if (texto.length() >= 3) {
                            cargarClientes(texto);
                            LimpiarSession();
                            ocultarTeclado();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //Evento boton limpiar
                btn_limpiar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing null and "-1" empties the box and clears the selected patient.
                        CargarObjetos(null, "-1");
                        LimpiarSession();
                        ocultarTeclado();
                    }
                });

                //cargarlista del chat por medico
                cargarListaChat(var_MedicoID);

                // The list must exist before the posted chat load and the first socket message
                // touch it.
                messageList = new ArrayList<Message>();
                myRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                myRecyclerView.setItemAnimator(new DefaultItemAnimator());

                try {
                    socketHandler = SocketHandler.getSync(context);
                    // Announces this doctor on the shared socket under the display name and medico
                    // ID before the "message" listener is added.
                    socketHandler.getSocket().emit("join", varNombreUsu, var_MedicoID);

                // 0 disables dragging; LEFT | RIGHT lets a row be swiped out in either direction.
                ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback
                        (0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                        // Rows cannot be reordered.
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        // Capturar la posición de la fila dentro del adaptador
                        int position = viewHolder.getAdapterPosition();
                        Message item = chatBoxMedicoAdapter
                                .getData().get(position);

                        // Pedir confirmación antes de eliminar
                        EliminarFila(position,item);

                    }

                    @Override
                    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                        // Paints the background, trash icon and white label under the row as it is
                        // swiped, in either direction.
                        new RecyclerViewSwipeDecorator.Builder(context, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                                .addSwipeLeftBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                                .addSwipeLeftActionIcon(R.drawable.ic_borrar) //<- basurero icono
                                .addSwipeRightBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                                .addSwipeRightActionIcon(R.drawable.ic_borrar) //<- basurero icono
                                .addSwipeRightLabel(getString(R.string.action_delete)) //<- Texto
                                .setSwipeRightLabelColor(Color.WHITE) //<- texto color
                                .addSwipeLeftLabel(getString(R.string.action_delete)) //<- Texto
                                .setSwipeLeftLabelColor(Color.WHITE) //<- texto color
                                .create()
                                .decorate();

                        // The default drawing is what moves the row by dX, so the decoration is
                        // painted first and the row slides over it.
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }
                };

                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
                itemTouchHelper.attachToRecyclerView(myRecyclerView);

                // Registered for each view created, and taken off the shared socket in onDestroyView.
                socketHandler.getSocket().on("message", escuchaMensaje = new Emitter.Listener() {
                    // Recepción de mensajes
                    @Override
                    public void call(final Object... args) {

                        // The body changes messageList and the RecyclerView, so it is handed off
                        // as a Runnable instead of running on the socket's callback thread.
                        zzhu.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    // A payload that is not a JSONObject, or one missing any of
                                    // the six keys, throws here; the catch below logs it and the
                                    // message is dropped.
                                    JSONObject jsonData = (JSONObject) args[0];

                                    String message = jsonData.getString("message");
                                    String senderNickname = jsonData.getString("senderNickname");
                                    String senderNickID = jsonData.getString("senderNickID");
                                    String senderChateadoID = jsonData.getString("senderChateadoID");
                                    String senderChateanteNom = jsonData.getString("senderChateanteNom");
                                    String hora = jsonData.getString("hora");

                                    String horarioMensaje = null;
                                    // "14:05:33" splits into ["14","05","33"] and shows as
                                    // "14:05"; a time with no colon throws and the message is
                                    // dropped.
                                    String[] partesHora = hora.split(":");
                                    horarioMensaje = partesHora[0] + ":" + partesHora[1];

                                    List<UsuarioBD> listado = usuarioDatabase.getUsuarioDao().loadFullName();//get the entire data from Usuario table
                                    // Reads var_MedicoID again from the stored user, the same ID
                                    // onCreateView took for the join, storage, filtering and deletes.
                                    var_MedicoID = listado.get(0).getMedicoPacienteID();

                                    //Si el ID es distinto al de este médico, no ingresa el mensaje.
                                    if(!var_MedicoID.equals(senderChateadoID)){
                                        return;
                                    }

                                    //Evitar registrar mensajes repetidos
                                    int cantexiste = usuarioDatabase.getUsuarioChatDao().countChat_ID(senderNickID, senderChateadoID, message, hora);

                                    //agregar la información a la base de datos solo si no existe
                                    if(cantexiste==0){

                                        //Evitar registrar mensajes vacíos
                                        if (!message.equals("null")){
                                            guardarChat(var_MedicoID, senderNickname, senderNickID, senderChateadoID, senderChateanteNom, message, hora);
                                        }
                                    }

                                    //Si el ID es el mismo que este médico, no ingresa el mensaje.
                                    if(var_MedicoID.equals(senderNickID)){
                                        return;
                                    }

                                    // If a row from this sender to this doctor is already shown,
                                    // the first row with that sender ID is removed before the new
                                    // one is appended. Example: [A:"hola", B:"ok"] plus a new
                                    // message from A becomes [B:"ok", A:"new"].
                                    if (messageList.size() > 0){
                                        for (int x=0;x<messageList.size();x++){
                                            String NickChateanteID = messageList.get(x).getNickChateanteID();
                                            String NickChateadoID = messageList.get(x).getNickChateadoID();

                                            if (NickChateanteID.equals(senderNickID) && NickChateadoID.equals(senderChateadoID)){
                                                // Iterate over messages in the messageList
                                                for (int i = 0; i < messageList.size(); i++) {
                                                    // Check if the NickChateanteID of the current message matches the given senderNickID

                                                    if (messageList.get(i).getNickChateanteID().equals(senderNickID)) {
                                                        // Remove the element from the list
                                                        messageList.remove(i);
                                                        break;
                                                    }
                                                }
                                                // Stops the outer scan once a match has been
                                                // handled, so at most one row is removed per
                                                // message.
                                                break;
                                            }
                                        }
                                    }

                                    // Argument order is sender ID, recipient ID, sender name, text
                                    // and the shortened time.
                                    Message msg = new Message(senderNickID, var_MedicoID,senderNickname,message,
                                            horarioMensaje);

                                    messageList.add(msg);

                                    // A new adapter is built over the same messageList each time a
                                    // message arrives, so the swipe handlers read the latest
                                    // adapter.
                                    chatBoxMedicoAdapter = new ChatBoxMedicoAdapter(getActivity(), messageList, senderNickID,
                                            senderNickname, horarioMensaje, message);
                                    chatBoxMedicoAdapter.notifyDataSetChanged();
                                    myRecyclerView.setAdapter(chatBoxMedicoAdapter);
                                    // Scrolls to the last index, where the newest message is.
                                    myRecyclerView.scrollToPosition(chatBoxMedicoAdapter.getItemCount() -1 );

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                });

                } catch (Exception ex) {

                }

            }

            // A tap on the background hides the keyboard.
            BuscarChatMedico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });

            myRecyclerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });

        } catch (Exception ex) {
        }
        return view;
    }

    private void cargarListaChat(String var_MedicoID) {

        int time = 0;
        // Posting with a zero delay defers the load until onCreateView has returned, by which
        // point messageList has been created just below the call; running it inline would add rows
        // to a list that does not exist yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message(null,null,null,null,
                        null);

                String horarioMensaje = null;

                List<ChatDB> listChat= null;

                try {
                    // A DAO failure leaves listChat null, and the method returns without touching
                    // the list.
                    listChat = usuarioDatabase.getUsuarioChatDao().cargarListaChat(var_MedicoID);
                } catch (Exception ex) {

                }

                if(listChat == null){
                    return;
                }

                for (ChatDB objchat : listChat) {

                    // Same "HH:MM:SS" to "HH:MM" shortening as the socket handler; horarioMensaje
                    // ends up holding the last row's time.
                    String[] partesHora = objchat.getHora().split(":");
                    horarioMensaje = partesHora[0] + ":" + partesHora[1];

                    Message mensaje = new Message(objchat.getChateanteID(), objchat.getChateadoID(),objchat.getChateanteNom(),
                            objchat.getMsg(), horarioMensaje);

                    // Rows are appended in the order the DAO returns them.
                    messageList.add(mensaje);
                }

                // With no saved chats, no adapter is set; the first socket message sets one.
                if(listChat.size()==0){
                    return;
                }

                // The last row's time and a null text are passed along with this doctor's ID and
                // name.
                chatBoxMedicoAdapter = new ChatBoxMedicoAdapter(getActivity(),messageList, var_MedicoID,
                        varNombreUsu, horarioMensaje, null);

                chatBoxMedicoAdapter.notifyDataSetChanged();
                myRecyclerView.setAdapter(chatBoxMedicoAdapter);
                myRecyclerView.scrollToPosition(chatBoxMedicoAdapter.getItemCount() -1 );
            }
        }, time);

    }

    /**
     * Builds one chat row owned by the given medico ID; the recipient name column gets
     * senderChateanteNom as received.
     */
    private void guardarChat(String var_MedicoID, String senderNickname, String senderNickID, String senderChateadoID, String senderChateanteNom, String message, String hora) {

        // The order value comes back as a String; a value that is not numeric makes parseInt
        // throw, and the caller's catch drops the message unsaved.
        String ordenMax = usuarioDatabase.getUsuarioChatDao().max_orden(var_MedicoID);

        ChatDB chat = new ChatDB();
        chat.setUserID(var_MedicoID);
        // The order stored is the next free one, as max_orden returns it.
        chat.setOrden(Integer.parseInt(ordenMax));
        chat.setChateanteID(senderNickID);
        chat.setChateanteNom(senderNickname);
        chat.setChateadoID(senderChateadoID);
        chat.setChateadoNom(senderChateanteNom);
        chat.setMsg(message);
        chat.setHora(hora);

        //Grabar sólo si hay mensaje
        if (!message.equals("null")){
            usuarioDatabase.getUsuarioChatDao().insertarChat(chat);
        }
    }

    /**
     * Attaches the UIActionClass swipe callback, which sends a swiped row into the same
     * confirmation as the callback built in onCreateView.
     */
    private void enableSwipeToDeleteAndUndo() {
        UIActionClass swipeToDeleteCallback = new UIActionClass(getActivity()) {

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                final int position = viewHolder.getAdapterPosition();
                final Message item = chatBoxMedicoAdapter.getData().get(position);

                EliminarFila(position,item);
            }
        };

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(myRecyclerView);
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the swiped row is always either
     * removed or restored.
     */
    private void EliminarFila(final int position, final Message item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirmar eliminación de chat");
        builder.setMessage("¿ Acepta eliminar el chat ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aceptarCancelar(position, item);
            }
        }) ;
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelar(position,item);
            }
        });

        builder.show();
    }

    /**
     * Removes the row from the adapter, then deletes the stored chat rows keyed by this doctor's
     * ID and the row's sender ID.
     */
    public void aceptarCancelar(final int position, final Message item){
        chatBoxMedicoAdapter.removeItem(position);
        usuarioDatabase.getUsuarioChatDao().deleteChat_ID(var_MedicoID, item.getNickChateanteID());
    }

    /**
     * Removing and then restoring the item at the same position makes the adapter redraw the row
     * back in place after the swipe.
     */
    public void cancelar(final int position, final Message item){
        chatBoxMedicoAdapter.removeItem(position);
        chatBoxMedicoAdapter.restoreItem(item, position);
        myRecyclerView.scrollToPosition(position);
    }

    /**
     * Clears the "perfil" preferences synchronously; it runs at startup, on every search of three
     * or more characters and on the clear button.
     */
    private void LimpiarSession() {
        SharedPreferences storePerfil = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        storePerfil.edit().clear().commit();
    }

    private void ocultarTeclado() {

        // Hides the keyboard through the window tokens of both the list and the search box, so it
        // closes whichever one opened it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myRecyclerView.getWindowToken(), 0);

        InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
    }

    private void cargarClientes(String prefijo) {

        // Asks the server for this doctor's patients matching the prefix, passing the stored
        // token; enqueue runs the call in the background.
        Call<ArrayList<Cliente>> call = ApiClient.getMyApiClient().getMedicoClienteChat(
                var_MedicoID, prefijo, varToken);

        call.enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {
                // Responses that are not successful are ignored, and the dropdown keeps its
                // earlier contents.
                if (response.isSuccessful()) {
                    ArrayList<Cliente> itemsClientes = response.body();
                    setearAdaptador_Cliente(itemsClientes);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                // Network failures are only logged.
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    private void setearAdaptador_Cliente(ArrayList<Cliente> itemsClientes) {
        // The adapter gets the application context.
        Context context = getActivity().getApplicationContext();
        ClienteAdapter adaptadorClientes = new ClienteAdapter(context, itemsClientes);

        //Setear adaptador al autocompletar.
        autocomplete.setThreshold(3);
        autocomplete.setAdapter(adaptadorClientes);
        autocomplete.showDropDown();

        // A new item listener replaces the old one each time results arrive.
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Cliente objCliente = (Cliente) adapterView.getAdapter().getItem(position);

                var_ClienteID = objCliente.getClienteID();
                var_nombre = objCliente.getNombre();
                CargarObjetos(var_nombre,var_ClienteID);

                ocultarTeclado();

                // The name must contain a slash: "JUAN/PEREZ" splits into ["JUAN","PEREZ"] and
                // sends "PEREZ" as the surname.
                String[] partesNombre = var_nombre.toString().split("/");
                String varApellidos = partesNombre[1].toString();

                // Sends the surname, the chosen patient ID and this doctor's ID, with two null
                // trailing arguments, on the shared socket.
                socketHandler.getSocket().emit("messagedetection", varApellidos, var_ClienteID, var_MedicoID, null, null );

                // Empty text is shorter than three characters, so clearing the box starts no
                // search.
                autocomplete.setText("");//borramos el texto que se ingresa en pantalla.
            }
        });
    }

    /**
     * Stores the selected patient ID and shows the given name in the search box; null and "-1"
     * reset both.
     */
    private void CargarObjetos(String nombre, String ID) {
        var_ClienteID = ID;

        //Cargar el texto del autocompletar
        autocomplete.setText(nombre);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (escuchaMensaje != null) {
            // Removes the same listener instance added in onCreateView, so a recreated view does
            // not leave an extra handler on the shared socket.
            socketHandler.getSocket().off("message", escuchaMensaje);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onCreateView returns no view when no user is stored.
        if (getView() == null) {
            return;
        }

        // The root view needs focus in touch mode to receive the back key through its key
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key release is handled; the press returns false so it is not consumed
                // here.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Back opens FragmentoProfActivity with the "pantalla" extra set to "1"
                    // instead of leaving the fragment the usual way.
                    Intent fragmentoProfActivity = new Intent(getContext(), FragmentoProfActivity.class);
                    fragmentoProfActivity.putExtra("pantalla", "1");
                    startActivity(fragmentoProfActivity);

                    return  true;
                }

                return false;
            }
        } );
    }
}
