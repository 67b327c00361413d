package cyvador.cyvador.com.cyvador.BD;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import cyvador.cyvador.com.cyvador.Model.ChatDB;

import java.util.List;

/**
 * Queries on the chat table. Every row belongs to one owner (userID, the user of this device who
 * stored it) and is numbered by orden within that owner. chateanteID is who wrote the message and
 * ChateadoID who received it, so one conversation holds rows in both directions.
 */
@Dao
public abstract class UsuarioChatDAO {

    /**
     * The whole conversation between chateanteID and chateadoID kept by userID, both directions,
     * oldest first.
     */
    @Query("SELECT * FROM chat WHERE userID = :userID AND ((chateanteID = :chateanteID AND ChateadoID = :chateadoID) OR (chateanteID = :chateadoID AND ChateadoID = :chateanteID)) ORDER BY orden")
    public abstract List<ChatDB> cargarChat(String userID, String chateanteID, String chateadoID);

    /**
     * One row per conversation of userID: its latest message, turned so that chateanteID and
     * chateanteNom are always the other party and ChateadoID/ChateadoNom the owner, whichever side
     * wrote that message. Conversations come oldest first.
     */
    @Query("SELECT userID, orden, CASE WHEN chateanteID = :userID THEN ChateadoID ELSE chateanteID END AS chateanteID, CASE WHEN chateanteID = :userID THEN ChateadoNom ELSE chateanteNom END AS chateanteNom, CASE WHEN chateanteID = :userID THEN chateanteID ELSE ChateadoID END AS ChateadoID, CASE WHEN chateanteID = :userID THEN chateanteNom ELSE ChateadoNom END AS ChateadoNom, msg, hora FROM chat WHERE userID = :userID AND orden IN (SELECT MAX(orden) FROM chat WHERE userID = :userID GROUP BY CASE WHEN chateanteID = :userID THEN ChateadoID ELSE chateanteID END) ORDER BY orden")
    public abstract List<ChatDB> cargarListaChat(String userID);

    /**
     * How many stored rows already hold this message (same writer, receiver, text and full hora),
     * whoever their owner is.
     */
    @Query("SELECT count(*) FROM chat WHERE chateanteID = :chateanteID AND ChateadoID = :chateadoID AND msg = :msg AND hora = :hora")
    public abstract int countChat_ID(String chateanteID, String chateadoID, String msg, String hora);

    /**
     * The orden the next row of userID takes: one above the highest stored, "1" when there is
     * none. Never null.
     */
    @Query("SELECT IFNULL(MAX(orden), 0) + 1 FROM chat WHERE userID = :userID")
    public abstract String max_orden(String userID);

    @Insert
    public abstract void insertarChat(ChatDB chatDB);

    /**
     * Removes the whole conversation of userID with chateanteID, the rows it wrote and the rows it
     * received.
     */
    @Query("DELETE FROM chat WHERE userID = :userID AND (chateanteID = :chateanteID OR ChateadoID = :chateanteID)")
    public abstract void deleteChat_ID(String userID, String chateanteID);
}
