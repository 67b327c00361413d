/*
 * Represents one work-history entry: employer, position, duties, start and end dates and a
 * present-job marker, plus the identifiers, action code and credentials sent with them. Every
 * field is a String bound by Gson's @SerializedName, and the accessors only read or replace
 * values, so unset fields stay null.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

public class LaboralOut {
    /**
     * PER_PRO_ID and PersonaID are separate keys, and this class neither links nor cross-checks
     * them.
     */
    @SerializedName("PER_PRO_ID")
    private String PER_PRO_ID;

    @SerializedName("LINEA")
    private String LINEA;

    @SerializedName("EMPRESA")
    private String EMPRESA;

    @SerializedName("CARGO")
    private String CARGO;

    @SerializedName("FUNCIONES")
    private String FUNCIONES;

    /**
     * FECHAINI and FECHAFIN are unparsed text, so nothing here checks that the start date comes
     * before the end date.
     */
    @SerializedName("FECHAINI")
    private String FECHAINI;

    @SerializedName("FECHAFIN")
    private String FECHAFIN;

    /**
     * chb_Alpresente is a string, not a boolean, and setting it does not clear or fill FECHAFIN;
     * the two fields are independent.
     */
    @SerializedName("chb_Alpresente")
    private String chb_Alpresente;

    @SerializedName("accionID")
    private String accionID;

    @SerializedName("userID")
    private String userID;

    @SerializedName("token")
    private String token;

    /**
     * The key PersonaID starts with a capital P, unlike personaID in HorarioOut. Gson matches keys
     * case-sensitively, so the two are not interchangeable.
     */
    @SerializedName("PersonaID")
    private String PersonaID;

    public String getPER_PRO_ID() {
        return PER_PRO_ID;
    }

    public void setPER_PRO_ID(String value) {
        this.PER_PRO_ID = value;
    }

    public String getLINEA() {
        return LINEA;
    }

    public void setLINEA(String value) {
        this.LINEA = value;
    }

    public String getEMPRESA() {
        return EMPRESA;
    }

    public void setEMPRESA(String value) {
        this.EMPRESA = value;
    }

    public String getCARGO() {
        return CARGO;
    }

    public void setCARGO(String value) {
        this.CARGO = value;
    }

    public String getFUNCIONES() {
        return FUNCIONES;
    }

    public void setFUNCIONES(String value) {
        this.FUNCIONES = value;
    }

    public String getFECHAINI() {
        return FECHAINI;
    }

    public void setFECHAINI(String value) {
        this.FECHAINI = value;
    }

    public String getFECHAFIN() {
        return FECHAFIN;
    }

    public void setFECHAFIN(String value) {
        this.FECHAFIN = value;
    }

    public String getChb_Alpresente() {
        return chb_Alpresente;
    }

    public void setChb_Alpresente(String chb_Alpresente) {
        this.chb_Alpresente = chb_Alpresente;
    }

    public String getAccionID() {
        return accionID;
    }

    public void setAccionID(String accionID) {
        this.accionID = accionID;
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

    public String getPersonaID() {
        return PersonaID;
    }

    public void setPersonaID(String value) {
        this.PersonaID = value;
    }
}
