/*
 * Gson-annotated object of eight String fields, each pinned by @SerializedName to a key identical
 * to its field name, with a getter and setter for each. The keys mix casing ("cronogramaID",
 * "Fecha", "FlagOtroPaciente", "lineaHorario"), and JSON keys are case-sensitive, so each must
 * stay exactly as written. Fecha and Hora are sent as plain text, and null fields are omitted
 * under Gson's default settings.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable bean with the implicit no-argument constructor, filled through setters before
 * serialization.
 */
public class ReservarOut {

    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;
    @SerializedName("cronogramaID")
    private String cronogramaID;
    @SerializedName("Fecha")
    private String Fecha;
    @SerializedName("Hora")
    private String Hora;
    /**
     * FlagOtroPaciente is a String, so it is sent as a JSON string, not a boolean.
     */
    @SerializedName("FlagOtroPaciente")
    private String FlagOtroPaciente;
    @SerializedName("TipoOficinaID")
    private String TipoOficinaID;
    /**
     * MedicoCronograma stores this value as linea_horario, so copying one into the other means
     * moving it between differently named fields.
     */
    @SerializedName("lineaHorario")
    private String lineaHorario;

    public String getCronogramaID() {
        return cronogramaID;
    }

    public void setCronogramaID(String cronogramaID) {
        this.cronogramaID = cronogramaID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public String getHora() {
        return Hora;
    }

    public void setHora(String hora) {
        Hora = hora;
    }

    public String getFlagOtroPaciente() {
        return FlagOtroPaciente;
    }

    public void setFlagOtroPaciente(String flagOtroPaciente) {
        FlagOtroPaciente = flagOtroPaciente;
    }

    public String getTipoOficinaID() {
        return TipoOficinaID;
    }

    public void setTipoOficinaID(String tipoOficinaID) {
        TipoOficinaID = tipoOficinaID;
    }

    public String getLineaHorario() {
        return lineaHorario;
    }

    public void setLineaHorario(String lineaHorario) {
        this.lineaHorario = lineaHorario;
    }
}
