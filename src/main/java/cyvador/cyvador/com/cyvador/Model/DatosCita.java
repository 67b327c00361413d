/*
 * Carries twenty-seven String fields with a matching getter and setter for each and no other
 * behaviour, so the object is a flat holder that is filled field by field and read back the same
 * way. Nothing ties the fields together in code: every field starts as null, accepts any text
 * including empty strings, and is never trimmed, parsed or cross-checked.
 */
package cyvador.cyvador.com.cyvador.Model;

public class DatosCita {
    /**
     * NRO_CITA is kept as text, so any numeric meaning is up to callers; "0012" and "12" are
     * different values here.
     */
    private String NRO_CITA;
    private String DESCRIPCION;
    private String ANTECEDENTES_FAMILIARES;
    private String TRATAMIENTO;
    private String ORDEN_MEDICA;
    private String MEDICAMENTOS;
    /**
     * The three ALERGIAS_ fields are separate and independent; setting one never clears or fills
     * another.
     */
    private String ALERGIAS_MEDICAMENTO;
    private String ALERGIAS_ALIMENTO;
    private String ALERGIAS_OTRAS;
    private String CIRUGIA;
    /**
     * FECHA_CIRUGIA, like FECHA_NACIMIENTO, is stored as given, so its format is whatever the
     * producer used and nothing here validates it.
     */
    private String FECHA_CIRUGIA;
    private String ENFERMEDAD;
    private String EVOLUCION;
    private String OBS;
    /**
     * PERSONA_ID, PROFESION_ID and ESPECIALIDAD_ID are String identifiers that DatosEmpre also
     * declares under the same names; this class does not look them up, check that they exist or
     * link the two classes.
     */
    private String PERSONA_ID;
    private String PROFESION_ID;
    private String ESPECIALIDAD_ID;
    /**
     * LINEA also appears in CV, but here it is an independent String with no tie to that class.
     */
    private String LINEA;
    private String FECHA_NACIMIENTO;
    private String SINTOMAS;
    /**
     * SEXO is free text, so callers must agree on the codes they store.
     */
    private String SEXO;
    /**
     * FOTO1 to FOTO3 match OBS_FOTO1 to OBS_FOTO3 by number only in their names; the class keeps
     * them as six unrelated Strings, so replacing FOTO2 leaves OBS_FOTO2 as it was.
     */
    private String FOTO1;
    private String FOTO2;
    private String FOTO3;
    private String OBS_FOTO1;
    private String OBS_FOTO2;
    private String OBS_FOTO3;

    /**
     * Getters return the stored reference with no defaulting, so an unset field reads as null.
     */
    public String getNRO_CITA() {
        return NRO_CITA;
    }

    public void setNRO_CITA(String NRO_CITA) {
        this.NRO_CITA = NRO_CITA;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getANTECEDENTES_FAMILIARES() {
        return ANTECEDENTES_FAMILIARES;
    }

    public void setANTECEDENTES_FAMILIARES(String ANTECEDENTES_FAMILIARES) {
        this.ANTECEDENTES_FAMILIARES = ANTECEDENTES_FAMILIARES;
    }

    public String getTRATAMIENTO() {
        return TRATAMIENTO;
    }

    public void setTRATAMIENTO(String TRATAMIENTO) {
        this.TRATAMIENTO = TRATAMIENTO;
    }

    public String getORDEN_MEDICA() {
        return ORDEN_MEDICA;
    }

    public void setORDEN_MEDICA(String ORDEN_MEDICA) {
        this.ORDEN_MEDICA = ORDEN_MEDICA;
    }

    public String getMEDICAMENTOS() {
        return MEDICAMENTOS;
    }

    public void setMEDICAMENTOS(String MEDICAMENTOS) {
        this.MEDICAMENTOS = MEDICAMENTOS;
    }

    public String getALERGIAS_MEDICAMENTO() {
        return ALERGIAS_MEDICAMENTO;
    }

    public void setALERGIAS_MEDICAMENTO(String ALERGIAS_MEDICAMENTO) {
        this.ALERGIAS_MEDICAMENTO = ALERGIAS_MEDICAMENTO;
    }

    public String getALERGIAS_ALIMENTO() {
        return ALERGIAS_ALIMENTO;
    }

    public void setALERGIAS_ALIMENTO(String ALERGIAS_ALIMENTO) {
        this.ALERGIAS_ALIMENTO = ALERGIAS_ALIMENTO;
    }

    public String getALERGIAS_OTRAS() {
        return ALERGIAS_OTRAS;
    }

    public void setALERGIAS_OTRAS(String ALERGIAS_OTRAS) {
        this.ALERGIAS_OTRAS = ALERGIAS_OTRAS;
    }

    public String getCIRUGIA() {
        return CIRUGIA;
    }

    public void setCIRUGIA(String CIRUGIA) {
        this.CIRUGIA = CIRUGIA;
    }

    public String getFECHA_CIRUGIA() {
        return FECHA_CIRUGIA;
    }

    public void setFECHA_CIRUGIA(String FECHA_CIRUGIA) {
        this.FECHA_CIRUGIA = FECHA_CIRUGIA;
    }

    public String getENFERMEDAD() {
        return ENFERMEDAD;
    }

    public void setENFERMEDAD(String ENFERMEDAD) {
        this.ENFERMEDAD = ENFERMEDAD;
    }

    public String getEVOLUCION() {
        return EVOLUCION;
    }

    public void setEVOLUCION(String EVOLUCION) {
        this.EVOLUCION = EVOLUCION;
    }

    public String getOBS() {
        return OBS;
    }

    public void setOBS(String OBS) {
        this.OBS = OBS;
    }

    public String getPERSONA_ID() {
        return PERSONA_ID;
    }

    public void setPERSONA_ID(String PERSONA_ID) {
        this.PERSONA_ID = PERSONA_ID;
    }

    public String getPROFESION_ID() {
        return PROFESION_ID;
    }

    public void setPROFESION_ID(String PROFESION_ID) {
        this.PROFESION_ID = PROFESION_ID;
    }

    public String getESPECIALIDAD_ID() {
        return ESPECIALIDAD_ID;
    }

    public void setESPECIALIDAD_ID(String ESPECIALIDAD_ID) {
        this.ESPECIALIDAD_ID = ESPECIALIDAD_ID;
    }

    public String getLINEA() {
        return LINEA;
    }

    public void setLINEA(String LINEA) {
        this.LINEA = LINEA;
    }

    public String getFECHA_NACIMIENTO() {
        return FECHA_NACIMIENTO;
    }

    public void setFECHA_NACIMIENTO(String FECHA_NACIMIENTO) {
        this.FECHA_NACIMIENTO = FECHA_NACIMIENTO;
    }

    public String getSINTOMAS() {
        return SINTOMAS;
    }

    public void setSINTOMAS(String SINTOMAS) {
        this.SINTOMAS = SINTOMAS;
    }

    public String getSEXO() {
        return SEXO;
    }

    public void setSEXO(String SEXO) {
        this.SEXO = SEXO;
    }

    public String getFOTO1() {
        return FOTO1;
    }

    public void setFOTO1(String FOTO1) {
        this.FOTO1 = FOTO1;
    }

    public String getFOTO2() {
        return FOTO2;
    }

    public void setFOTO2(String FOTO2) {
        this.FOTO2 = FOTO2;
    }

    public String getFOTO3() {
        return FOTO3;
    }

    public void setFOTO3(String FOTO3) {
        this.FOTO3 = FOTO3;
    }

    public String getOBS_FOTO1() {
        return OBS_FOTO1;
    }

    public void setOBS_FOTO1(String OBS_FOTO1) {
        this.OBS_FOTO1 = OBS_FOTO1;
    }

    public String getOBS_FOTO2() {
        return OBS_FOTO2;
    }

    public void setOBS_FOTO2(String OBS_FOTO2) {
        this.OBS_FOTO2 = OBS_FOTO2;
    }

    public String getOBS_FOTO3() {
        return OBS_FOTO3;
    }

    public void setOBS_FOTO3(String OBS_FOTO3) {
        this.OBS_FOTO3 = OBS_FOTO3;
    }
}
