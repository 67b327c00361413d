/*
 * Shows one chat conversation between the signed-in professional and one other party, named by the
 * varChateadoID and varChateadoNom extras, and keeps it in step with a socket and a local
 * database. onCreate reads the first user row, records the open conversation in the database,
 * joins the socket room and loads stored history through cargarChat. Outgoing text goes only to
 * the socket. Incoming messages arrive at mMessageReceiver as local broadcasts; it stores new
 * ones, updates the list and may raise a notification through generateNotification. The is_front
 * flag, written in onPause and onResume, and the receiver's registration window decide whether a
 * message is shown here or notified.
 */
package cyvador.cyvador.com.cyvador;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.ChatBoxAdapter;
import cyvador.cyvador.com.cyvador.Adapter.SocketHandler;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Model.ChatDB;
import cyvador.cyvador.com.cyvador.Model.Message;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import com.github.nkzawa.socketio.client.Socket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BuscarChatMedicoDetActivity extends AppCompatActivity {
    UsuarioDatabase usuarioDatabase;
    /**
     * Rows shown by chatBoxAdapter, in the order they were added. It is created in onCreate once
     * the socket step succeeds; otherwise cargarChat or the receiver creates it when first needed.
     */
    ArrayList<Message> messageList;
    SocketHandler socketHandler;
    RecyclerView myRecyclerView;
    EditText messagetxt;
    ChatBoxAdapter chatBoxAdapter;
    /**
     * Set in onCreate to the application context. onPause and onResume use it to register and
     * unregister the receiver, so both rely on onCreate having run first.
     */
    Context context;
    /**
     * The other party of the open conversation, taken from the launch intent. generateNotification
     * fills it from the message when it is still null.
     */
    String varChateadoID = null;
    String varChateadoNom = null;
    ActionBar actionBar;
    ProgressDialog progressDialog;
    FrameLayout BuscarChatMedicoDet;
    Button send;
    private Socket socket;
    String varMensaje = null;
    String varHora = null;
    String varUserID = null;
    /**
     * The professional's own ID from getMedicoPacienteID. It is the room joined on the socket and
     * the owner of the stored chat rows.
     */
    String var_MedicoID = null;
    String varToken = null;
    String varNombreUsu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_chat_medico_det);
        Log.e("randy", "Inicio BuscarChatMedicoDetActivity");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        actionBar.setTitle("");

        // The application context rather than the activity. The database, the local broadcasts and
        // the notification manager are all reached through it.
        context = this.getApplication();

        // Removes this instance's receiver before anything else; onResume registers it again.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);

        // getInstance is declared to throw IOException; if it does, the field stays null.
        try { // iniciando db
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(BuscarChatMedicoDetActivity.this, R.style.NewDialog);
        myRecyclerView = findViewById(R.id.myRecyclerView);
        messagetxt = findViewById(R.id.messagetxt);
        send = findViewById(R.id.send);
        BuscarChatMedicoDet = findViewById(R.id.BuscarChatMedicoDet);
        progressDialog = new ProgressDialog(BuscarChatMedicoDetActivity.this, R.style.NewDialog);

        ocultarTeclado();
        // Clears every entry of the perfil preferences synchronously. LimpiarSession below does
        // the same again.
        SharedPreferences preferences = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();

        try {

            LimpiarSession();

            ocultarTeclado();
            // Both extras may be absent. Then the title reads " null" and no conversation filter
            // in the receiver matches.
            varChateadoID = getIntent().getStringExtra("varChateadoID");
            varChateadoNom = getIntent().getStringExtra("varChateadoNom");

            actionBar.setTitle(" " + varChateadoNom);
            // Only the first row of loadFullName is used as the signed-in user. With no rows,
            // onCreate returns before the send button and the history are set up.
            List<UsuarioBD> usuario = usuarioDatabase.getUsuarioDao().loadFullName();
            if (usuario.size() == 0) {
                return;
            } else {

                varToken = usuario.get(0).getToken();
                varUserID = usuario.get(0).getUserID();
                var_MedicoID = usuario.get(0).getMedicoPacienteID();
                varNombreUsu = usuario.get(0).getNom();

                // Records in the database which party is open and that the chat was entered.
                // generateNotification reads the entered state back through
                // consultar_EntroChatMedico.
                usuarioDatabase.getUsuarioDao().upd_Medico_Chateante(varUserID, varChateadoID);
                usuarioDatabase.getUsuarioDao().upd_entroChatMedico(varUserID);

                try {
                    // This local variable shadows the socketHandler field, which stays null; the
                    // click listener captures the local one.
                    SocketHandler socketHandler = SocketHandler.getSync(context);

                    // Joins under the user's name and the professional's ID. If getSync or emit
                    // throws, the catch below skips the list and send setup, but the history below
                    // still loads.
                    socketHandler.getSocket().emit("join", varNombreUsu, var_MedicoID);

                    messageList = new ArrayList<>();

                    myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    myRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty text is not sent. The message is not added to messageList
                            // here; it appears only through mMessageReceiver or cargarChat.
                            if (!messagetxt.getText().toString().isEmpty()) {
                                // The arguments are sent in this order: sender name, sender ID,
                                // recipient ID, recipient name, text.
                                socketHandler.getSocket().emit("messagedetection", varNombreUsu, var_MedicoID, varChateadoID, varChateadoNom, messagetxt.getText().toString());
                                messagetxt.setText("");
                            }
                        }
                    });
                } catch (Exception ex) {
                }

                // Tapping the background or the list hides the keyboard.
                BuscarChatMedicoDet.setOnClickListener(new View.OnClickListener() {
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

                // Passes var_MedicoID as both the owner and the Chateante argument. The receiver's
                // reload passes the message's sender as Chateante instead.
                cargarChat(var_MedicoID, var_MedicoID, varChateadoID, context);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the stored rows for the given owner, sender and recipient and shows them as the whole
     * list. The work is posted with no delay to a Handler on the calling thread's looper, so it
     * runs after the current onCreate or onReceive returns, not inside it. Rows are appended to
     * messageList, which is not emptied here, and a new ChatBoxAdapter is set over it.
     */
    private void cargarChat(final String var_MedicoID, final String Chateante, final String varChateadoID, final Context context) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                List<ChatDB> chat = usuarioDatabase.getUsuarioChatDao().cargarChat(var_MedicoID, Chateante, varChateadoID);

                // With no rows, the list and the adapter are left as they are.
                if (chat.size() == 0) {
                    return;
                } else {
                    Message message = null;
                    for (ChatDB cd : chat) {

                        String Horas = cd.getHora();
                        // Keeps hours and minutes only. "14:05:33" splits into three parts and
                        // becomes "14:05". A time with no colon throws
                        // ArrayIndexOutOfBoundsException.
                        String[] Horas_ = Horas.split(":");
                        String Hora = Horas_[0] + ":" + Horas_[1];

                        // Stored rows carry no sender name, so the nickname slot is null.
                        message = new Message(
                                cd.getChateanteID(),
                                cd.getChateadoID(),
                                null,
                                cd.getMsg(),
                                Hora);

                        // This branch runs only when onCreate never created the list. A separate
                        // copy of the layout is inflated with no parent, and its RecyclerView
                        // replaces myRecyclerView.
                        if (messageList == null) {
                            messageList = new ArrayList<>();
                            // preparando el recyclerview
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View layout = inflater.inflate(R.layout.activity_buscar_chat_medico_det, null);
                            myRecyclerView = layout.findViewById(R.id.myRecyclerView);
                            myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                            myRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            //fin del recycler
                        }
                        messageList.add(message);
                    }
                    // A fresh adapter is built on every load. Scrolling to count minus one shows
                    // the newest row, for example index 9 for 10 rows.
                    chatBoxAdapter = new ChatBoxAdapter(context, messageList, var_MedicoID);
                    myRecyclerView.setAdapter(chatBoxAdapter);
                    chatBoxAdapter.notifyDataSetChanged();
                    myRecyclerView.scrollToPosition(chatBoxAdapter.getItemCount() - 1);


                }
            }
        }, 0);
    }

    /**
     * Public, so it can also be registered from outside this class. It handles relayed socket
     * messages of type 1 or 2 and ignores all other types. Every extra is read with
     * getSerializable(...).toString(), so a missing extra throws NullPointerException.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context reception, Intent intent) {
            Bundle b = intent.getExtras();
            String tipo = b.getSerializable("extra_tipo").toString();

            Log.e("randy", "2. ENTRO A BroadcastReceiver: " );

            if (tipo.equals("1") || tipo.equals("2")) {
                String Mensaje, nickname, nickID, ChateadoID, hora;

                Mensaje = b.getSerializable("extra_senderMessageD").toString();
                nickname = b.getSerializable("extra_senderNickName").toString();
                nickID = b.getSerializable("extra_senderNickID").toString();
                ChateadoID = b.getSerializable("extra_senderChateadoID").toString();
                String ChateadoNom = b.getSerializable("extra_senderChateadoNom").toString();
                hora = b.getSerializable("extra_senderHora").toString();

                // The shortened Hora is only for display. The full hora with seconds is what gets
                // stored and compared.
                String[] Horas_ = hora.split(":");
                String Hora = Horas_[0] + ":" + Horas_[1];

                // A receiver instance that never went through onCreate has no database yet.
                if (usuarioDatabase == null){
                    usuarioDatabase = validarConexionBD(usuarioDatabase);
                }

                List<UsuarioBD> usuario = usuarioDatabase.getUsuarioDao().loadFullName();
                if (usuario.size() == 0) {
                    return;
                } else {
                    // The same ID onCreate took from getMedicoPacienteID; the receiver that the
                    // login registers never ran onCreate and gets it here.
                    var_MedicoID  = usuario.get(0).getMedicoPacienteID();
                    // Only messages the professional sent or received go further. The inner test
                    // checks the same two equalities.
                    if (var_MedicoID.equals(ChateadoID) || var_MedicoID.equals(nickID)){
                       if (var_MedicoID.equals(nickID) || var_MedicoID.equals(ChateadoID)){
                            // Duplicates are matched on sender, recipient, text and the full time
                            // string including seconds. A new message is stored and appended. A
                            // known one causes a full reload from the database instead. Only a
                            // message to or from the open conversation's party is shown here.
                            int existeMensaje = usuarioDatabase.getUsuarioChatDao().countChat_ID(nickID, ChateadoID, Mensaje, hora);
                            if (existeMensaje == 0) {
                                // Saved with the professional as owner and the full time string,
                                // which is what countChat_ID matches next time.
                                guardarChat(var_MedicoID, nickname, nickID, ChateadoID, ChateadoNom, Mensaje, hora);
                                Log.e("randy", "3." + "nickname: " + nickname + " - " + Mensaje );
                                Message message = new Message(nickID, ChateadoID, nickname, Mensaje, Hora);
                                if (messageList == null) {
                                    messageList = new ArrayList<>();

                                    // preparando el recyclerview
                                    LayoutInflater inflater = (LayoutInflater) reception.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View layout = inflater.inflate(R.layout.activity_buscar_chat_medico_det, null);
                                    myRecyclerView = layout.findViewById(R.id.myRecyclerView);
                                    myRecyclerView.setLayoutManager(new LinearLayoutManager(reception));
                                    myRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                    //fin del recycler
                                }

                                // A message from another conversation is saved but not listed. The
                                // adapter is still rebuilt and scrolled.
                                if (nickID.equals(varChateadoID) || ChateadoID.equals(varChateadoID))
                                    messageList.add(message);
                                chatBoxAdapter = new ChatBoxAdapter(reception, messageList, var_MedicoID);
                                myRecyclerView.setAdapter(chatBoxAdapter);
                                chatBoxAdapter.notifyDataSetChanged();
                                myRecyclerView.scrollToPosition(chatBoxAdapter.getItemCount() - 1);


                            } else if (nickID.equals(varChateadoID) || ChateadoID.equals(varChateadoID)) {
                                // A known message in the open conversation clears the adapter, and
                                // cargarChat then posts a full reload with the sender as
                                // Chateante.
                                if (chatBoxAdapter != null)
                                    chatBoxAdapter.clear();
                                cargarChat(var_MedicoID, nickID, ChateadoID, reception);
                            }
                           // Messages the professional sent himself never notify. All others go
                           // through generateNotification's own checks.
                           if (!var_MedicoID.equals(nickID)){
                                generateNotification(nickID, nickname, Mensaje, ChateadoID, ChateadoNom, reception);
                           }
                        }
                    }
                }
            }
        }
    };

    /**
     * Erases all keys in the perfil file and writes them synchronously with commit.
     */
    private void LimpiarSession() {
        SharedPreferences preferences = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * Uses myRecyclerView's window token, so findViewById must have run before this call.
     */
    private void ocultarTeclado() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(myRecyclerView.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("randy", "onDestroy");
    }


    /**
     * Stores "true" in is_front while paused, and generateNotification treats that value as a
     * reason to notify. After unregistering, this instance gets no broadcasts until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        usuarioDatabase.getUsuarioDao().update_isFront("true");
        Log.i("randy", "OnPause");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }


    /**
     * Stores "false" in is_front and removes all of the app's shown notifications. It then
     * registers for SocketHandler.ACTION_SOCKET_BROADCAST, the only action this receiver listens
     * to.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("randy", "OnResume");
        usuarioDatabase.getUsuarioDao().update_isFront("false");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter(SocketHandler.ACTION_SOCKET_BROADCAST));

    }

    /**
     * Inserts one row owned by userID. The order number is whatever max_orden returns for that
     * owner, parsed as an int. A null or non-numeric result throws NumberFormatException, and
     * nothing is inserted.
     */
    private void guardarChat(String userID, String chateanteNom, String chateanteID, String chateadoID, String chateadoNom, String MensajeD, String hora) {
        String orden = usuarioDatabase.getUsuarioChatDao().max_orden(userID);

        ChatDB chatDB = new ChatDB();
        chatDB.setUserID(userID);
        chatDB.setOrden(Integer.parseInt(orden));
        chatDB.setChateanteID(chateanteID);
        chatDB.setChateanteNom(chateanteNom);
        chatDB.setChateadoID(chateadoID);
        chatDB.setChateadoNom(chateadoNom);
        chatDB.setMsg(MensajeD);
        chatDB.setHora(hora);

        usuarioDatabase.getUsuarioChatDao().insertarChat(chatDB);
    }

    private void enviarNotificacion(String ChateadoID, String nickname, String Mensaje, String hora, String userID) {
        String is_front = usuarioDatabase.getUsuarioDao().consultar_is_front();

        Log.e("randy", "enviarNotificacion: " + varChateadoID+ " equals " + ChateadoID );
        if (Boolean.parseBoolean(is_front)== true || !varChateadoID.equals(ChateadoID)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
            usuarioDatabase.getUsuarioDao().update_isFront("false");
            NotificationManager   notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent destino = new Intent(context, BuscarChatMedicoDetActivity.class); //siguiente activity
            destino.putExtra("menuFragment", "favoritesMenuItem");

            destino.putExtra("varChateadoID", ChateadoID);
            destino.putExtra("varChateadoNom", nickname);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, destino, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.comentario)
                    .setContentTitle(nickname).setContentText(Mensaje)
                    .setVibrate(new long[]{100, 250, 100, 500}).setAutoCancel(true).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setFullScreenIntent(pendingIntent, true);

            //exclusivo para android mayores api 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("datossssssss", "Notification", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("Descripcion");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Plays the default notification sound once, separately from the notification itself.
     */
    private void timbre(Context context) {
        Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, sonido);
        ringtone.play();
    }

    /**
     * Returns the shared instance, or the passed value unchanged if getInstance throws.
     */
    private UsuarioDatabase validarConexionBD(UsuarioDatabase usuarioDatabase) {
        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return usuarioDatabase;
    }



    /**
     * Decides whether a received message should raise a system notification, and builds it if so.
     * The decision uses the entered-chat state and the is_front flag read from the database. Every
     * notification uses ID 1, so a new one replaces the one on screen.
     */
    private void generateNotification(String ChateanteID, String nickname, String MessageD, String ChateadoID, String ChateadoNom, Context reception) {
        Log.e("randy", "4. Pre - generateNotification: " + varChateadoID + " equals " + ChateanteID + " - " + ChateadoID);
        if (usuarioDatabase == null)
            usuarioDatabase = validarConexionBD(usuarioDatabase);

        // Later calls on the same instance compare against the recipient adopted here.
        if (varChateadoID == null){
            varChateadoID = ChateadoID;
        }

        usuarioDatabase.getUsuarioDao().consultar_Medico_Chateante();
        Integer EntroChatMedico = usuarioDatabase.getUsuarioDao().consultar_EntroChatMedico();
        String is_front = usuarioDatabase.getUsuarioDao().consultar_is_front();

        // In the test below, && binds tighter than ||. So the last two checks form one clause,
        // which is true only when neither the sender nor the recipient is the open party.
        Log.e("randy", "4. generateNotification: " + EntroChatMedico + " - " + is_front + " - " + varChateadoID + " equals " + ChateanteID);

        // Notifies when the chat was not entered, when this screen is paused, or when the message
        // belongs to a different conversation than the open one. The receiver that the login
        // registers holds the professional himself (the null default), so it stays silent while a
        // conversation is in front. A null count throws on unboxing; a null flag parses as false.
        if (EntroChatMedico == 0 || Boolean.parseBoolean(is_front) == true || !varChateadoID.equals(ChateadoID) && !varChateadoID.equals(ChateanteID)) {
            Log.e("randy", "5. Eliminar generateNotification: " + varChateadoID + " equals " + ChateanteID );

            // Resets is_front to "false" once a notification is raised.
            usuarioDatabase.getUsuarioDao().update_isFront("false");

            timbre(reception); // coloco el sonido

            int NOTIFICATION_ID = 1;

            //Notificacion
            SocketHandler socketHandler = SocketHandler.getSync(reception);
            // The NotificationManager comes from SocketHandler.getSync rather than from reception.
            NotificationManager notificationManager = socketHandler.notificationManager();
            // This first builder has a null channel and is replaced in both branches below.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(reception, null);

            // From API 26 a channel is required. Creating "mensaje" again when it already exists
            // does not change its importance, lights or vibration; only the name and description
            // are updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "mensaje";
                String titulo = "Notification";
                int importancia = NotificationManager.IMPORTANCE_HIGH;
                //creo canal
                NotificationChannel notificationChannel = new NotificationChannel(channelId, titulo, importancia);
                //agredo la descripcion
                notificationChannel.setDescription("Descripcion");
                //configuro el circulito de la notificacion
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                //creo el canal
                notificationManager.createNotificationChannel(notificationChannel);
                //creo notificacion

                mBuilder = new NotificationCompat.Builder(reception, channelId);
                mBuilder
                        .setSmallIcon(R.drawable.ic_chat)
                        .setAutoCancel(true)
                        .setContentTitle(nickname)
                        .setContentText(MessageD)
                        .setContentIntent(onClick(ChateanteID, nickname, reception));
                //muestro la notificacion
                notificationManager.notify(NOTIFICATION_ID, mBuilder.build());

            } else {

                // Below API 26 the channel ID is ignored, so priority, vibration and visibility
                // are set on the notification itself.
                mBuilder = new NotificationCompat.Builder(reception, "mensaje");
                    mBuilder.setAutoCancel(true)
                            .setSmallIcon(R.drawable.ic_chat)
                            .setContentTitle(nickname)
                            .setContentIntent(onClick(ChateanteID, nickname, reception))
                            .setContentText(MessageD)
                            .setContentInfo("Nuevo")
                            .setVibrate(new long[]{100, 250, 100, 500})
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                }

            }

        }

    /**
     * Builds the tap action for a notification: it reopens this activity for the given party, with
     * the parent activities declared in the manifest placed beneath it on the back stack. Request
     * code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, with its extras
     * replaced by the latest party.
     */
    public PendingIntent onClick(String chateadoID, String chateado, Context reception) {
        Intent destino = new Intent(reception, BuscarChatMedicoDetActivity.class); //siguiente activity
        destino.putExtra("menuFragment", "favoritesMenuItem");

        destino.putExtra("varChateadoID", chateadoID);
        destino.putExtra("varChateadoNom", chateado);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(reception);
        stackBuilder.addNextIntentWithParentStack(destino);

        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private void removeNotification(final int NOTIFICATION_ID, final NotificationManager notificationManager) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(NOTIFICATION_ID);
            }
        }, 4000);
    }

    /**
     * Back opens FragmentoProfActivity with pantalla "5" and finishes this screen; super then runs
     * on an activity that is already finishing.
     */
    @Override
    public void onBackPressed() {
        Context context = getApplication();
        Intent myIntent = new Intent(context, FragmentoProfActivity.class);
        myIntent.putExtra("pantalla", "5"); //Optional parameters

        startActivity(myIntent);
        finish();
        super.onBackPressed();
    }

    /**
     * The action bar's up arrow behaves the same as back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
