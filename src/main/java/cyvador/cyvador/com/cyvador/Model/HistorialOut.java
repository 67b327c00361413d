/*
 * Carries one history entry with the same clinical text fields as HistorialMedicoOut. It is keyed
 * by PERSONA_ID, PROFESION_ID and ESPECIALIDAD_ID instead of CITAID and CITAHISTORIALID, and it
 * adds an accionID and has no photo fields. Each field is a String tied by Gson's @SerializedName
 * to a fixed JSON key. The getters and setters read or replace values with no checks or
 * conversion, so unset fields stay null.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * With no explicit constructor, a new instance starts with every field null.
 */
public class HistorialOut {
    /**
     * The three upper-case ID keys are independent strings, and nothing here checks that they
     * refer to a matching person, profession and specialty.
     */
    @SerializedName("PERSONA_ID")
    private String PERSONA_ID;

    @SerializedName("PROFESION_ID")
    private String PROFESION_ID;

    @SerializedName("ESPECIALIDAD_ID")
    private String ESPECIALIDAD_ID;

    /**
     * LINEA is a String, so any sorting by it is lexical: "10" sorts before "9" unless the caller
     * parses it first.
     */
    @SerializedName("LINEA")
    private String LINEA;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("antecedente_familiar")
    private String antecedente_familiar;

    @SerializedName("tratamiento")
    private String tratamiento;

    /**
     * Same leading-underscore key and matching accessor spelling as in HistorialMedicoOut, so code
     * moving values between the two classes can pair get_orden_medica with set_orden_medica.
     */
    @SerializedName("_orden_medica")
    private String _orden_medica;

    @SerializedName("medicamento")
    private String medicamento;

    @SerializedName("alergia_medicamento")
    private String alergia_medicamento;

    @SerializedName("alergia_alimento")
    private String alergia_alimento;

    @SerializedName("alergia_otros")
    private String alergia_otros;

    @SerializedName("cirugia")
    private String cirugia;

    @SerializedName("fechaCirugia")
    private String fechaCirugia;

    @SerializedName("enfermedad")
    private String enfermedad;

    @SerializedName("evolucion")
    private String evolucion;

    /**
     * The key is capitalised Obs, and Gson's case-sensitive matching means obs in the JSON would
     * not fill it.
     */
    @SerializedName("Obs")
    private String Obs;

    /**
     * accionID accepts any text; the set of valid values is not defined in this class.
     */
    @SerializedName("accionID")
    private String accionID;

    /**
     * userID and token travel in the same JSON object as the clinical data.
     */
    @SerializedName("userID")
    private String userID;

    @SerializedName("token")
    private String token;


    /**
     * fechaNacimiento, sintomas and sexo come after the credentials but belong to the same object.
     * Field order affects only where keys appear, not which keys are written.
     */
    @SerializedName("fechaNacimiento")
    private String fechaNacimiento;

    @SerializedName("sintomas")
    private String sintomas;

    @SerializedName("sexo")
    private String sexo;


    public String getPERSONA_ID() {
        return PERSONA_ID;
    }

    public void setPERSONA_ID(String value) {
        this.PERSONA_ID = value;
    }

    public String getPROFESION_ID() {
        return PROFESION_ID;
    }

    public void setPROFESION_ID(String value) {
        this.PROFESION_ID = value;
    }

    public String getESPECIALIDAD_ID() {
        return ESPECIALIDAD_ID;
    }

    public void setESPECIALIDAD_ID(String value) {
        this.ESPECIALIDAD_ID = value;
    }

    public String getLINEA() {
        return LINEA;
    }

    public void setLINEA(String value) {
        this.LINEA = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getAntecedente_familiar() {
        return antecedente_familiar;
    }

    public void setAntecedente_familiar(String antecedente_familiar) {
        this.antecedente_familiar = antecedente_familiar;
    }

    public String getTratamiento() {
        return tratamiento;
    }

    public void setTratamiento(String tratamiento) {
        this.tratamiento = tratamiento;
    }

    public String get_orden_medica() {
        return _orden_medica;
    }

    public void set_orden_medica(String value) {
        this._orden_medica = value;
    }

    public String getMedicamento() {
        return medicamento;
    }

    public void setMedicamento(String medicamento) {
        this.medicamento = medicamento;
    }

    public String getAlergia_medicamento() {
        return alergia_medicamento;
    }

    public void setAlergia_medicamento(String alergia_medicamento) {
        this.alergia_medicamento = alergia_medicamento;
    }

    public String getAlergia_alimento() {
        return alergia_alimento;
    }

    public void setAlergia_alimento(String alergia_alimento) {
        this.alergia_alimento = alergia_alimento;
    }

    public String getAlergia_otros() {
        return alergia_otros;
    }

    public void setAlergia_otros(String alergia_otros) {
        this.alergia_otros = alergia_otros;
    }

    public String getCirugia() {
        return cirugia;
    }

    public void setCirugia(String cirugia) {
        this.cirugia = cirugia;
    }

    public String getFechaCirugia() {
        return fechaCirugia;
    }

    public void setFechaCirugia(String fechaCirugia) {
        this.fechaCirugia = fechaCirugia;
    }

    public String getEnfermedad() {
        return enfermedad;
    }

    public void setEnfermedad(String enfermedad) {
        this.enfermedad = enfermedad;
    }

    public String getEvolucion() {
        return evolucion;
    }

    public void setEvolucion(String evolucion) {
        this.evolucion = evolucion;
    }

    public String getObs() {
        return Obs;
    }

    public void setObs(String value) {
        this.Obs = value;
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

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public String getSintomas() {
        return sintomas;
    }

    public void setSintomas(String sintomas) { this.sintomas = sintomas; }


    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) { this.sexo = sexo; }


}
