/*
 * Supplies Room with the concrete database behind UsuarioDatabase. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates, drops, opens and validates the two tables usuario and
 * chat, and hands it to the configured SupportSQLiteOpenHelper factory. createInvalidationTracker
 * watches the same two tables, so observers are told about writes to them. The DAO getters each
 * create one instance lazily and keep it, so every caller of getUsuarioDao or getUsuarioChatDao
 * shares it. Room calls these members itself while opening; the app only reaches them through
 * UsuarioDatabase.getInstance and the abstract DAO getters.
 */
package cyvador.cyvador.com.cyvador.BD;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation that Room.databaseBuilder looks up by name (UsuarioDatabase + "_Impl"), in
 * the form room-runtime expects. The CREATE TABLE statements follow the columns of UsuarioBD and
 * ChatDB; a change to either entity must change them, the TableInfo checks and the identity hash
 * together, and raise the version in @Database with a migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UsuarioDatabase_Impl extends UsuarioDatabase {
  // Null until the first getUsuarioDao call; volatile so the unlocked read in the getter sees
  // either null or a fully built DAO.
  private volatile UsuarioDAO _usuarioDAO;

  // Same lazy rule as _usuarioDAO, filled by getUsuarioChatDao.
  private volatile UsuarioChatDAO _usuarioChatDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the Delegate must equal the version in @Database; if they differ, Room
    // treats the file as needing a migration it does not have.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // correo is the only NOT NULL column and the primary key, so the table holds at most one
        // row per e-mail. The names, types and nullability here must match the TableInfo entries
        // in onValidateSchema, or every open fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `usuario` (`PersonID` TEXT, `medicoPacienteID` TEXT, `userID` TEXT, `tipo` TEXT, `nom` TEXT, `nom2` TEXT, `apePat` TEXT, `apeMat` TEXT, `nomMedico` TEXT, `ranking` TEXT, `votantes` TEXT, `flagEntroChatMedico` INTEGER, `pais` TEXT, `departamento` TEXT, `provincia` TEXT, `distrito` TEXT, `correo` TEXT NOT NULL, `celular` TEXT, `clave` TEXT, `is_front` TEXT, `flagActivo` INTEGER, `token` TEXT, `flagRecuerdame` TEXT, `busquedaSubasta` TEXT, `image` BLOB, `FechaInicio` TEXT, `FechaFin` TEXT, `Profesion` TEXT, `Especialidad` TEXT, `PerProfesionEsp_ID` TEXT, `ProfesionDesc` TEXT, `EspecialidadDesc` TEXT, PRIMARY KEY(`correo`))");
        // The composite key (userID, orden) lets one user own many chat lines, told apart by
        // orden; the same user and orden pair can exist only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`userID` TEXT NOT NULL, `orden` INTEGER NOT NULL, `chateanteID` TEXT, `msg` TEXT, `hora` TEXT, `ChateadoID` TEXT, `ChateadoNom` TEXT, `chateanteNom` TEXT, PRIMARY KEY(`userID`, `orden`))");
        // room_master_table keeps the identity hash; on each open RoomOpenHelper compares it
        // with the one passed below and refuses a file made for another schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row, and the hash written here
        // must equal the hash strings passed to RoomOpenHelper at the end of the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '922c423e6f91cf1a3ae3a3d04d50622d')");
      }

      // RoomOpenHelper calls this only when it falls back to a destructive migration; both tables
      // lose all rows before createAllTables rebuilds them.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `usuario`");
        db.execSQL("DROP TABLE IF EXISTS `chat`");
        // The callback list is read into a local; it can be null or empty, and getInstance adds no
        // callback, so the loop then does nothing.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the file is created for the first time, after createAllTables; later opens
      // skip it.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is set up and before user callbacks
        // run, so both already see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Neither entity is an FTS table, so there are no sync triggers to drop; the call stays so
        // a migration starts from the expected state.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to recreate after a migration because no FTS triggers exist.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Capacity 32 equals the number of usuario columns. Each Column takes name, type, not-null
        // flag, primary-key position (0 when not part of the key), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsUsuario = new HashMap<String, TableInfo.Column>(32);
        _columnsUsuario.put("PersonID", new TableInfo.Column("PersonID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("medicoPacienteID", new TableInfo.Column("medicoPacienteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("tipo", new TableInfo.Column("tipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("nom", new TableInfo.Column("nom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("nom2", new TableInfo.Column("nom2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("apePat", new TableInfo.Column("apePat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("apeMat", new TableInfo.Column("apeMat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("nomMedico", new TableInfo.Column("nomMedico", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("ranking", new TableInfo.Column("ranking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("votantes", new TableInfo.Column("votantes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("flagEntroChatMedico", new TableInfo.Column("flagEntroChatMedico", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("pais", new TableInfo.Column("pais", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("departamento", new TableInfo.Column("departamento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("provincia", new TableInfo.Column("provincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("distrito", new TableInfo.Column("distrito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true and key position 1 mirror `correo` TEXT NOT NULL and PRIMARY KEY(`correo`).
        _columnsUsuario.put("correo", new TableInfo.Column("correo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("celular", new TableInfo.Column("celular", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("clave", new TableInfo.Column("clave", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("is_front", new TableInfo.Column("is_front", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("flagActivo", new TableInfo.Column("flagActivo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("flagRecuerdame", new TableInfo.Column("flagRecuerdame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("busquedaSubasta", new TableInfo.Column("busquedaSubasta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("FechaInicio", new TableInfo.Column("FechaInicio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("FechaFin", new TableInfo.Column("FechaFin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("Profesion", new TableInfo.Column("Profesion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("Especialidad", new TableInfo.Column("Especialidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("PerProfesionEsp_ID", new TableInfo.Column("PerProfesionEsp_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("ProfesionDesc", new TableInfo.Column("ProfesionDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsuario.put("EspecialidadDesc", new TableInfo.Column("EspecialidadDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsuario = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsuario = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsuario = new TableInfo("usuario", _columnsUsuario, _foreignKeysUsuario, _indicesUsuario);
        // TableInfo.read takes the table's real shape from the file, so a column added by hand or
        // a changed type makes the equals check fail.
        final TableInfo _existingUsuario = TableInfo.read(db, "usuario");
        // equals compares columns, foreign keys and indices; on a mismatch the message lists the
        // expected and found shapes, and Room stops the open with that text.
        if (!_infoUsuario.equals(_existingUsuario)) {
          return new RoomOpenHelper.ValidationResult(false, "usuario(cyvador.cyvador.com.cyvador.Model.UsuarioBD).\n"
                  + " Expected:\n" + _infoUsuario + "\n"
                  + " Found:\n" + _existingUsuario);
        }
        // Capacity 8 equals the number of chat columns.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(8);
        // Key positions 1 and 2 follow the order of PRIMARY KEY(`userID`, `orden`); swapping them
        // would fail validation.
        _columnsChat.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("orden", new TableInfo.Column("orden", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("chateanteID", new TableInfo.Column("chateanteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("hora", new TableInfo.Column("hora", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("ChateadoID", new TableInfo.Column("ChateadoID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("ChateadoNom", new TableInfo.Column("ChateadoNom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("chateanteNom", new TableInfo.Column("chateanteNom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(db, "chat");
        if (!_infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "chat(cyvador.cyvador.com.cyvador.Model.ChatDB).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // Valid only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "922c423e6f91cf1a3ae3a3d04d50622d", "922c423e6f91cf1a3ae3a3d04d50622d");
    // config.name is "usuario_db", set by getInstance's builder, and the open callback is the
    // RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // getInstance sets no factory, so Room's default SQLite helper is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracked names must be the real table names; a query observing usuario or chat is told
    // about writes only through this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "usuario","chat");
  }

  @Override
  public void clearAllTables() {
    // With getInstance's builder allowing main-thread queries, this check does not throw on the
    // main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `usuario`");
      _db.execSQL("DELETE FROM `chat`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction so the deleted rows leave the write-ahead log;
      // VACUUM is skipped while a caller's outer transaction is still open, because SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Neither DAO uses a TypeConverter.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list because neither uses a TypeConverter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UsuarioDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UsuarioChatDAO.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so raising the schema version needs a Migration added to the
    // builder or a destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UsuarioDAO getUsuarioDao() {
    // Fast path without locking once the DAO exists.
    if (_usuarioDAO != null) {
      return _usuarioDAO;
    } else {
      // Locks the database itself and checks again, so two threads arriving together still build
      // only one DAO.
      synchronized(this) {
        if(_usuarioDAO == null) {
          _usuarioDAO = new UsuarioDAO_Impl(this);
        }
        return _usuarioDAO;
      }
    }
  }

  @Override
  public UsuarioChatDAO getUsuarioChatDao() {
    // Same double-checked pattern as getUsuarioDao, sharing the same lock.
    if (_usuarioChatDAO != null) {
      return _usuarioChatDAO;
    } else {
      synchronized(this) {
        if(_usuarioChatDAO == null) {
          _usuarioChatDAO = new UsuarioChatDAO_Impl(this);
        }
        return _usuarioChatDAO;
      }
    }
  }
}
