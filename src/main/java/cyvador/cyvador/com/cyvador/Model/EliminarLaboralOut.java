package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsLaboralEliminar: one work-history row, named by perProID and linea like the
 * specialty it belongs to.
 */
public class EliminarLaboralOut {
    @SerializedName("perProID")
    private String perProID;
    @SerializedName("linea")
    private String linea;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;

    public void setPerProID(String perProID) {
        this.perProID = perProID;
    }

    public void setLinea(String linea) {
        this.linea = linea;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
