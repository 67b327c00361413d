/*
 * Declares the reads and writes on the stored user rows. Some methods pick the row by userID and
 * others by flagActivo = 1, so the latter touch nothing until a row is marked active.
 * updateLimpiarToken and update_flagActivo_all leave no row active. The updates are split by
 * groups of columns, and each call writes only its own group.
 */
package cyvador.cyvador.com.cyvador.BD;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import java.util.List;

/**
 * Queries on the usuario table. UsuarioDAO_Impl carries out each of them with the SQL written
 * here; the row with flagActivo = 1 is the signed-in user.
 */
@Dao
public abstract class UsuarioDAO {

    /**
     * With Room's default ABORT conflict strategy, inserting a row whose primary key is already
     * stored throws instead of replacing that row.
     */
    @Insert
    public abstract void insertar(UsuarioBD usuarioBD);

    /**
     * Finds the stored row by the entity's primary key and rewrites its columns; if no row
     * matches, nothing changes.
     */
    @Update
    public abstract void update(UsuarioBD usuarioBD);

    @Query("DELETE FROM usuario")
    public abstract void deleteAll();

    /**
     * Besides the given values, it always resets flagEntroChatMedico to 0 for that user; the flags
     * arrive as strings and are stored as given.
     */
    @Query("UPDATE usuario SET medicoPacienteID = :medico_id, tipo= :tipo, nom = :nom, celular = :numerocel, correo = :correo, clave = :clave, flagActivo = :flagActivo, token = :token, flagRecuerdame = :recuerdame, is_Front = :is_front, flagEntroChatMedico = 0 where userID = :userID ")
    public abstract void updateUsu(String userID, String medico_id, String tipo, String nom,
                                   String numerocel, String correo, String clave, String flagActivo,
                                   String token, String recuerdame, String is_front);

    /**
     * Also writes nomMedico, ranking and votantes, the same three columns that updateDatosMedicoDB
     * sets.
     */
    @Query("UPDATE usuario SET FechaInicio = :fechainicio, FechaFin= :fechafin, Profesion = :profesion, Especialidad = :especialidad, busquedaSubasta = :busqueda, ProfesionDesc = :profesiondesc, EspecialidadDesc = :especialidaddesc, pais = :pais, departamento = :departamento, provincia = :provincia, distrito = :distrito ,nomMedico = :nombremedco, ranking = :ranking, votantes = :votantes where userID = :userID ")
    public abstract void updateDatosDB(String userID, String fechainicio, String fechafin,
                                       String profesion, String especialidad, String busqueda,
                                       String profesiondesc, String especialidaddesc, String pais,
                                       String departamento, String provincia, String distrito,
                                       String nombremedco, String ranking, String votantes);

    @Query("UPDATE usuario SET PersonID =:personID, PerProfesionEsp_ID = :perFesionEsp_ID, nomMedico = :nommedico, ranking = :ranking, votantes = :votantes where userID = :userID ")
    public abstract void updateDatosMedicoDB(String userID, String personID, String perFesionEsp_ID,
                                             String nommedico, String ranking, String votantes);

    /**
     * medicoid goes into PersonID, the column that upd_Medico_Chateante also sets and
     * consultar_Medico_Chateante reads.
     */
    @Query("UPDATE usuario SET  FechaInicio = :fechainicio, FechaFin= :fechafin, Profesion = :profesion, Especialidad = :especialidad, busquedaSubasta = :busqueda, ProfesionDesc = :profesiondesc, EspecialidadDesc = :especialidaddesc,PersonID =:medicoid where userID = :userID ")
    public abstract void updateDatosMedicoDB_en_Cita(String userID, String fechainicio, String fechafin,
                                                     String profesion, String especialidad,
                                                     String busqueda, String profesiondesc,
                                                     String especialidaddesc, String medicoid);

    /**
     * Applies to every row and sets flagActivo to NULL rather than 0. Either way, no row matches
     * flagActivo = 1 afterwards, so the queries filtered on it select nothing until a row is
     * activated again.
     */
    @Query("UPDATE usuario SET flagActivo = null, token = null")
    public abstract void updateLimpiarToken();

    /**
     * Changes only the active row; when no row is active it updates nothing.
     */
    @Query("UPDATE usuario SET is_front=:appActual where flagActivo = 1")
    public abstract void update_isFront(String appActual);

    @Query("UPDATE usuario SET flagActivo = 0")
    public abstract void update_flagActivo_all();

    @Query("UPDATE usuario SET flagEntroChatMedico = 1 where userID = :userID")
    public abstract void upd_entroChatMedico(String userID);

    @Query("UPDATE usuario SET PersonID = :medicoid where userID = :userID")
    public abstract void upd_Medico_Chateante(String userID, String medicoid);

    @Query("select is_front from usuario where flagActivo = 1 ")
    public abstract String consultar_is_front();

    @Query("select flagEntroChatMedico from usuario where flagActivo = 1 ")
    public abstract int consultar_EntroChatMedico();

    /**
     * Counts the rows with this userID, so 0 means the user is not stored.
     */
    @Query("select count(userID) from usuario where userID = :userID")
    public abstract int consultar_existeUsu(String userID);

    @Query("select PersonID from usuario where flagActivo = 1 ")
    public abstract String consultar_Medico_Chateante();

    /**
     * Takes these sixteen columns from the active row. Columns such as FechaInicio, pais and
     * ranking are not selected here; loadFullDatos reads them, finding the row by userID instead.
     */
    @Query("SELECT userID, medicoPacienteID, tipo, nom, nom2, apePat, apeMat, celular, correo, clave, is_front,  token, flagRecuerdame, image, flagEntroChatMedico, PersonID FROM usuario where flagActivo = 1 ")
    public abstract List<UsuarioBD> loadFullName();

    @Query("SELECT userID, FechaInicio, FechaFin, Profesion, Especialidad, busquedaSubasta, ProfesionDesc, EspecialidadDesc, PersonID, PerProfesionEsp_ID, pais, departamento, provincia, distrito, correo, nomMedico, ranking, votantes FROM usuario where userID = :userID ")
    public abstract List<UsuarioBD> loadFullDatos(String userID);
}
