/*
 * Runs the chat queries declared in UsuarioChatDAO on a Room database. The constructor builds the
 * insertion adapter and the shared DELETE once. The read methods instead acquire a pooled
 * RoomSQLiteQuery on each call, bind each argument as text or NULL, and run it with DBUtil.query.
 * They turn the cursor into ChatDB objects through __readChats, or into a single number. The
 * methods share only these two statement objects and the database, so none needs another to be
 * called first.
 */
package cyvador.cyvador.com.cyvador.BD;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cyvador.cyvador.com.cyvador.Model.ChatDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the chat table, in the form of UsuarioDAO_Impl: each write runs in its own
 * transaction, and every statement or query is released after each call. Each ? is bound in the
 * order it appears in the SQL, so a parameter used twice in UsuarioChatDAO is bound twice here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UsuarioChatDAO_Impl extends UsuarioChatDAO {
  private final RoomDatabase __db;

  // Built once and reused by every insertarChat call; it holds the compiled INSERT whose text and
  // bindings follow.
  private final EntityInsertionAdapter<ChatDB> __insertionAdapterOfChatDB;

  // The compiled DELETE behind deleteChat_ID, handed out by acquire and taken back by release on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChat_ID;

  public UsuarioChatDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatDB = new EntityInsertionAdapter<ChatDB>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a second row with the same userID and orden throws instead of replacing the
        // stored one. The 8 placeholders are bound by position in bind().
        return "INSERT OR ABORT INTO `chat` (`userID`,`orden`,`chateanteID`,`msg`,`hora`,`ChateadoID`,`ChateadoNom`,`chateanteNom`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDB value) {
        // Each of the eight fields binds SQL NULL when its getter returns null, so a partly filled
        // ChatDB still reaches the insert, unless the table's own constraints reject the NULL.
        if (value.getUserID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserID());
        }
        if (value.getOrden() == null) {
          stmt.bindNull(2);
        } else {
          // orden is an Integer bound as a long, so an orden of 7 is stored as the integer 7,
          // which ORDER BY and MAX then compare numerically.
          stmt.bindLong(2, value.getOrden());
        }
        if (value.getChateanteID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChateanteID());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsg());
        }
        if (value.getHora() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHora());
        }
        if (value.getChateadoID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChateadoID());
        }
        if (value.getChateadoNom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChateadoNom());
        }
        if (value.getChateanteNom() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChateanteNom());
        }
      }
    };
    this.__preparedStmtOfDeleteChat_ID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The other party is matched as writer or as receiver, so both directions go.
        final String _query = "DELETE FROM chat WHERE userID = ? AND (chateanteID = ? OR ChateadoID = ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertarChat(final ChatDB chatDB) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
      // back.
      __insertionAdapterOfChatDB.insert(chatDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChat_ID(final String userID, final String chateanteID) {
    __db.assertNotSuspendingTransaction();
    // acquire gives the cached compiled statement, or a new one if that statement is already in
    // use; the finally block hands it back with release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChat_ID.acquire();
    int _argIndex = 1;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    // Slots 2 and 3 both take chateanteID, once as writer and once as receiver. A null chateanteID
    // makes both comparisons NULL, which matches nothing, so no row is deleted.
    _argIndex = 2;
    if (chateanteID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chateanteID);
    }
    _argIndex = 3;
    if (chateanteID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chateanteID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChat_ID.release(_stmt);
    }
  }

  @Override
  public List<ChatDB> cargarChat(final String userID, final String chateanteID,
      final String chateadoID) {
    final String _sql = "SELECT * FROM chat WHERE userID = ? AND ((chateanteID = ? AND ChateadoID = ?) OR (chateanteID = ? AND ChateadoID = ?)) ORDER BY orden";
    // Five bind slots for the five ? in _sql; release in finally returns the query object to
    // Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and "= NULL" is never true, so a null in any of the three
    // ids yields an empty list.
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (chateanteID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chateanteID);
    }
    _argIndex = 3;
    if (chateadoID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chateadoID);
    }
    // Slots 4 and 5 are the same two ids swapped: the replies of the other side.
    _argIndex = 4;
    if (chateadoID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chateadoID);
    }
    _argIndex = 5;
    if (chateanteID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chateanteID);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readChats(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatDB> cargarListaChat(final String userID) {
    // All 7 placeholders take userID: four in the CASE columns that turn each row towards the
    // other party, one for the owner, and two in the subquery that keeps the highest orden of
    // each other party.
    final String _sql = "SELECT userID, orden, CASE WHEN chateanteID = ? THEN ChateadoID ELSE chateanteID END AS chateanteID, CASE WHEN chateanteID = ? THEN ChateadoNom ELSE chateanteNom END AS chateanteNom, CASE WHEN chateanteID = ? THEN chateanteID ELSE ChateadoID END AS ChateadoID, CASE WHEN chateanteID = ? THEN chateanteNom ELSE ChateadoNom END AS ChateadoNom, msg, hora FROM chat WHERE userID = ? AND orden IN (SELECT MAX(orden) FROM chat WHERE userID = ? GROUP BY CASE WHEN chateanteID = ? THEN ChateadoID ELSE chateanteID END) ORDER BY orden";
    // Example for owner U: a row U wrote to A and a row A wrote to U both come back with
    // chateanteID A and ChateadoID U.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    // One loop binds userID into all seven slots, or NULL into each when userID is null, which
    // leaves the result empty.
    for (int _argIndex = 1; _argIndex <= 7; _argIndex++) {
      if (userID == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, userID);
      }
    }
    __db.assertNotSuspendingTransaction();
    // Rows of U with orden 1 (U to A), 2 (A to U) and 3 (U to B) are grouped by the other party
    // into A {1, 2} and B {3}. The maxima 2 and 3 are the rows returned, in that order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readChats(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countChat_ID(final String chateanteID, final String chateadoID, final String msg,
      final String hora) {
    final String _sql = "SELECT count(*) FROM chat WHERE chateanteID = ? AND ChateadoID = ? AND msg = ? AND hora = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (chateanteID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chateanteID);
    }
    _argIndex = 2;
    if (chateadoID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chateadoID);
    }
    _argIndex = 3;
    // A null msg or hora is bound as NULL and can never equal a stored value, so the count is 0.
    if (msg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg);
    }
    _argIndex = 4;
    if (hora == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hora);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _result;
      // count(*) always returns one row, so the else branch is reached only with an empty cursor;
      // both paths give a plain int, 0 when nothing matches.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String max_orden(final String userID) {
    // An aggregate always yields one row, and IFNULL turns an owner with no rows into 0 + 1, so
    // the text read back is a number.
    final String _sql = "SELECT IFNULL(MAX(orden), 0) + 1 FROM chat WHERE userID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      String _result;
      if(_cursor.moveToFirst()) {
        // The sum is read back as text: an owner whose highest orden is 4 gets "5", and an owner
        // with no rows gets "1". A null userID also gives "1", because no row matches and IFNULL
        // supplies 0.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row of a cursor that has the eight chat columns, by name. An empty cursor gives
  // an empty list, never null.
  private List<ChatDB> __readChats(final Cursor _cursor) {
    // Columns are found by name, and cargarListaChat aliases its CASE columns back to the table's
    // names, so one reader serves both queries; a name missing from the cursor throws.
    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
    final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
    final int _cursorIndexOfChateanteID = CursorUtil.getColumnIndexOrThrow(_cursor, "chateanteID");
    final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
    final int _cursorIndexOfHora = CursorUtil.getColumnIndexOrThrow(_cursor, "hora");
    final int _cursorIndexOfChateadoID = CursorUtil.getColumnIndexOrThrow(_cursor, "ChateadoID");
    final int _cursorIndexOfChateadoNom = CursorUtil.getColumnIndexOrThrow(_cursor, "ChateadoNom");
    final int _cursorIndexOfChateanteNom = CursorUtil.getColumnIndexOrThrow(_cursor, "chateanteNom");
    // getCount sizes the list in advance. moveToNext starts before the first row, so each row is
    // read once, in the cursor's order.
    final List<ChatDB> _result = new ArrayList<ChatDB>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final ChatDB _item;
      _item = new ChatDB();
      final String _tmpUserID;
      _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
      _item.setUserID(_tmpUserID);
      final Integer _tmpOrden;
      // orden is checked with isNull because getInt would turn a NULL into 0; the text columns use
      // getString, which returns null for NULL.
      if (_cursor.isNull(_cursorIndexOfOrden)) {
        _tmpOrden = null;
      } else {
        _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
      }
      _item.setOrden(_tmpOrden);
      final String _tmpChateanteID;
      _tmpChateanteID = _cursor.getString(_cursorIndexOfChateanteID);
      _item.setChateanteID(_tmpChateanteID);
      final String _tmpMsg;
      _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
      _item.setMsg(_tmpMsg);
      final String _tmpHora;
      _tmpHora = _cursor.getString(_cursorIndexOfHora);
      _item.setHora(_tmpHora);
      final String _tmpChateadoID;
      _tmpChateadoID = _cursor.getString(_cursorIndexOfChateadoID);
      _item.setChateadoID(_tmpChateadoID);
      final String _tmpChateadoNom;
      _tmpChateadoNom = _cursor.getString(_cursorIndexOfChateadoNom);
      _item.setChateadoNom(_tmpChateadoNom);
      final String _tmpChateanteNom;
      _tmpChateanteNom = _cursor.getString(_cursorIndexOfChateanteNom);
      _item.setChateanteNom(_tmpChateanteNom);
      _result.add(_item);
    }
    return _result;
  }
}
