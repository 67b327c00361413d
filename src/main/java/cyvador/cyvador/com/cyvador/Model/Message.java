package cyvador.cyvador.com.cyvador.Model;

/**
 * One chat line as the chat screens show it: who wrote it (nickChateanteID, nickname), to whom
 * (nickChateadoID), the text and the hour. Not stored; ChatDB is the stored form.
 */
public class Message {
    private String nickChateanteID;
    private String nickChateadoID;
    private String nickname;
    private String message;
    private String hora;

    public Message(String nickChateanteID, String nickChateadoID, String nickname, String message, String hora) {
        this.nickChateanteID = nickChateanteID;
        this.nickChateadoID = nickChateadoID;
        this.nickname = nickname;
        this.message = message;
        this.hora = hora;
    }

    public String getNickChateanteID() {
        return nickChateanteID;
    }

    public String getNickChateadoID() {
        return nickChateadoID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMessage() {
        return message;
    }

    public String getHora() {
        return hora;
    }
}
