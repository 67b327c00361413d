/*
 * Maps one row of the Room table usuario, keyed by the correo column, to a mutable object. Room
 * reads and writes its private fields through the matching getters and setters. Most columns are
 * nullable strings. The two flag columns are boxed Integers, so a NULL column comes back as null
 * rather than zero, and image is stored as a BLOB. Implementing Serializable lets the whole row,
 * image bytes included, go through Java serialization. Renaming a field or any ColumnInfo name
 * changes the table schema that Room checks, so the database version and a migration must change
 * along with it.
 */
package cyvador.cyvador.com.cyvador.Model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room creates instances through the implicit no-argument constructor. Any constructor added later
 * must still leave Room one whose parameters it can match to these fields.
 */
@Entity(tableName = "usuario")
public class UsuarioBD implements Serializable {
    @ColumnInfo(name= "PersonID")
    private String PersonID;
    @ColumnInfo(name = "medicoPacienteID")
    private String medicoPacienteID;
    @ColumnInfo(name = "userID")
    private String userID;
    @ColumnInfo(name = "tipo")
    private String tipo;
    @ColumnInfo(name = "nom")
    private String nom;
    @ColumnInfo(name = "nom2")
    private String nom2;
    @ColumnInfo(name = "apePat")
    private String apePat;
    @ColumnInfo(name = "apeMat")
    private String apeMat;
    @ColumnInfo(name = "nomMedico")
    private String nomMedico;
    @ColumnInfo(name = "ranking")
    private String ranking;
    @ColumnInfo(name = "votantes")
    private String votantes;
    /**
     * This is a boxed Integer, so a NULL column reads back as null. Unboxing it into an int
     * without a check throws NullPointerException.
     */
    @ColumnInfo(name = "flagEntroChatMedico")
    private Integer flagEntroChatMedico;
    @ColumnInfo(name = "pais")
    private String pais;
    @ColumnInfo(name = "departamento")
    private String departamento;
    @ColumnInfo(name = "provincia")
    private String provincia;
    @ColumnInfo(name = "distrito")
    private String distrito;
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "correo")
    private String correo;
    @ColumnInfo(name = "celular")
    private String celular;
    @ColumnInfo(name = "clave")
    private String clave;
    /**
     * The column name keeps its underscore, and Room pairs the field with getIs_front and
     * setIs_front.
     */
    @ColumnInfo(name = "is_front")
    private String is_front;
    /**
     * Like flagEntroChatMedico, this is boxed, so a NULL column gives null here rather than 0.
     */
    @ColumnInfo(name = "flagActivo")
    private Integer flagActivo;
    @ColumnInfo(name = "token")
    private String token;
    @ColumnInfo(name = "flagRecuerdame")
    private String flagRecuerdame;
    @ColumnInfo(name = "busquedaSubasta")
    private String busquedaSubasta;
    /**
     * BLOB affinity stores the raw bytes in SQLite, so any query that selects this column loads
     * the whole image with the row.
     */
    @ColumnInfo(name = "image", typeAffinity = ColumnInfo.BLOB)
    private byte[] image;

    /**
     * Both dates are stored as text, so ordering or comparing them in SQL follows string order
     * rather than date order.
     */
    @ColumnInfo(name = "FechaInicio")
    private String FechaInicio;
    @ColumnInfo(name = 	"FechaFin")
    private String FechaFin;
    @ColumnInfo(name = 	"Profesion")
    private String Profesion;
    @ColumnInfo(name = "Especialidad")
    private String Especialidad;
    /**
     * This ID is kept as text, like the other IDs in this entity, and is not a key of this table.
     */
    @ColumnInfo(name = "PerProfesionEsp_ID")
    private String PerProfesionEsp_ID;
    @ColumnInfo(name = "ProfesionDesc")
    private String ProfesionDesc;
    @ColumnInfo(name = "EspecialidadDesc")
    private String EspecialidadDesc;

    @NonNull
    public String getCorreo() {
        return correo;
    }

    public void setCorreo(@NonNull String correo) {
        this.correo = correo;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMedicoPacienteID() {
        return medicoPacienteID;
    }

    public void setMedicoPacienteID(String medicoPacienteID) {
        this.medicoPacienteID = medicoPacienteID;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getNom2() {
        return nom2;
    }

    public void setNom2(String nom2) {
        this.nom2 = nom2;
    }

    public String getApePat() {
        return apePat;
    }

    public void setApePat(String apePat) {
        this.apePat = apePat;
    }

    public String getApeMat() {
        return apeMat;
    }

    public void setApeMat(String apeMat) {
        this.apeMat = apeMat;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getIs_front() {
        return is_front;
    }

    public void setIs_front(String is_front) {
        this.is_front = is_front;
    }

    /**
     * Returns null, not 0, for a row whose column is NULL.
     */
    public Integer getFlagActivo() {
        return flagActivo;
    }

    public void setFlagActivo(Integer flagActivo) {
        this.flagActivo = flagActivo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFlagRecuerdame() {
        return flagRecuerdame;
    }

    public void setFlagRecuerdame(String flagRecuerdame) {
        this.flagRecuerdame = flagRecuerdame;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes this object's image before it
     * is saved.
     */
    public byte[] getImage() {
        return image;
    }

    /**
     * Keeps the passed array by reference without copying it. Later changes the caller makes to
     * that array show up here.
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getFechaInicio() {
        return FechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        FechaInicio = fechaInicio;
    }

    public String getFechaFin() {
        return FechaFin;
    }

    public void setFechaFin(String fechaFin) {
        FechaFin = fechaFin;
    }


    public String getProfesion() {
        return Profesion;
    }

    public void setProfesion(String profesion) {
        Profesion = profesion;
    }

    public String getEspecialidad() {
        return Especialidad;
    }

    public void setEspecialidad(String especialidad) {
        Especialidad = especialidad;
    }

    public String getBusquedaSubasta() {
        return busquedaSubasta;
    }

    public void setBusquedaSubasta(String busquedaSubasta) {
        this.busquedaSubasta = busquedaSubasta;
    }

    public String getPersonID() {
        return PersonID;
    }

    public void setPersonID(String personID) {
        PersonID = personID;
    }

    public String getPerProfesionEsp_ID() {
        return PerProfesionEsp_ID;
    }

    public void setPerProfesionEsp_ID(String perProfesionEsp_ID) {
        PerProfesionEsp_ID = perProfesionEsp_ID;
    }

    public String getProfesionDesc() {
        return ProfesionDesc;
    }

    public void setProfesionDesc(String profesionDesc) {
        ProfesionDesc = profesionDesc;
    }

    public String getEspecialidadDesc() {
        return EspecialidadDesc;
    }

    public void setEspecialidadDesc(String especialidadDesc) {
        EspecialidadDesc = especialidadDesc;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getDepartamento() {
        return departamento;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getDistrito() {
        return distrito;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public String getNomMedico() {
        return nomMedico;
    }

    public void setNomMedico(String nomMedico) {
        this.nomMedico = nomMedico;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getVotantes() {
        return votantes;
    }

    public void setVotantes(String votantes) {
        this.votantes = votantes;
    }

    /**
     * Returns null, not 0, when the column is NULL, so check it before comparing it as a number.
     */
    public Integer getFlagEntroChatMedico() {
        return flagEntroChatMedico;
    }

    public void setFlagEntroChatMedico(Integer flagEntroChatMedico) {
        this.flagEntroChatMedico = flagEntroChatMedico;
    }
}
