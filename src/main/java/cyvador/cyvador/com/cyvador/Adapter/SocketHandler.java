/*
 * Keeps one process-wide socket.io client that connects as soon as it is built and turns server
 * events into app events. A "userjoinedthechat" event shows its string payload as a toast. A
 * "message" event is parsed from JSON, paired with the logged-in user's type read from the local
 * UsuarioDatabase, and sent as a LocalBroadcastManager intent with the ACTION_SOCKET_BROADCAST
 * action and the EXTRA_ keys. Callers obtain the instance through get, which also records the
 * latest Context; that context is used for toasts, notifications and broadcasts.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.app.NotificationManager;
import cyvador.cyvador.com.cyvador.utils.Constantes;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.internal.zzhu;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONObject;

public class SocketHandler {

    /**
     * Receivers must register for this action string, which is the fully qualified name of this
     * class.
     */
    public static final String ACTION_SOCKET_BROADCAST = SocketHandler.class.getName();
    public static final String EXTRA_SENDER_NICKNAME = "extra_senderNickName";
    public static final String EXTRA_SENDER_MESSAGE = "extra_senderMessageD";
    public static final String EXTRA_SENDER_IMGAGE = "extra_senderImg";
    public static final String EXTRA_SENDER_NICKID = "extra_senderNickID";
    public static final String EXTRA_SENDER_BICPANIC = "extra_senderBicPanic";
    public static final String EXTRA_SENDER_CHATEADOID = "extra_senderChateadoID";
    public static final String EXTRA_SENDER_HORA = "extra_senderHora";
    public static final String EXTRA_TIPO = "extra_tipo";
    public static final String EXTRA_SENDER_CHATEADONOM = "extra_senderChateadoNom";


    public static final String EXTRA_DATA = "extra_data";
    private static final String SERVER_ADDRESS = "http://";

    private static SocketHandler instance;

    private Context context;

    private Socket socket;

    /**
     * The first call goes through the synchronized getSync; every call then overwrites the stored
     * context with the caller's, so later broadcasts and toasts use the most recent one.
     */
    public static SocketHandler get(Context context) {

        if (instance == null) {
            instance = SocketHandler.getSync(context);
        }
        instance.context = context;
        return instance;
    }


    /**
     * Locks on the class so two threads that first see a null instance build only one socket.
     */
    public static synchronized SocketHandler getSync(Context context) {

        if (instance == null) {

            instance = new SocketHandler(context);
        }

        return instance;
    }

    public NotificationManager notificationManager() {

        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Socket getSocket() {

        return this.socket;
    }

    /**
     * Opened in the constructor; if that fails it stays null and the message handler retries
     * through validarConexionBD.
     */
    UsuarioDatabase usuarioDatabase;

    private SocketHandler(final Context context) {
        this.context = context;
        try{
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        }catch (IOException e){
            e.printStackTrace();
        }


        try {
            socket = IO.socket("http://" + Constantes.servidor("203.0.113.10"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Probar para conectarse
        if(!socket.connected()){
            socket.connect();
            Log.e("alex","SocketHandler - Si Conecto");
        }  else{
            Log.e("alex","SocketHandler - Ya esta conectado");
        }


        // Each listener is registered once, in the constructor, so the singleton never adds
        // duplicate handlers however often get is called.
        socket.on("userjoinedthechat", new Emitter.Listener() {

            @Override
            public void call(final Object... args) {

                // The handler body is passed to zzhu.runOnUiThread rather than run directly on the
                // socket's callback thread.
                zzhu.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Expects the first argument to be a String; any other payload type throws
                        // a ClassCastException.
                        String data = (String) args[0];
                        Toast.makeText(context.getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Reenvia cada mensaje recibido como broadcast local
        socket.on("message", new Emitter.Listener() {

            @Override
            public void call(final Object... args) {
                zzhu.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Retries opening the database when the constructor could not.
                        if(usuarioDatabase == null)
                            usuarioDatabase = validarConexionBD(usuarioDatabase);

                        // Takes the first stored user; the lookup runs outside the try block, so
                        // an empty table throws instead of being caught below.
                        List<UsuarioBD> listaBD = usuarioDatabase.getUsuarioDao().loadFullName();
                        final String userBD = listaBD.get(0).getUserID();
                        final String tipo = listaBD.get(0).getTipo();

                        String message;
                        String senderNickname;
                        String senderNickID;
                        String senderChateadoID;
                        String senderChateadoNom;
                        String hora;

                        try {
                            JSONObject data = (JSONObject) args[0];

                            message = data.getString("message");
                            // A literal "null" text body stops processing and nothing is
                            // broadcast.
                            if (message.equals("null"))
                                return;
                            senderNickname = data.getString("senderNickname");
                            senderNickID = data.getString("senderNickID");
                            senderChateadoID = data.getString("senderChateadoID");
                            // The JSON key "senderChateanteNom" is read into the CHATEADONOM
                            // extra; a missing key throws JSONException and the message is
                            // dropped.
                            senderChateadoNom = data.getString("senderChateanteNom");
                            hora = data.getString("hora");
                            Log.e("alex", "1.nickname: " + senderNickname + " - " + message+" - "+userBD+" - "+senderNickID);

                            Intent updateIntent = new Intent(ACTION_SOCKET_BROADCAST);
                            updateIntent.putExtra(EXTRA_SENDER_MESSAGE, message);
                            updateIntent.putExtra(EXTRA_SENDER_NICKNAME, senderNickname);
                            updateIntent.putExtra(EXTRA_SENDER_NICKID, senderNickID);
                            updateIntent.putExtra(EXTRA_SENDER_CHATEADOID, senderChateadoID);
                            updateIntent.putExtra(EXTRA_SENDER_CHATEADONOM, senderChateadoNom);
                            updateIntent.putExtra(EXTRA_SENDER_HORA, hora);
                            // The receiver gets the local user's type from the database and not
                            // from the payload; userBD is only used in the log line above.
                            updateIntent.putExtra(EXTRA_TIPO, tipo);

                            // Uses instance.context, which is the context from the most recent get
                            // call rather than the one passed to the constructor.
                            LocalBroadcastManager.getInstance(instance.context).sendBroadcast(updateIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Returns a fresh instance on success; on IOException it returns the argument unchanged, which
     * is null when called from the message handler.
     */
    private UsuarioDatabase validarConexionBD(UsuarioDatabase usuarioDatabase){
        try{
            usuarioDatabase = UsuarioDatabase.getInstance(context);

        }catch (IOException e){
            e.printStackTrace();
        }
        return usuarioDatabase;
    }
}
