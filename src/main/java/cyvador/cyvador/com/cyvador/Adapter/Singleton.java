/*
 * Holds one eagerly created instance of itself, returned by getInstance, along with broadcast key
 * constants that repeat SocketHandler's. ACTION_SOCKET_BROADCAST takes its value from
 * SocketHandler's class name, so intents built with either class's constant match the same action.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;

import com.github.nkzawa.socketio.client.Socket;

public class Singleton{

    public static final String ACTION_SOCKET_BROADCAST = SocketHandler.class.getName();
    public static final String EXTRA_SENDER_NICKNAME = "extra_senderNickName";
    public static final String EXTRA_SENDER_MESSAGE = "extra_senderMessageD";
    public static final String EXTRA_SENDER_IMGAGE = "extra_senderImg";
    public static final String EXTRA_SENDER_NICKID = "extra_senderNickID";
    public static final String EXTRA_SENDER_BICPANIC = "extra_senderBicPanic";
    public static final String EXTRA_SENDER_CHATEADOID = "extra_senderChateadoID";
    public static final String EXTRA_SENDER_HORA = "extra_senderHora";
    public static final String EXTRA_TIPO = "extra_tipo";


    public static final String EXTRA_DATA = "extra_data";

    /**
     * Created when the class is loaded, so getInstance needs no locking and never returns null.
     */
    private static Singleton singleton = new Singleton( );

    private Context context;

    private Socket socket;



    /* A private Constructor prevents any other
     * class from instantiating.
     */
    private Singleton(){ }

    /* Static 'instance' method */
    public static Singleton getInstance( ) {
        return singleton;
    }

    /**
     * Prints a fixed line to standard output and does nothing else.
     */
    protected static void demoMethod( ){
        System.out.println( "demoMethod for singleton" );
    }
}
