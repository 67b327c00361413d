/*
 * Holds one medical-history record as flat text fields, each bound by Gson's @SerializedName to a
 * fixed JSON key so the object can be written to or read from JSON. The getters and setters only
 * read or replace those fields, and nothing is validated, trimmed or derived. Every value,
 * including dates, identifiers and photo entries, stays a String and is null until set. Gson
 * reaches the fields directly, so the accessors play no part in the JSON mapping.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The class declares no constructor, so the implicit no-argument one leaves every field null until
 * a setter or Gson fills it.
 */
public class HistorialMedicoOut {
    /**
     * The annotation fixes the JSON key. Renaming the field keeps the wire format, but editing the
     * quoted string changes the key for every sender and receiver.
     */
    @SerializedName("CITAID")
    private String CITAID;

    @SerializedName("CITAHISTORIALID")
    private String CITAHISTORIALID;

    /**
     * LINEA is text like the rest, so no numeric range or ordering is enforced on it.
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
     * The key keeps its leading underscore, and the accessors get_orden_medica and
     * set_orden_medica use the same spelling rather than the getX style used elsewhere, so a
     * lookup for getOrdenMedica would not find them.
     */
    @SerializedName("_orden_medica")
    private String _orden_medica;

    @SerializedName("medicamento")
    private String medicamento;

    /**
     * Allergies are split over three independent fields, one per kind; none is derived from
     * another, so each must be set on its own.
     */
    @SerializedName("alergia_medicamento")
    private String alergia_medicamento;

    @SerializedName("alergia_alimento")
    private String alergia_alimento;

    @SerializedName("alergia_otros")
    private String alergia_otros;

    @SerializedName("cirugia")
    private String cirugia;

    /**
     * fechaCirugia and fechaNacimiento are plain strings, so the date format is whatever the
     * caller supplies, and this class does no parsing.
     */
    @SerializedName("fechaCirugia")
    private String fechaCirugia;

    @SerializedName("enfermedad")
    private String enfermedad;

    @SerializedName("evolucion")
    private String evolucion;

    /**
     * The key is Obs with a capital O, unlike the lower-case keys around it. Gson matches keys
     * case-sensitively, so a key spelled obs would not bind here.
     */
    @SerializedName("Obs")
    private String Obs;

    /**
     * userID and token sit in the same object as the clinical fields, so any JSON written from
     * this class carries them too.
     */
    @SerializedName("userID")
    private String userID;

    @SerializedName("token")
    private String token;

    @SerializedName("sexo")
    private String sexo;

    @SerializedName("fechaNacimiento")
    private String fechaNacimiento;

    @SerializedName("sintomas")
    private String sintomas;

    /**
     * foto1 to foto3 pair by number with obsfoto1 to obsfoto3 only by naming. Nothing in code
     * links them, so keeping each photo and its note consistent is up to the caller.
     */
    @SerializedName("foto1")
    private String foto1;
    @SerializedName("foto2")
    private String foto2;
    @SerializedName("foto3")
    private String foto3;
    @SerializedName("obsfoto1")
    private String obsfoto1;
    @SerializedName("obsfoto2")
    private String obsfoto2;
    @SerializedName("obsfoto3")
    private String obsfoto3;



    public String getCITAID() {
        return CITAID;
    }

    public void setCITAID(String value) {
        this.CITAID = value;
    }

    public String getCITAHISTORIALID() {
        return CITAHISTORIALID;
    }

    public void setCITAHISTORIALID(String value) {
        this.CITAHISTORIALID = value;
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

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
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

    public String getFoto1() {
        return foto1;
    }

    public void setFoto1(String foto1) { this.foto1 = foto1; }

    public String getFoto2() {
        return foto2;
    }

    public void setFoto2(String foto2) { this.foto2 = foto2; }

    public String getFoto3() {
        return foto3;
    }

    public void setFoto3(String foto3) { this.foto3 = foto3; }

    public String getObsfoto1() {
        return obsfoto1;
    }

    public void setObsfoto1(String obsfoto1) { this.obsfoto1 = obsfoto1; }

    public String getObsfoto2() {
        return obsfoto2;
    }

    public void setObsfoto2(String obsfoto2) { this.obsfoto2 = obsfoto2; }

    public String getObsfoto3() {
        return obsfoto3;
    }

    public void setObsfoto3(String obsfoto3) { this.obsfoto3 = obsfoto3; }


}
