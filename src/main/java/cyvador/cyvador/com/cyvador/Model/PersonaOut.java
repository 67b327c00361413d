/*
 * Gson-annotated object of twenty String fields, each pinned to a JSON key by @SerializedName,
 * with a getter and setter for every field. Every key equals its field name exactly, including
 * case, so renaming a field does not change the JSON while editing an annotation value does. Gson
 * reads and writes the fields themselves by reflection, so the accessors serve only the app's own
 * code.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable bean with the implicit no-argument constructor, which Gson can use when it builds an
 * instance from JSON.
 */
public class PersonaOut {
    /**
     * JSON keys are case-sensitive, so "accion", "userID", "PERSONA_ID" and "FlagPol" must keep
     * this exact casing to match the other side of the exchange.
     */
    @SerializedName("accion")
    private String accion;
    @SerializedName("token")
    private String token;
    /**
     * userID and token travel in the same object as the personal fields, so one instance carries
     * both kinds of data in a single JSON body.
     */
    @SerializedName("userID")
    private String userID;
    @SerializedName("PERSONA_ID")
    private String PERSONA_ID;
    @SerializedName("DNI")
    private String DNI;
    @SerializedName("NOMBRE")
    private String NOMBRE;
    @SerializedName("NOMBRE2")
    private String NOMBRE2;
    @SerializedName("APEPAT")
    private String APEPAT;
    @SerializedName("APEMAT")
    private String APEMAT;
    /**
     * FECHA is plain text; Gson writes whatever string was set, with no date conversion.
     */
    @SerializedName("FECHA")
    private String FECHA;
    @SerializedName("CORREO")
    private String CORREO;
    @SerializedName("DIRECCION")
    private String DIRECCION;
    @SerializedName("CELULAR")
    private String CELULAR;
    @SerializedName("SEXO")
    private String SEXO;
    /**
     * FlagPol is a String, so Gson emits it as a JSON string, never as a JSON boolean.
     */
    @SerializedName("FlagPol")
    private String FlagPol;
    @SerializedName("tipPer")
    private String tipPer;
    /**
     * Under Gson's default settings a field left null is left out of the output entirely rather
     * than sent as null, which applies to clave and every other field here.
     */
    @SerializedName("clave")
    private String clave;
    @SerializedName("TIPDOC")
    private String TIPDOC;
    @SerializedName("PROFESION_ID")
    private String PROFESION_ID;
    @SerializedName("ESPECIALIDAD_ID")
    private String ESPECIALIDAD_ID;

    /**
     * Gson never calls these accessors, so renaming a getter or setter leaves the JSON unchanged.
     */
    public String getPERSONA_ID() {
        return PERSONA_ID;
    }

    public void setPERSONA_ID(String pERSONA_ID) {
        PERSONA_ID = pERSONA_ID;
    }

    public String getDNI() {
        return DNI;
    }

    public void setDNI(String dNI) {
        DNI = dNI;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public void setNOMBRE(String nOMBRE) {
        NOMBRE = nOMBRE;
    }

    public String getNOMBRE2() {
        return NOMBRE2;
    }

    public void setNOMBRE2(String nOMBRE2) {
        NOMBRE2 = nOMBRE2;
    }

    public String getAPEPAT() {
        return APEPAT;
    }

    public void setAPEPAT(String aPEPAT) {
        APEPAT = aPEPAT;
    }

    public String getAPEMAT() {
        return APEMAT;
    }

    public void setAPEMAT(String aPEMAT) {
        APEMAT = aPEMAT;
    }

    public String getFECHA() {
        return FECHA;
    }

    public void setFECHA(String fECHA) {
        FECHA = fECHA;
    }

    public String getCORREO() {
        return CORREO;
    }

    public void setCORREO(String cORREO) {
        CORREO = cORREO;
    }

    public String getDIRECCION() {
        return DIRECCION;
    }

    public void setDIRECCION(String dIRECCION) {
        DIRECCION = dIRECCION;
    }

    public String getCELULAR() {
        return CELULAR;
    }

    public void setCELULAR(String cELULAR) {
        CELULAR = cELULAR;
    }

    public String getSEXO() {
        return SEXO;
    }

    public void setSEXO(String sEXO) {
        SEXO = sEXO;
    }

    public String getFlagPol() {
        return FlagPol;
    }

    public void setFlagPol(String flagPol) {
        FlagPol = flagPol;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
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

    public String getTipPer() {
        return tipPer;
    }

    public void setTipPer(String tipPer) {
        this.tipPer = tipPer;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getTIPDOC() {
        return TIPDOC;
    }

    public void setTIPDOC(String tIPDOC) {
        TIPDOC = tIPDOC;
    }

    public String getPROFESION_ID() {
        return PROFESION_ID;
    }

    public void setPROFESION_ID(String pROFESION_ID) {
        PROFESION_ID = pROFESION_ID;
    }

    public String getESPECIALIDAD_ID() {
        return ESPECIALIDAD_ID;
    }

    public void setESPECIALIDAD_ID(String eSPECIALIDAD_ID) {
        ESPECIALIDAD_ID = eSPECIALIDAD_ID;
    }

}
