package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsHorariosEliminar: cronID names the office whose hours are all removed.
 */
public class EliminarHorariosOut {
    @SerializedName("cronID")
    private String cronID;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;

    public void setCronID(String cronID) {
        this.cronID = cronID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
