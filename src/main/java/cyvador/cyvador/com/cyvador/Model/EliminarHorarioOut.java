package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsHorarioEliminar: one hour range, named by its office (cronID, as in
 * EliminarHorariosOut) and its lineaHorario.
 */
public class EliminarHorarioOut {
    @SerializedName("cronID")
    private String cronID;
    @SerializedName("lineaHorario")
    private String lineaHorario;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;

    public void setCronID(String cronID) {
        this.cronID = cronID;
    }

    public void setLineaHorario(String lineaHorario) {
        this.lineaHorario = lineaHorario;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
