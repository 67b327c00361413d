/*
 * Gathers a user's identity, contact, credential and status values as plain mutable strings, with
 * one getter and setter per field and no validation. Nothing here ties the fields together, so
 * each one may be null or empty regardless of the others.
 */
package cyvador.cyvador.com.cyvador.Model;

public class Usuario {
    /**
     * The four Exist values are strings rather than booleans. Their meaning depends on the text
     * stored in them, and this class never reads or checks that text.
     */
    private String ExistEspe;
    private String ExistLaboral;
    private String ExistHorario;
    private String ExistHistoria;
    /**
     * This field is reached through getRololID and setRololID, spelled exactly like the field, so
     * a search for other spellings will not find it.
     */
    private String RololID;
    private String userID;
    private String dniUsu;
    private String nombreUsu;
    private String correo;
    /**
     * The value is stored and returned exactly as given, and this class does no hashing or
     * masking.
     */
    private String password;
    private String token;
    /**
     * The value is kept as text, so leading zeros or symbols survive unchanged.
     */
    private String numCelu;
    private String paquete;

    public String getNombreUsu() {
        return nombreUsu;
    }

    public void setNombreUsu(String nombreUsu) {
        this.nombreUsu = nombreUsu;
    }

    public String getDniUsu() {
        return dniUsu;
    }

    public void setDniUsu(String dniUsu) {
        this.dniUsu = dniUsu;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getRololID() {
        return RololID;
    }

    public void setRololID(String rololID) {
        RololID = rololID;
    }

    public String getExistEspe() {
        return ExistEspe;
    }

    public void setExistEspe(String existEspe) {
        ExistEspe = existEspe;
    }

    public String getExistLaboral() {
        return ExistLaboral;
    }

    public void setExistLaboral(String existLaboral) {
        ExistLaboral = existLaboral;
    }

    public String getExistHorario() {
        return ExistHorario;
    }

    public void setExistHorario(String existHorario) {
        ExistHorario = existHorario;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExistHistoria() {
        return ExistHistoria;
    }

    public void setExistHistoria(String existHistoria) {
        ExistHistoria = existHistoria;
    }

    public String getNumCelu() {
        return numCelu;
    }

    public void setNumCelu(String numCelu) {
        this.numCelu = numCelu;
    }

    public String getPaquete() {
        return paquete;
    }

    public void setPaquete(String paquete) {
        this.paquete = paquete;
    }
}
