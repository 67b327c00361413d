/*
 * Runs a patient's chat with one professional and shows it in a list. onCreateView reads the
 * logged-in user and that professional from the local database, joins the socket server, wires the
 * send and delete buttons, and loads stored history through cargarChat. While the screen is
 * resumed, mMessageReceiver gets socket messages as local broadcasts. It stores new ones with
 * guardarChat, refreshes the list, and may raise a system notification through enviarNotificacion,
 * whose tap target comes from onClick. onResume and onPause write the "is front" flag that
 * enviarNotificacion reads to decide whether to stay silent.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.ChatBoxAdapter;
import cyvador.cyvador.com.cyvador.Adapter.SocketHandler;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.BuscarCronogramaDetActivity;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.FragmentoDatosProfesionalActivity;
import cyvador.cyvador.com.cyvador.Model.ChatDB;
import cyvador.cyvador.com.cyvador.Model.Message;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.R;

import com.github.nkzawa.socketio.client.Socket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shown inside a host activity that has a support action bar; the cast in onCreateView needs an
 * AppCompatActivity.
 */
public class ChatPacienteActivity extends Fragment {
    /**
     * Used only to name the broadcast action that onResume registers the receiver for.
     */
    SocketHandler instance;
    private Socket socket;
    /**
     * Set to 1 before opening FragmentoActivity and sent there as the string extra "pantalla".
     */
    int pantalla;
    String var_userID,var_NombreUsu;
    EditText messagetxt;
    RecyclerView myRecyclerView;
    /**
     * Shared by cargarChat and the receiver, and each appends to it; both recreate it when it is
     * null.
     */
    ArrayList<Message> messageList;
    /**
     * Replaced with a new adapter each time history is loaded or a broadcast message is shown.
     */
    ChatBoxAdapter chatBoxAdapter;
    ProgressDialog progressDialog;
    RelativeLayout tab1;
    FrameLayout activity_ChatPaciente;
    Context context;
    ImageButton imgBtn_Borrar;
    ImageButton imgBtn_Enviar;
    UsuarioDatabase usuarioDatabase;
    String varProfesionDesc = null, varEspecialidadDesc = null, varToken = null, varUserID = null, varPacienteID = null,
            varNombreUsu = null, var_empreId = null, var_nombreEmpre = null, varNomMedico = null, varPerProfesionEsp_ID = null;
    /**
     * PersonID of the professional on this screen; sender and receiver IDs are compared with it to
     * pick the messages shown here.
     */
    String par_MedicoID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.activity_chat_paciente, container, false);
        setHasOptionsMenu(true);
        context = getActivity();
        // Drops any receiver registration left from before; onResume registers it again, so
        // broadcasts only reach this screen while it is resumed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");
        myRecyclerView = views.findViewById(R.id.myRecyclerView);
        messagetxt = views.findViewById(R.id.messagetxt);
        imgBtn_Enviar = views.findViewById(R.id.imgBtn_Enviar);
        imgBtn_Borrar = views.findViewById(R.id.imgBtn_Borrar);
        activity_ChatPaciente = views.findViewById(R.id.activity_ChatPaciente);
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
        // Must run after the root layout and list are looked up, because it reads their window
        // tokens.
        ocultarTeclado();
        final List<UsuarioBD> loadFullName = usuarioDatabase.getUsuarioDao().loadFullName();
        if (loadFullName.size()==0) {
            return null;
        }
        // Only the first user row is used; its MedicoPacienteID is the key for the professional's
        // details below and for the stored chat rows.
        varToken = loadFullName.get(0).getToken();
        varUserID = loadFullName.get(0).getUserID();
        varNombreUsu = loadFullName.get(0).getNom();
        varPacienteID = loadFullName.get(0).getMedicoPacienteID();
        //guarda registro cuando ingresa al chat del medico
        usuarioDatabase.getUsuarioDao().upd_entroChatMedico(varUserID);
        // Takes the first row for this patient key, and its PersonID becomes par_MedicoID, the
        // other side of every message sent from here.
        List<UsuarioBD> list = usuarioDatabase.getUsuarioDao().loadFullDatos(varPacienteID);
        par_MedicoID = list.get(0).getPersonID();
        varPerProfesionEsp_ID = list.get(0).getPerProfesionEsp_ID();
        varProfesionDesc = list.get(0).getProfesionDesc();
        varEspecialidadDesc = list.get(0).getEspecialidadDesc();
        varNomMedico = list.get(0).getNomMedico();
        actionBar.setTitle(" "+varNomMedico);
        try {
            // Emits "join" with the user's name and varPacienteID before any button can send.
            final SocketHandler socketHandler = SocketHandler.getSync(context);
            socketHandler.getSocket().emit("join", varNombreUsu,varPacienteID);
            messageList = new ArrayList<>();
            myRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            myRecyclerView.setItemAnimator(new DefaultItemAnimator());
            imgBtn_Enviar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty field sends nothing; whitespace-only text is not empty, so it is
                    // still sent.
                    if (!messagetxt.getText().toString().isEmpty()) {
                        // Arguments go as sender name, patient ID, professional ID, professional
                        // name and text. Nothing is added to messageList here; the list only grows
                        // in cargarChat and mMessageReceiver.
                        socketHandler.getSocket().emit("messagedetection",varNombreUsu,varPacienteID,par_MedicoID,varNomMedico,messagetxt.getText().toString());
                        messagetxt.setText("");
                    }
                }
            });
            imgBtn_Borrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EliminarChat();
                }
            });
        } catch (Exception e){
        }
        // Tapping the background or the list hides the keyboard.
        activity_ChatPaciente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });
        myRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });
        // The patient ID is passed both as row owner and as chatter, with the professional as the
        // other side.
        cargarChat(varPacienteID,varPacienteID,par_MedicoID,context);
        return views;
    }

    /**
     * Asks for confirmation first; setCancelable(false) means only the two buttons can close the
     * dialog.
     */
    private void EliminarChat(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle("Confirmar eliminación de chat");
        // set dialog message
        alertDialogBuilder
                .setMessage("¿ Acepta eliminar todo el chat ?")
                .setCancelable(false)
                .setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        aceptar();
                    }
                })
                .setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        cancelar();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
    /**
     * Clears the adapter only if history was loaded, then deletes the stored rows for this patient
     * and professional pair.
     */
    public void aceptar(){
        if (chatBoxAdapter != null) {
            chatBoxAdapter.clear();
        }
        usuarioDatabase.getUsuarioChatDao().deleteChat_ID(varPacienteID,par_MedicoID);
    }
    /**
     * Cancelling leaves both the list and the stored rows as they are.
     */
    public void cancelar(){
    }
/**
 * Rebuilds the list from the rows the chat DAO returns for the three IDs, appending to messageList
 * rather than replacing it.
 */
private void cargarChat(String varPacienteID,String varChateanteID,String varChateadoID,Context context){
    // A Handler built with no looper uses the calling thread's; with a 0 ms delay, the query and
    // adapter setup run after the current callback ends, e.g. after onCreateView has returned its
    // view.
    new Handler().postDelayed(new Runnable() {
        public void run() {
            final List<ChatDB> chat = usuarioDatabase.getUsuarioChatDao().cargarChat(varPacienteID,varChateanteID,varChateadoID);
            // No stored rows leaves the current adapter and list untouched.
            if (chat.size()==0) {
                return;
            }
            Message chateando;
            for (ChatDB dato : chat) {
                String hora = dato.getHora();
                // Keeps only hours and minutes, e.g. "14:05:33" becomes "14:05"; a time with no
                // ":" makes partesHora[1] throw.
                String[] partesHora = hora.split(":");
                hora = partesHora[0] + ":" + partesHora[1];
                // Stored rows give no nickname, so null is passed in that slot.
                chateando = new Message(dato.getChateanteID(),dato.getChateadoID(),null,dato.getMsg(),hora);
                // When messageList is null, myRecyclerView is pointed at a list inflated from the
                // activity_buscar_chat_medico_det layout, which gets its own layout manager and
                // animator.
                if(messageList == null){
                    messageList = new ArrayList<>();
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.activity_buscar_chat_medico_det, null);
                    myRecyclerView = popupView.findViewById(R.id.myRecyclerView);
                    myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    myRecyclerView.setItemAnimator(new DefaultItemAnimator());
                }
                messageList.add(chateando);
            }
            // Every load builds a new adapter over the whole messageList, then scrolls to its last
            // item.
            chatBoxAdapter = new ChatBoxAdapter(context,messageList,varPacienteID);
            myRecyclerView.setAdapter(chatBoxAdapter);
            chatBoxAdapter.notifyDataSetChanged();
            myRecyclerView.scrollToPosition(chatBoxAdapter.getItemCount() - 1);
        }
    }, 0);
}

    /**
     * Hides the soft keyboard with both the root layout's window token and the list's window
     * token.
     */
    private void ocultarTeclado() {
        InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(activity_ChatPaciente.getWindowToken(), 0);

        InputMethodManager mgr2 = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr2.hideSoftInputFromWindow(myRecyclerView.getWindowToken(), 0);
    }

    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void CerrarEspera(){
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the patient menu, which supplies action_Seleccionar, to the host's options menu.
        inflater.inflate(R.menu.bottom_navigation_main_paciente, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items fall through to the base handling, and that result is returned even after
        // this item starts an activity.
        if (item.getItemId() == R.id.action_Seleccionar) {
            pantalla = 1;
            Intent popup = new Intent(getActivity(), FragmentoActivity.class);
            popup.putExtra("pantalla",pantalla+"");
            startActivity(popup);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("randy","onDestroy");
    }
    @Override
    public void onPause() {
        super.onPause();
        // Writes "true" when the screen leaves the foreground; onResume writes "false", and
        // enviarNotificacion reads the flag that way round.
        usuarioDatabase.getUsuarioDao().update_isFront("true");
        Log.i("randy","OnPause");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("randy","OnResume");
        usuarioDatabase.getUsuarioDao().update_isFront("false");
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Coming back to the chat removes every notification this app has posted, including
        // earlier message alerts.
        mNotificationManager.cancelAll();
        // Must match the unregister in onPause so that only one registration is active while the
        // screen is resumed.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,new IntentFilter(instance.ACTION_SOCKET_BROADCAST));
        // onCreateView returns no view when no user is stored.
        if (getView() == null) {
            return;
        }
        // The view must be focusable and hold focus, or the key listener below never sees the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener(){

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one press opens FragmentoDatosProfesionalActivity
                // once. Returning true stops the default back navigation.
                if (event.getAction()==KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    Intent perfilProfesional = new Intent(getContext(), FragmentoDatosProfesionalActivity.class);
                    perfilProfesional.putExtra("pantalla",1+"");
                    startActivity(perfilProfesional);
                    return true;
                }
                return false;
            }
        });
    }
    //----------------------BroadcastReceiver--------------------------//
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message chateando;
            Bundle bundle = intent.getExtras();
            String tipo = bundle.getSerializable("extra_tipo").toString();
            Log.e("randy","2.0 ENTRO A BroadcastReceiver como Paciente: ");
            // Only event types "3" and "4" carry chat messages here; any other type is ignored.
            if (tipo.equals("3")||tipo.equals("4")){
                Log.e("randy","2.0 SI ENTRO A BroadcastReceiver como Paciente: ");
                String mensaje = bundle.getSerializable("extra_senderMessageD").toString();
                String nickname = bundle.getSerializable("extra_senderNickName").toString();
                String extra_senderNickID = bundle.getSerializable("extra_senderNickID").toString();
                String extra_senderChateadoID = bundle.getSerializable("extra_senderChateadoID").toString();
                String extra_senderChateadoNom = bundle.getSerializable("extra_senderChateadoNom").toString();
                String hora = bundle.getSerializable("extra_senderHora").toString();
                // Only the display copy is trimmed to hours and minutes. The full
                // "extra_senderHora" value is used for the duplicate count and for saving, so
                // stored times keep their seconds.
                String[] partesHora = hora.split(":");
                hora = partesHora[0] + ":" + partesHora[1];
                // The receiver can fire when usuarioDatabase is still null, so a database instance
                // is fetched first.
                if (usuarioDatabase ==null){
                    usuarioDatabase =validarConexionBD(usuarioDatabase);
                }
                final List<UsuarioBD> usuarios = usuarioDatabase.getUsuarioDao().loadFullName();
                if (usuarios.size()==0) {
                    return;
                }
                // Counts stored rows with the same sender, receiver, text and full time; the
                // result acts as the duplicate check below.
                int countChat = usuarioDatabase.getUsuarioChatDao().countChat_ID(extra_senderNickID,extra_senderChateadoID,mensaje,bundle.getSerializable("extra_senderHora").toString());

                // Refreshed from the stored user, so the check below uses the current patient key.
                varPacienteID = usuarios.get(0).getMedicoPacienteID();
                if (varPacienteID.equals(extra_senderChateadoID)||varPacienteID.equals(extra_senderNickID)){
                    // countChat is zero for a message not yet stored: it is saved and appended. A
                    // nonzero count means it is already in the table, so the adapter is cleared
                    // and the whole conversation is reloaded from the database instead. Only a
                    // message to or from this screen's professional is shown here.
                    if(countChat ==0){
                        // Saved under the patient key before the professional filter below, so a
                        // message involving any professional is stored, but only this screen's
                        // professional's messages join the list.
                        guardarChat(varPacienteID,nickname,extra_senderNickID,extra_senderChateadoID,extra_senderChateadoNom,mensaje,bundle.getSerializable("extra_senderHora").toString());
                        Log.e("randy","2.nickname: "+nickname+" - "+mensaje+" - "+hora);

                        chateando = new Message(extra_senderNickID,extra_senderChateadoID,nickname,mensaje,hora);
                        // Same fallback as in cargarChat: a missing list also makes myRecyclerView
                        // point at a freshly inflated list.
                        if(messageList == null){
                            messageList = new ArrayList<>();
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupView = inflater.inflate(R.layout.activity_buscar_chat_medico_det, null);
                            myRecyclerView = popupView.findViewById(R.id.myRecyclerView);
                            myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                            myRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        }
                        if (extra_senderNickID.equals(par_MedicoID)||extra_senderChateadoID.equals(par_MedicoID))
                            messageList.add(chateando);
                        chatBoxAdapter = new ChatBoxAdapter(context,messageList,varPacienteID);
                        myRecyclerView.setAdapter(chatBoxAdapter);
                        chatBoxAdapter.notifyDataSetChanged();
                        myRecyclerView.scrollToPosition(chatBoxAdapter.getItemCount() - 1);
                    }else if (extra_senderNickID.equals(par_MedicoID)||extra_senderChateadoID.equals(par_MedicoID)) {
                        if (chatBoxAdapter!=null) {
                            chatBoxAdapter.clear();
                        }
                        // Reloads with the sender and receiver from the event as chatter and
                        // chatted IDs, not the pair used in onCreateView.
                        cargarChat(varPacienteID,extra_senderNickID,extra_senderChateadoID,context);
                    }
                    // Messages this user sent come back as broadcasts too; only those from someone
                    // else lead to a notification.
                    if (!varPacienteID.equals(extra_senderNickID)){
                        enviarNotificacion(extra_senderNickID,nickname,mensaje,context);
                    }
                }
            }
        }
    };
    /**
     * Inserts one chat row owned by userID. Orden is whatever max_orden returns for that user,
     * parsed as an int, so a null or non-numeric result throws NumberFormatException.
     */
    private void guardarChat(String userID,String chateanteNom,String chateanteID,String chateadoID,String chateadoNom,String msg,String hora){
        String maxOrden = usuarioDatabase.getUsuarioChatDao().max_orden(userID);
        ChatDB chat = new ChatDB();
        chat.setUserID(userID);
        chat.setOrden(Integer.parseInt(maxOrden));
        chat.setChateanteID(chateanteID);
        chat.setChateanteNom(chateanteNom);
        chat.setChateadoID(chateadoID);
        chat.setChateadoNom(chateadoNom);
        chat.setMsg(msg);
        chat.setHora(hora);
        usuarioDatabase.getUsuarioChatDao().insertarChat(chat);
    }
    /**
     * Returns a fresh database instance, or the argument unchanged if opening fails.
     */
    private UsuarioDatabase validarConexionBD(UsuarioDatabase datab){
        try {
            datab = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return datab;
    }
    //-----------------------------Notificacion-----------------------------//
    private void enviarNotificacion(String sendID, String usuario, String mensaje,Context context) {
        if (usuarioDatabase ==null){
            usuarioDatabase =validarConexionBD(usuarioDatabase);
        }
        // With no professional known yet, the sender is taken as the professional, so the equality
        // test below is always true in that case.
        if (par_MedicoID==null){
            par_MedicoID = sendID;
        }
        Integer entroChatMedico = usuarioDatabase.getUsuarioDao().consultar_EntroChatMedico();
        String is_front = usuarioDatabase.getUsuarioDao().consultar_is_front();
        final List<UsuarioBD> usuarios = usuarioDatabase.getUsuarioDao().loadFullName();
        varPacienteID = usuarios.get(0).getMedicoPacienteID();
        Log.e("randy","enviarNotificacion: "+entroChatMedico+" - "+par_MedicoID+" equals "+sendID);
        // Stays silent only when the chat-entered count is nonzero, is_front does not parse as
        // true, and the sender is this screen's professional. For example, while resumed (is_front
        // "false"), a message from par_MedicoID gets no alert. Otherwise is_front is reset to
        // "false" and the alert goes ahead.
        if (entroChatMedico!=0&&!Boolean.parseBoolean(is_front)&&par_MedicoID.equals(sendID)){
            return;
        } else {
            usuarioDatabase.getUsuarioDao().update_isFront("false");
        }
        String ranking = "";
        String votantes ="";
        //--------------perfil del doctor--------------//
        final List<UsuarioBD> perfil = usuarioDatabase.getUsuarioDao().loadFullDatos(varPacienteID);
        String varMedicoEspe_ID = perfil.get(0).getPerProfesionEsp_ID();
        String varPais = perfil.get(0).getPais();
        String varDepa = perfil.get(0).getDepartamento();
        String varProv = perfil.get(0).getProvincia();
        String varDitrito = perfil.get(0).getDistrito();
        ranking = perfil.get(0).getRanking();
        votantes = perfil.get(0).getVotantes();
        // Plays the default notification sound directly, apart from any sound the notification
        // itself brings.
        timbre(context);
        SocketHandler dataSocket = SocketHandler.getSync(context);
        NotificationManager notificationManager =  dataSocket.notificationManager();
        // Replaced in both branches below by a builder on the "mensaje" channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, null);
        // From Android O, notifications need a channel. Creating "mensaje" again on later calls
        // does not reset its importance, lights or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("mensaje", "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Descripcion");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, "mensaje");
            builder.setSmallIcon(R.drawable.ic_chat)
                    .setAutoCancel(true)
                    .setContentTitle(usuario)
                    .setContentText(mensaje)
                    .setContentIntent(onClick(sendID,usuario,context,varMedicoEspe_ID,varPais,varDepa,varProv,varDitrito,ranking,votantes));
            Notification notification = builder.build();
            // A fixed id of 1 means each new message alert replaces the previous one instead of
            // stacking.
            notificationManager.notify(1, notification);
        } else {
            // Below Android O there are no channels, so vibration, priority and visibility are set
            // on the notification itself.
            builder = new NotificationCompat.Builder(context, "mensaje");
            builder.setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_chat)
                    .setContentTitle(usuario)
                    .setContentIntent(onClick(sendID,usuario,context,varMedicoEspe_ID,varPais,varDepa,varProv,varDitrito,ranking,votantes))
                    .setContentText(mensaje)
                    .setContentInfo("Nuevo")
                    .setVibrate(new long[]{100, 250, 100, 500})
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
            Notification notification = builder.build();
            notificationManager.notify(1, notification);
        }
    }
    /**
     * Builds the tap target for a message alert: a two-activity stack with
     * FragmentoDatosProfesionalActivity on top, opened with "pantalla" "5" and the professional's
     * details.
     */
    public PendingIntent onClick(String PersonID,String nomMedico, Context mContext, String varPerProfesion_ID,String varPais,String varDepa,String varProv,String varDitrito, String ranking, String votantes) {
        Intent intent1 = null;
        Intent intent2 = null;
        intent1 = new Intent(mContext, FragmentoDatosProfesionalActivity.class);
        intent1.putExtra("menuFragment", "favoritesMenuItem");
        intent1.putExtra("PersonID", PersonID);
        intent1.putExtra("nomMedico", nomMedico);
        intent1.putExtra("PerProfesionEsp_ID", varPerProfesion_ID);
        intent1.putExtra("varPais", varPais);
        intent1.putExtra("varDepa", varDepa);
        intent1.putExtra("varProv", varProv);
        intent1.putExtra("varDitrito", varDitrito);
        intent1.putExtra("ranking", ranking);
        intent1.putExtra("votantes",votantes);
        intent1.putExtra("pantalla", "5");

        intent2 = new Intent(mContext, BuscarCronogramaDetActivity.class);
        // CLEAR_TASK makes BuscarCronogramaDetActivity the root of a fresh task, so back from the
        // profile screen returns to it.
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With several intents, the last one in the array is shown and the others sit beneath it.
        // FLAG_ONE_SHOT lets the PendingIntent be used only once, and request code 0 is shared by
        // every call.
        PendingIntent pendingIntent = PendingIntent.getActivities(mContext, 0,new Intent[]{intent2,intent1},PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }
    /**
     * Plays the default notification ringtone once and does not wait for it to finish.
     */
    private void timbre(Context context){
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
        ringtone.play();
    }
}
