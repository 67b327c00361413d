package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsFoto: imagen is the JPEG photo as Base64 text, stored for personaID.
 */
public class ImagenOut {
    @SerializedName("personaID")
    private String personaID;
    @SerializedName("imagen")
    private String imagen;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;

    public void setPersonaID(String personaID) {
        this.personaID = personaID;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
