// Stand-in replacement for the app's chat server (socket.io), for local runs and tests.
// It hands the socket.io protocol to netty-socketio and only adds the app's two events:
// "join" and "messagedetection".
package stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ChatServer {

    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final SocketIOServer server;
    // userID -> client that joined with it
    private final Map<String, SocketIOClient> usuarios = Collections.synchronizedMap(new HashMap<>());

    private ChatServer(int port) {
        Configuration config = new Configuration();
        config.setHostname(BackendServer.HOST);
        config.setPort(port);
        // lets a restart bind the port while closed connections are still in TIME_WAIT
        config.getSocketConfig().setReuseAddress(true);
        // long-polling only: the client then never switches transport, so nothing sent
        // right after connecting can be lost in a switch to websocket
        config.setTransports(Transport.POLLING);
        server = new SocketIOServer(config);

        // join(name, userID)
        server.addMultiTypeEventListener("join", (client, args, ackRequest) -> {
            String nombre = args.get(0);
            String userID = args.get(1);
            usuarios.put(userID, client);
            server.getBroadcastOperations().sendEvent("userjoinedthechat", client, nombre + " se ha unido al chat");
        }, String.class, String.class);

        // messagedetection(senderNickname, senderNickID, chateadoID, chateadoNom, message)
        server.addMultiTypeEventListener("messagedetection", (client, args, ackRequest) -> {
            String senderNickname = args.get(0);
            String senderNickID = args.get(1);
            String chateadoID = args.get(2);
            String chateadoNom = args.get(3);
            String message = args.get(4);

            ObjectNode data = JsonNodeFactory.instance.objectNode();
            data.put("message", message);
            data.put("senderNickname", senderNickname);
            data.put("senderNickID", senderNickID);
            data.put("senderChateadoID", chateadoID);
            data.put("senderChateanteNom", chateadoNom);
            data.put("hora", LocalTime.now().format(HORA));

            client.sendEvent("message", data);
            SocketIOClient destino = usuarios.get(chateadoID);
            if (destino != null && destino != client) {
                destino.sendEvent("message", data);
            }
        }, String.class, String.class, String.class, String.class, String.class);
    }

    public static ChatServer start(int port) {
        ChatServer chat = new ChatServer(port);
        chat.server.start();
        return chat;
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("Chat server on " + BackendServer.HOST + ":" + port);
    }
}
