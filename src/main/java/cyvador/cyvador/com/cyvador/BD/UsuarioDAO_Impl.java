/*
 * Persists and queries user rows in the SQLite table `usuario` through Room, implementing the
 * abstract operations declared by UsuarioDAO. The constructor builds one reusable statement holder
 * per write: two entity adapters that bind a whole UsuarioBD, plus fixed SQL statements that
 * change selected columns. Every write runs inside its own database transaction, and a statement
 * that was acquired is released in a finally block. Several reads and one write act only on rows
 * whose flagActivo equals 1, so the flag writes (update_flagActivo_all, updateLimpiarToken,
 * updateUsu) decide which row those calls see. Reads return the first matching row's value, or a
 * list built by copying cursor columns into fresh UsuarioBD objects.
 */
package cyvador.cyvador.com.cyvador.BD;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO bound to a single RoomDatabase; each overridden method pairs with one of the
 * prepared statements or query strings below, and none of them keeps per-call state in fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UsuarioDAO_Impl extends UsuarioDAO {
  // Database that every statement is prepared against and whose transactions each write opens and
  // closes.
  private final RoomDatabase __db;

  // Binds all 32 columns of a UsuarioBD for insertar; built once in the constructor and reused for
  // every insert.
  private final EntityInsertionAdapter<UsuarioBD> __insertionAdapterOfUsuarioBD;

  // Binds all 32 columns plus the correo match value for update; built once and reused.
  private final EntityDeletionOrUpdateAdapter<UsuarioBD> __updateAdapterOfUsuarioBD;

  // Reusable statement that removes every row; it has no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for updateUsu, with 11 placeholders bound per call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUsu;

  // Reusable statement for updateDatosDB, with 15 placeholders bound per call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDatosDB;

  // Reusable statement for updateDatosMedicoDB, with 6 placeholders bound per call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDatosMedicoDB;

  // Reusable statement for updateDatosMedicoDB_en_Cita, with 9 placeholders bound per call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDatosMedicoDB_en_Cita;

  // Reusable statement that nulls flagActivo and token on every row; no parameters.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLimpiarToken;

  // Reusable statement that sets is_front on active rows; one placeholder.
  private final SharedSQLiteStatement __preparedStmtOfUpdate_isFront;

  // Reusable statement that sets flagActivo to 0 on every row; no parameters.
  private final SharedSQLiteStatement __preparedStmtOfUpdate_flagActivo_all;

  // Reusable statement that marks one user as having entered the chat; one placeholder.
  private final SharedSQLiteStatement __preparedStmtOfUpd_entroChatMedico;

  // Reusable statement that stores a PersonID for one user; two placeholders.
  private final SharedSQLiteStatement __preparedStmtOfUpd_Medico_Chateante;

  // Only stores SQL text and binding logic here; each SharedSQLiteStatement prepares its statement
  // against __db when a method acquires it, so constructing the DAO does not run any query.
  public UsuarioDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsuarioBD = new EntityInsertionAdapter<UsuarioBD>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind indexes below: position 1 is correo and position
        // 32 is votantes. OR ABORT makes a constraint violation fail the statement with an
        // exception, which the transaction in insertar then rolls back.
        return "INSERT OR ABORT INTO `usuario` (`correo`,`userID`,`medicoPacienteID`,`tipo`,`nom`,`nom2`,`apePat`,`apeMat`,`celular`,`clave`,`is_front`,`flagActivo`,`flagEntroChatMedico`,`token`,`flagRecuerdame`,`image`,`FechaInicio`,`FechaFin`,`Profesion`,`Especialidad`,`busquedaSubasta`,`PersonID`,`PerProfesionEsp_ID`,`ProfesionDesc`,`EspecialidadDesc`,`pais`,`departamento`,`provincia`,`distrito`,`nomMedico`,`ranking`,`votantes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsuarioBD value) {
        if (value.getCorreo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCorreo());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserID());
        }
        if (value.getMedicoPacienteID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMedicoPacienteID());
        }
        if (value.getTipo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTipo());
        }
        if (value.getNom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNom());
        }
        if (value.getNom2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNom2());
        }
        if (value.getApePat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApePat());
        }
        if (value.getApeMat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getApeMat());
        }
        if (value.getCelular() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCelular());
        }
        if (value.getClave() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClave());
        }
        if (value.getIs_front() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIs_front());
        }
        if (value.getFlagActivo() == null) {
          stmt.bindNull(12);
        } else {
          // flagActivo is an Integer on the entity and is stored as a long here; the null check
          // above prevents an unboxing NullPointerException.
          stmt.bindLong(12, value.getFlagActivo());
        }
        if (value.getFlagEntroChatMedico() == null) {
          stmt.bindNull(13);
        } else {
          // Same Integer-to-long rule as flagActivo; flagEntroChatMedico is the value that
          // consultar_EntroChatMedico later reads back.
          stmt.bindLong(13, value.getFlagEntroChatMedico());
        }
        if (value.getToken() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToken());
        }
        if (value.getFlagRecuerdame() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFlagRecuerdame());
        }
        if (value.getImage() == null) {
          stmt.bindNull(16);
        } else {
          // The image bytes are stored as a BLOB, and loadFullName reads them back with getBlob.
          stmt.bindBlob(16, value.getImage());
        }
        if (value.getFechaInicio() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFechaInicio());
        }
        if (value.getFechaFin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFechaFin());
        }
        if (value.getProfesion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProfesion());
        }
        if (value.getEspecialidad() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEspecialidad());
        }
        if (value.getBusquedaSubasta() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBusquedaSubasta());
        }
        if (value.getPersonID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPersonID());
        }
        if (value.getPerProfesionEsp_ID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPerProfesionEsp_ID());
        }
        if (value.getProfesionDesc() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getProfesionDesc());
        }
        if (value.getEspecialidadDesc() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEspecialidadDesc());
        }
        if (value.getPais() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPais());
        }
        if (value.getDepartamento() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDepartamento());
        }
        if (value.getProvincia() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getProvincia());
        }
        if (value.getDistrito() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDistrito());
        }
        if (value.getNomMedico() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getNomMedico());
        }
        if (value.getRanking() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getRanking());
        }
        if (value.getVotantes() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVotantes());
        }
      }
    };
    this.__updateAdapterOfUsuarioBD = new EntityDeletionOrUpdateAdapter<UsuarioBD>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause takes correo from the same entity that supplies the SET value, so this
        // update cannot change a row's correo. If no row has that correo, nothing changes and no
        // error is raised.
        return "UPDATE OR ABORT `usuario` SET `correo` = ?,`userID` = ?,`medicoPacienteID` = ?,`tipo` = ?,`nom` = ?,`nom2` = ?,`apePat` = ?,`apeMat` = ?,`celular` = ?,`clave` = ?,`is_front` = ?,`flagActivo` = ?,`flagEntroChatMedico` = ?,`token` = ?,`flagRecuerdame` = ?,`image` = ?,`FechaInicio` = ?,`FechaFin` = ?,`Profesion` = ?,`Especialidad` = ?,`busquedaSubasta` = ?,`PersonID` = ?,`PerProfesionEsp_ID` = ?,`ProfesionDesc` = ?,`EspecialidadDesc` = ?,`pais` = ?,`departamento` = ?,`provincia` = ?,`distrito` = ?,`nomMedico` = ?,`ranking` = ?,`votantes` = ? WHERE `correo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsuarioBD value) {
        if (value.getCorreo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCorreo());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserID());
        }
        if (value.getMedicoPacienteID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMedicoPacienteID());
        }
        if (value.getTipo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTipo());
        }
        if (value.getNom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNom());
        }
        if (value.getNom2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNom2());
        }
        if (value.getApePat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApePat());
        }
        if (value.getApeMat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getApeMat());
        }
        if (value.getCelular() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCelular());
        }
        if (value.getClave() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClave());
        }
        if (value.getIs_front() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIs_front());
        }
        if (value.getFlagActivo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFlagActivo());
        }
        if (value.getFlagEntroChatMedico() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getFlagEntroChatMedico());
        }
        if (value.getToken() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToken());
        }
        if (value.getFlagRecuerdame() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFlagRecuerdame());
        }
        if (value.getImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getImage());
        }
        if (value.getFechaInicio() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFechaInicio());
        }
        if (value.getFechaFin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFechaFin());
        }
        if (value.getProfesion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProfesion());
        }
        if (value.getEspecialidad() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEspecialidad());
        }
        if (value.getBusquedaSubasta() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBusquedaSubasta());
        }
        if (value.getPersonID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPersonID());
        }
        if (value.getPerProfesionEsp_ID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPerProfesionEsp_ID());
        }
        if (value.getProfesionDesc() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getProfesionDesc());
        }
        if (value.getEspecialidadDesc() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEspecialidadDesc());
        }
        if (value.getPais() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPais());
        }
        if (value.getDepartamento() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDepartamento());
        }
        if (value.getProvincia() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getProvincia());
        }
        if (value.getDistrito() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDistrito());
        }
        if (value.getNomMedico() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getNomMedico());
        }
        if (value.getRanking() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getRanking());
        }
        if (value.getVotantes() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVotantes());
        }
        // Binds correo a second time as the match key, e.g. an entity with correo "a@b" binds
        // "a@b" at 1 and 33 and so rewrites only the row whose correo is "a@b". A null correo
        // makes `correo = NULL` match no row.
        if (value.getCorreo() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCorreo());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: empties the whole table.
        final String _query = "DELETE FROM usuario";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUsu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Besides the ten bound columns, flagEntroChatMedico is always reset to 0 here, so after
        // this call consultar_EntroChatMedico reports 0 for this user until upd_entroChatMedico
        // runs. Unlike update, this statement matches by userID and can overwrite correo.
        final String _query = "UPDATE usuario SET medicoPacienteID = ?, tipo= ?, nom = ?, celular = ?, correo = ?, clave = ?, flagActivo = ?, token = ?, flagRecuerdame = ?, is_Front = ?, flagEntroChatMedico = 0 where userID = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDatosDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Covers the date, profession, location and doctor rating columns, but leaves PersonID and
        // PerProfesionEsp_ID untouched; those are written by the other doctor updates below.
        final String _query = "UPDATE usuario SET FechaInicio = ?, FechaFin= ?, Profesion = ?, Especialidad = ?, busquedaSubasta = ?, ProfesionDesc = ?, EspecialidadDesc = ?, pais = ?, departamento = ?, provincia = ?, distrito = ? ,nomMedico = ?, ranking = ?, votantes = ? where userID = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDatosMedicoDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only the doctor identity and rating columns for one userID; the date and location
        // columns set by updateDatosDB are left unchanged.
        final String _query = "UPDATE usuario SET PersonID =?, PerProfesionEsp_ID = ?, nomMedico = ?, ranking = ?, votantes = ? where userID = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDatosMedicoDB_en_Cita = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shares its first seven columns with updateDatosDB but sets PersonID instead of the
        // location and rating columns.
        final String _query = "UPDATE usuario SET  FechaInicio = ?, FechaFin= ?, Profesion = ?, Especialidad = ?, busquedaSubasta = ?, ProfesionDesc = ?, EspecialidadDesc = ?,PersonID =? where userID = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLimpiarToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Affects every row. A NULL flagActivo fails the `flagActivo = 1` test, so afterwards the
        // active-row reads return null or 0 until a row is marked active again.
        final String _query = "UPDATE usuario SET flagActivo = null, token = null";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_isFront = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only rows with flagActivo = 1; if none are active the call does nothing.
        final String _query = "UPDATE usuario SET is_front=? where flagActivo = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_flagActivo_all = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Affects every row, so no row passes the `flagActivo = 1` filter afterwards.
        final String _query = "UPDATE usuario SET flagActivo = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpd_entroChatMedico = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag to the constant 1; updateUsu is the write shown that puts it back to 0.
        final String _query = "UPDATE usuario SET flagEntroChatMedico = 1 where userID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpd_Medico_Chateante = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // PersonID is also the column that consultar_Medico_Chateante reads for the active row.
        final String _query = "UPDATE usuario SET PersonID = ? where userID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertar(final UsuarioBD usuarioBD) {
    // Room throws if this blocking call is made inside a suspending (coroutine) transaction; every
    // method in this class starts with this check or runs it just before querying.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUsuarioBD.insert(usuarioBD);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UsuarioBD usuarioBD) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity with the update adapter and runs the UPDATE; the affected-row
      // count it returns is not passed back to the caller.
      __updateAdapterOfUsuarioBD.handle(usuarioBD);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after it
    // ends, so a failing execute still returns the statement for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Argument order differs from placeholder order: userID comes first in the signature but is
  // bound last, at position 11, to feed the WHERE clause. Each other argument goes to the column
  // named in the SQL, e.g. numerocel to celular and recuerdame to flagRecuerdame. A null userID
  // updates no row because `userID = NULL` is never true.
  @Override
  public void updateUsu(final String userID, final String medico_id, final String tipo,
      final String nom, final String numerocel, final String correo, final String clave,
      final String flagActivo, final String token, final String recuerdame, final String is_front) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsu.acquire();
    // The position counter is set explicitly before each bind, so reordering these blocks without
    // renumbering would bind values to the wrong columns.
    int _argIndex = 1;
    if (medico_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, medico_id);
    }
    _argIndex = 2;
    if (tipo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tipo);
    }
    _argIndex = 3;
    if (nom == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nom);
    }
    _argIndex = 4;
    if (numerocel == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, numerocel);
    }
    _argIndex = 5;
    if (correo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, correo);
    }
    _argIndex = 6;
    if (clave == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clave);
    }
    _argIndex = 7;
    if (flagActivo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // flagActivo arrives as a String and is bound as text, unlike the entity adapters, which
      // bind it as a long.
      _stmt.bindString(_argIndex, flagActivo);
    }
    _argIndex = 8;
    if (token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, token);
    }
    _argIndex = 9;
    if (recuerdame == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recuerdame);
    }
    _argIndex = 10;
    if (is_front == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, is_front);
    }
    _argIndex = 11;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    // Binding is finished before the transaction opens, so the transaction covers only the single
    // executeUpdateDelete.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUsu.release(_stmt);
    }
  }

  // Binds fourteen values in SQL column order at positions 1 to 14, then userID at 15; for example
  // nombremedco is stored in nomMedico and busqueda in busquedaSubasta. Rows with another userID
  // are untouched, and a null userID matches nothing.
  @Override
  public void updateDatosDB(final String userID, final String fechainicio, final String fechafin,
      final String profesion, final String especialidad, final String busqueda,
      final String profesiondesc, final String especialidaddesc, final String pais,
      final String departamento, final String provincia, final String distrito,
      final String nombremedco, final String ranking, final String votantes) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDatosDB.acquire();
    int _argIndex = 1;
    if (fechainicio == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fechainicio);
    }
    _argIndex = 2;
    if (fechafin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fechafin);
    }
    _argIndex = 3;
    if (profesion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profesion);
    }
    _argIndex = 4;
    if (especialidad == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, especialidad);
    }
    _argIndex = 5;
    if (busqueda == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, busqueda);
    }
    _argIndex = 6;
    if (profesiondesc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profesiondesc);
    }
    _argIndex = 7;
    if (especialidaddesc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, especialidaddesc);
    }
    _argIndex = 8;
    if (pais == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pais);
    }
    _argIndex = 9;
    if (departamento == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, departamento);
    }
    _argIndex = 10;
    if (provincia == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, provincia);
    }
    _argIndex = 11;
    if (distrito == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, distrito);
    }
    _argIndex = 12;
    if (nombremedco == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nombremedco);
    }
    _argIndex = 13;
    if (ranking == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ranking);
    }
    _argIndex = 14;
    if (votantes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, votantes);
    }
    _argIndex = 15;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDatosDB.release(_stmt);
    }
  }

  // Binds personID, perFesionEsp_ID, nommedico, ranking and votantes at positions 1 to 5 and
  // userID at 6; the last three values overlap with columns that updateDatosDB also writes.
  @Override
  public void updateDatosMedicoDB(final String userID, final String personID,
      final String perFesionEsp_ID, final String nommedico, final String ranking,
      final String votantes) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDatosMedicoDB.acquire();
    int _argIndex = 1;
    if (personID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, personID);
    }
    _argIndex = 2;
    if (perFesionEsp_ID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, perFesionEsp_ID);
    }
    _argIndex = 3;
    if (nommedico == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nommedico);
    }
    _argIndex = 4;
    if (ranking == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ranking);
    }
    _argIndex = 5;
    if (votantes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, votantes);
    }
    _argIndex = 6;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDatosMedicoDB.release(_stmt);
    }
  }

  // medicoid is bound at position 8 and lands in PersonID, and userID is bound last at 9 for the
  // WHERE clause.
  @Override
  public void updateDatosMedicoDB_en_Cita(final String userID, final String fechainicio,
      final String fechafin, final String profesion, final String especialidad,
      final String busqueda, final String profesiondesc, final String especialidaddesc,
      final String medicoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDatosMedicoDB_en_Cita.acquire();
    int _argIndex = 1;
    if (fechainicio == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fechainicio);
    }
    _argIndex = 2;
    if (fechafin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fechafin);
    }
    _argIndex = 3;
    if (profesion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profesion);
    }
    _argIndex = 4;
    if (especialidad == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, especialidad);
    }
    _argIndex = 5;
    if (busqueda == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, busqueda);
    }
    _argIndex = 6;
    if (profesiondesc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profesiondesc);
    }
    _argIndex = 7;
    if (especialidaddesc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, especialidaddesc);
    }
    _argIndex = 8;
    if (medicoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, medicoid);
    }
    _argIndex = 9;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDatosMedicoDB_en_Cita.release(_stmt);
    }
  }

  // Clears the token and active flag of every stored user at once; no user argument is taken.
  @Override
  public void updateLimpiarToken() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLimpiarToken.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLimpiarToken.release(_stmt);
    }
  }

  // appActual is written to is_front on each active row; consultar_is_front reads the same column
  // back under the same filter.
  @Override
  public void update_isFront(final String appActual) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_isFront.acquire();
    int _argIndex = 1;
    if (appActual == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appActual);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_isFront.release(_stmt);
    }
  }

  // Deactivates all rows in one statement; a later updateUsu with a flagActivo value is the write
  // shown that sets the flag again for one userID.
  @Override
  public void update_flagActivo_all() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_flagActivo_all.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_flagActivo_all.release(_stmt);
    }
  }

  // A null userID binds NULL, which matches no row, so nothing is marked.
  @Override
  public void upd_entroChatMedico(final String userID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpd_entroChatMedico.acquire();
    int _argIndex = 1;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpd_entroChatMedico.release(_stmt);
    }
  }

  // The parameter order is the reverse of the SQL: medicoid fills position 1 (PersonID) and userID
  // fills position 2 (WHERE).
  @Override
  public void upd_Medico_Chateante(final String userID, final String medicoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpd_Medico_Chateante.acquire();
    int _argIndex = 1;
    if (medicoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, medicoid);
    }
    _argIndex = 2;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpd_Medico_Chateante.release(_stmt);
    }
  }

  // Returns is_front from the first row the cursor yields with flagActivo = 1, or null when no row
  // is active. With several active rows and no ORDER BY, which one comes first is not fixed by
  // this query.
  @Override
  public String consultar_is_front() {
    final String _sql = "select is_front from usuario where flagActivo = 1 ";
    // The query object comes from Room's shared pool and must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      String _result;
      // moveToFirst returns false on an empty result, which is how the no-active-row case falls to
      // null.
      if(_cursor.moveToFirst()) {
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

  // Returns the flagEntroChatMedico of the first active row, or 0 when no row has flagActivo = 1.
  @Override
  public int consultar_EntroChatMedico() {
    final String _sql = "select flagEntroChatMedico from usuario where flagActivo = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _result;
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

  // COUNT always yields one row, so the value comes from moveToFirst; e.g. two rows with userID
  // "u1" give 2 and an unknown id gives 0. A null userID also gives 0 because `userID = NULL` is
  // never true.
  @Override
  public int consultar_existeUsu(final String userID) {
    final String _sql = "select count(userID) from usuario where userID = ?";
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
      int _result;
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

  // Reads PersonID of the first active row, the value that upd_Medico_Chateante and
  // updateDatosMedicoDB_en_Cita write; returns null when no row is active.
  @Override
  public String consultar_Medico_Chateante() {
    final String _sql = "select PersonID from usuario where flagActivo = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      String _result;
      if(_cursor.moveToFirst()) {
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

  // Builds one UsuarioBD per active row from 16 selected columns. Fields not in the SELECT list,
  // such as flagActivo, the dates and the location columns, keep whatever UsuarioBD's constructor
  // leaves in them. An empty list, not null, is returned when no row is active.
  @Override
  public List<UsuarioBD> loadFullName() {
    // Each column named here must also be looked up below; getColumnIndexOrThrow throws
    // IllegalArgumentException if a name is missing from the result, so the SELECT list and the
    // lookups have to change together.
    final String _sql = "SELECT userID, medicoPacienteID, tipo, nom, nom2, apePat, apeMat, celular, correo, clave, is_front,  token, flagRecuerdame, image, flagEntroChatMedico, PersonID FROM usuario where flagActivo = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop, and reused for every row.
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfMedicoPacienteID = CursorUtil.getColumnIndexOrThrow(_cursor, "medicoPacienteID");
      final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfNom2 = CursorUtil.getColumnIndexOrThrow(_cursor, "nom2");
      final int _cursorIndexOfApePat = CursorUtil.getColumnIndexOrThrow(_cursor, "apePat");
      final int _cursorIndexOfApeMat = CursorUtil.getColumnIndexOrThrow(_cursor, "apeMat");
      final int _cursorIndexOfCelular = CursorUtil.getColumnIndexOrThrow(_cursor, "celular");
      final int _cursorIndexOfCorreo = CursorUtil.getColumnIndexOrThrow(_cursor, "correo");
      final int _cursorIndexOfClave = CursorUtil.getColumnIndexOrThrow(_cursor, "clave");
      final int _cursorIndexOfIsFront = CursorUtil.getColumnIndexOrThrow(_cursor, "is_front");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfFlagRecuerdame = CursorUtil.getColumnIndexOrThrow(_cursor, "flagRecuerdame");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfFlagEntroChatMedico = CursorUtil.getColumnIndexOrThrow(_cursor, "flagEntroChatMedico");
      final int _cursorIndexOfPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "PersonID");
      // getCount is used only as the initial list capacity; the loop below decides the actual
      // contents.
      final List<UsuarioBD> _result = new ArrayList<UsuarioBD>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once, and a cursor with no
      // rows leaves the list empty.
      while(_cursor.moveToNext()) {
        final UsuarioBD _item;
        _item = new UsuarioBD();
        final String _tmpUserID;
        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        _item.setUserID(_tmpUserID);
        final String _tmpMedicoPacienteID;
        _tmpMedicoPacienteID = _cursor.getString(_cursorIndexOfMedicoPacienteID);
        _item.setMedicoPacienteID(_tmpMedicoPacienteID);
        final String _tmpTipo;
        _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
        _item.setTipo(_tmpTipo);
        final String _tmpNom;
        _tmpNom = _cursor.getString(_cursorIndexOfNom);
        _item.setNom(_tmpNom);
        final String _tmpNom2;
        _tmpNom2 = _cursor.getString(_cursorIndexOfNom2);
        _item.setNom2(_tmpNom2);
        final String _tmpApePat;
        _tmpApePat = _cursor.getString(_cursorIndexOfApePat);
        _item.setApePat(_tmpApePat);
        final String _tmpApeMat;
        _tmpApeMat = _cursor.getString(_cursorIndexOfApeMat);
        _item.setApeMat(_tmpApeMat);
        final String _tmpCelular;
        _tmpCelular = _cursor.getString(_cursorIndexOfCelular);
        _item.setCelular(_tmpCelular);
        final String _tmpCorreo;
        _tmpCorreo = _cursor.getString(_cursorIndexOfCorreo);
        _item.setCorreo(_tmpCorreo);
        final String _tmpClave;
        _tmpClave = _cursor.getString(_cursorIndexOfClave);
        _item.setClave(_tmpClave);
        final String _tmpIs_front;
        _tmpIs_front = _cursor.getString(_cursorIndexOfIsFront);
        _item.setIs_front(_tmpIs_front);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final String _tmpFlagRecuerdame;
        _tmpFlagRecuerdame = _cursor.getString(_cursorIndexOfFlagRecuerdame);
        _item.setFlagRecuerdame(_tmpFlagRecuerdame);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final Integer _tmpFlagEntroChatMedico;
        // The explicit null test keeps a SQL NULL as a null Integer instead of turning it into 0,
        // so callers can tell "never set" from "set to 0".
        if (_cursor.isNull(_cursorIndexOfFlagEntroChatMedico)) {
          _tmpFlagEntroChatMedico = null;
        } else {
          _tmpFlagEntroChatMedico = _cursor.getInt(_cursorIndexOfFlagEntroChatMedico);
        }
        _item.setFlagEntroChatMedico(_tmpFlagEntroChatMedico);
        final String _tmpPersonID;
        _tmpPersonID = _cursor.getString(_cursorIndexOfPersonID);
        _item.setPersonID(_tmpPersonID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unlike loadFullName, this reads by userID and ignores flagActivo, so it also finds inactive
  // rows. It copies 18 columns into each UsuarioBD and leaves the rest, such as nom, token and
  // image, unset. It returns one item per matching row and an empty list for an unknown or null
  // userID.
  @Override
  public List<UsuarioBD> loadFullDatos(final String userID) {
    // Same rule as loadFullName: every column listed here needs its matching getColumnIndexOrThrow
    // lookup below.
    final String _sql = "SELECT userID, FechaInicio, FechaFin, Profesion, Especialidad, busquedaSubasta, ProfesionDesc, EspecialidadDesc, PersonID, PerProfesionEsp_ID, pais, departamento, provincia, distrito, correo, nomMedico, ranking, votantes FROM usuario where userID = ? ";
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
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfFechainicio = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaInicio");
      final int _cursorIndexOfFechafin = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaFin");
      final int _cursorIndexOfProfesion = CursorUtil.getColumnIndexOrThrow(_cursor, "Profesion");
      final int _cursorIndexOfEspecialidad = CursorUtil.getColumnIndexOrThrow(_cursor, "Especialidad");
      final int _cursorIndexOfBusqueda = CursorUtil.getColumnIndexOrThrow(_cursor, "busquedaSubasta");
      final int _cursorIndexOfProfesiondesc = CursorUtil.getColumnIndexOrThrow(_cursor, "ProfesionDesc");
      final int _cursorIndexOfEspecialidaddesc = CursorUtil.getColumnIndexOrThrow(_cursor, "EspecialidadDesc");
      // PersonID and PerProfesionEsp_ID are read here even though updateDatosDB never writes them;
      // their values come from the insert, update, updateDatosMedicoDB,
      // updateDatosMedicoDB_en_Cita or upd_Medico_Chateante calls.
      final int _cursorIndexOfPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "PersonID");
      final int _cursorIndexOfPerFesionEspID = CursorUtil.getColumnIndexOrThrow(_cursor, "PerProfesionEsp_ID");
      final int _cursorIndexOfPais = CursorUtil.getColumnIndexOrThrow(_cursor, "pais");
      final int _cursorIndexOfDepartamento = CursorUtil.getColumnIndexOrThrow(_cursor, "departamento");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfDistrito = CursorUtil.getColumnIndexOrThrow(_cursor, "distrito");
      final int _cursorIndexOfCorreo = CursorUtil.getColumnIndexOrThrow(_cursor, "correo");
      final int _cursorIndexOfNombremedico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomMedico");
      final int _cursorIndexOfRanking = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking");
      final int _cursorIndexOfVotantes = CursorUtil.getColumnIndexOrThrow(_cursor, "votantes");
      final List<UsuarioBD> _result = new ArrayList<UsuarioBD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsuarioBD _item;
        _item = new UsuarioBD();
        final String _tmpUserID;
        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        _item.setUserID(_tmpUserID);
        final String _tmpFechainicio;
        _tmpFechainicio = _cursor.getString(_cursorIndexOfFechainicio);
        _item.setFechaInicio(_tmpFechainicio);
        final String _tmpFechafin;
        _tmpFechafin = _cursor.getString(_cursorIndexOfFechafin);
        _item.setFechaFin(_tmpFechafin);
        final String _tmpProfesion;
        _tmpProfesion = _cursor.getString(_cursorIndexOfProfesion);
        _item.setProfesion(_tmpProfesion);
        final String _tmpEspecialidad;
        _tmpEspecialidad = _cursor.getString(_cursorIndexOfEspecialidad);
        _item.setEspecialidad(_tmpEspecialidad);
        final String _tmpBusqueda;
        _tmpBusqueda = _cursor.getString(_cursorIndexOfBusqueda);
        _item.setBusquedaSubasta(_tmpBusqueda);
        final String _tmpProfesiondesc;
        _tmpProfesiondesc = _cursor.getString(_cursorIndexOfProfesiondesc);
        _item.setProfesionDesc(_tmpProfesiondesc);
        final String _tmpEspecialidaddesc;
        _tmpEspecialidaddesc = _cursor.getString(_cursorIndexOfEspecialidaddesc);
        _item.setEspecialidadDesc(_tmpEspecialidaddesc);
        final String _tmpPersonID;
        _tmpPersonID = _cursor.getString(_cursorIndexOfPersonID);
        _item.setPersonID(_tmpPersonID);
        final String _tmpPerFesionEspID;
        _tmpPerFesionEspID = _cursor.getString(_cursorIndexOfPerFesionEspID);
        _item.setPerProfesionEsp_ID(_tmpPerFesionEspID);
        final String _tmpPais;
        _tmpPais = _cursor.getString(_cursorIndexOfPais);
        _item.setPais(_tmpPais);
        final String _tmpDepartamento;
        _tmpDepartamento = _cursor.getString(_cursorIndexOfDepartamento);
        _item.setDepartamento(_tmpDepartamento);
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        _item.setProvincia(_tmpProvincia);
        final String _tmpDistrito;
        _tmpDistrito = _cursor.getString(_cursorIndexOfDistrito);
        _item.setDistrito(_tmpDistrito);
        final String _tmpCorreo;
        _tmpCorreo = _cursor.getString(_cursorIndexOfCorreo);
        _item.setCorreo(_tmpCorreo);
        final String _tmpNombremedico;
        _tmpNombremedico = _cursor.getString(_cursorIndexOfNombremedico);
        _item.setNomMedico(_tmpNombremedico);
        final String _tmpRanking;
        _tmpRanking = _cursor.getString(_cursorIndexOfRanking);
        _item.setRanking(_tmpRanking);
        final String _tmpVotantes;
        _tmpVotantes = _cursor.getString(_cursorIndexOfVotantes);
        _item.setVotantes(_tmpVotantes);
        _result.add(_item);
      }
      // The cursor and pooled query are released in the finally block on both normal return and
      // exception, so a failing getString still frees them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
