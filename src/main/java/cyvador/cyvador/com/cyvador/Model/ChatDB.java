/*
 * Maps one row of the Room table chat, keyed by the pair userID and orden, with plain getters and
 * setters that Room and callers use to read and write each column. The class is Serializable, so a
 * row object can also be written out with Java serialization.
 */
package cyvador.cyvador.com.cyvador.Model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * Because the key is composite, userID "a" with orden 1 and userID "a" with orden 2 are two rows.
 * Inserting "a" with 1 twice is a key conflict whose outcome depends on the insert call's conflict
 * strategy.
 */
@Entity(tableName = "chat",primaryKeys = {"userID", "orden"})
public class ChatDB implements Serializable {

    @NonNull
    @ColumnInfo(name = "userID")
    private String userID;

    // orden is a boxed Integer yet part of the key, so it must hold a non-null value before a row
    // is stored; setOrden itself does not check.
    @NonNull
    @ColumnInfo(name = "orden")
    private Integer orden;
    @ColumnInfo(name = "chateanteID")
    private String chateanteID;
    @ColumnInfo(name = "msg")
    private String msg;
    @ColumnInfo(name = "hora")
    private String hora;
    // The column names ChateadoID and ChateadoNom keep the capital letter of their fields, so
    // queries must use that exact spelling.
    @ColumnInfo(name = "ChateadoID")
    private String ChateadoID;
    @ColumnInfo(name = "ChateadoNom")
    private String ChateadoNom;
    @ColumnInfo(name = "chateanteNom")
    private String chateanteNom;

    @NonNull
    public String getUserID() {
        return userID;
    }

    public void setUserID(@NonNull String userID) {
        this.userID = userID;
    }

    public String getChateanteID() {
        return chateanteID;
    }

    public void setChateanteID(String chateanteID) {
        this.chateanteID = chateanteID;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getChateadoID() {
        return ChateadoID;
    }

    public void setChateadoID(String chateadoID) {
        ChateadoID = chateadoID;
    }

    public String getChateadoNom() {
        return ChateadoNom;
    }

    public void setChateadoNom(String chateadoNom) {
        ChateadoNom = chateadoNom;
    }

    public String getChateanteNom() {
        return chateanteNom;
    }

    public void setChateanteNom(String chateanteNom) {
        this.chateanteNom = chateanteNom;
    }
}
