package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsReservarCancelar: the appointment to cancel, sent with the user's id and token.
 */
public class ReservarCancelarOut {
    @SerializedName("citaID")
    private String citaID;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;

    public void setCitaID(String citaID) {
        this.citaID = citaID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
