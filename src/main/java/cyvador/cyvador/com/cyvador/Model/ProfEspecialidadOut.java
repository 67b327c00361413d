/*
 * Gson-annotated object of fifteen String fields, each pinned by @SerializedName to a key equal to
 * its field name, with a getter and setter for each. It carries identifiers and free text but none
 * of the description strings PerfilEspecialidad holds, so filling it from one means mapping
 * EspecialidadID to ESPECIALIDAD_ID, ProfesionID to PROFESION_ID and so on, one field at a time.
 * Null fields are omitted under Gson's default settings.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable bean with the implicit no-argument constructor, filled through setters before
 * serialization.
 */
public class ProfEspecialidadOut {
    /**
     * The key here is "accionID", while PersonaOut uses "accion", so code that builds both objects
     * must set the matching field in each.
     */
    @SerializedName("accionID")
    private String accionID;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;
    /**
     * LINEA, PERSONA_ID and PER_PRO_ID are independent strings; nothing here checks that they
     * refer to the same record.
     */
    @SerializedName("LINEA")
    private String LINEA;
    @SerializedName("PERSONA_ID")
    private String PERSONA_ID;
    @SerializedName("PROFESION_ID")
    private String PROFESION_ID;
    @SerializedName("ESPECIALIDAD_ID")
    private String ESPECIALIDAD_ID;
    /**
     * CMP and RNE are sent exactly as stored, with no format check.
     */
    @SerializedName("CMP")
    private String CMP;
    @SerializedName("RNE")
    private String RNE;
    @SerializedName("TIPOESTUDIO_ID")
    private String TIPOESTUDIO_ID;
    @SerializedName("ESTADOESTUDIO_ID")
    private String ESTADOESTUDIO_ID;
    @SerializedName("INSTITUCION")
    private String INSTITUCION;
    /**
     * TIPOINSTITUCION_ID travels apart from INSTITUCION; either can be set without the other.
     */
    @SerializedName("TIPOINSTITUCION_ID")
    private String TIPOINSTITUCION_ID;
    @SerializedName("NOMBRECURSO")
    private String NOMBRECURSO;
    @SerializedName("PER_PRO_ID")
    private String PER_PRO_ID;

    /**
     * Gson reads the fields directly, so these accessors do not affect the JSON keys.
     */
    public String getPER_PRO_ID() {
        return PER_PRO_ID;
    }

    public void setPER_PRO_ID(String pER_PRO_ID) {
        PER_PRO_ID = pER_PRO_ID;
    }

    public String getLINEA() {
        return LINEA;
    }

    public void setLINEA(String lINEA) {
        LINEA = lINEA;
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

    public String getPERSONA_ID() {
        return PERSONA_ID;
    }

    public void setPERSONA_ID(String pERSONA_ID) {
        PERSONA_ID = pERSONA_ID;
    }

    public String getCMP() {
        return CMP;
    }

    public void setCMP(String cMP) {
        CMP = cMP;
    }

    public String getRNE() {
        return RNE;
    }

    public void setRNE(String rNE) {
        RNE = rNE;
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

    public String getTIPOESTUDIO_ID() {
        return TIPOESTUDIO_ID;
    }

    public void setTIPOESTUDIO_ID(String tIPOESTUDIO_ID) {
        TIPOESTUDIO_ID = tIPOESTUDIO_ID;
    }

    public String getESTADOESTUDIO_ID() {
        return ESTADOESTUDIO_ID;
    }

    public void setESTADOESTUDIO_ID(String eSTADOESTUDIO_ID) {
        ESTADOESTUDIO_ID = eSTADOESTUDIO_ID;
    }

    public String getINSTITUCION() {
        return INSTITUCION;
    }

    public void setINSTITUCION(String iNSTITUCION) {
        INSTITUCION = iNSTITUCION;
    }

    public String getTIPOINSTITUCION_ID() {
        return TIPOINSTITUCION_ID;
    }

    public void setTIPOINSTITUCION_ID(String tIPOINSTITUCION_ID) {
        TIPOINSTITUCION_ID = tIPOINSTITUCION_ID;
    }

    public String getNOMBRECURSO() {
        return NOMBRECURSO;
    }

    public void setNOMBRECURSO(String nOMBRECURSO) {
        NOMBRECURSO = nOMBRECURSO;
    }
}
