/*
 * Request body for a rating. The caller sets all five fields through the setters before Gson
 * writes them out under their SerializedName keys, and citaID ties the rating to one appointment.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsEnviarRanking: the patient's rating and comment for one appointment, all as text.
 */
public class EnviarRankingOut {
    @SerializedName("citaID")
    private String citaID;
    @SerializedName("ranking")
    private String ranking;
    @SerializedName("comentario")
    private String comentario;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;

    public void setCitaID(String citaID) {
        this.citaID = citaID;
    }

    /**
     * Only ranking and comentario can be read back, so a screen can check what it put into the
     * body before sending it.
     */
    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
