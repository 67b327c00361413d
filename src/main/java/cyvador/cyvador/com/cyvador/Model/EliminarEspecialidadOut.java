/*
 * Request body naming one specialty row to delete. Gson writes the four fields under their
 * SerializedName keys, and callers can fill them only through the setters, because there are no
 * getters and no constructor arguments.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsEspeciaEliminar: one specialty row of the professional, named by perProID and
 * linea.
 */
public class EliminarEspecialidadOut {
    /**
     * perProID and linea together pick the row, and both travel as text.
     */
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
