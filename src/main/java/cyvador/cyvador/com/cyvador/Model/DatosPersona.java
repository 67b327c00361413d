/*
 * Holds thirteen String fields with a getter and setter each and no other logic; every field
 * starts as null and keeps exactly what its setter was given.
 */
package cyvador.cyvador.com.cyvador.Model;

public class DatosPersona {
    /**
     * TIPDOC_ID and DNI are independent Strings, so nothing here checks that a DNI value suits the
     * given TIPDOC_ID, and leading zeros in either are kept.
     */
    private String TIPDOC_ID;
    private String DNI;
    private String NOMBRE;
    /**
     * NOMBRE2 may be left null, so callers that join name parts must handle a missing value.
     */
    private String NOMBRE2;
    private String APEPAT;
    private String APEMAT;
    /**
     * FECHA, CORREO and CELULAR are stored unvalidated, with no format check on any of them.
     */
    private String FECHA;
    private String CORREO;
    private String DIRECCION;
    private String CELULAR;
    private String SEXO;
    /**
     * FlagPol is a String, not a boolean, and its mixed-case name differs from the uppercase of
     * the other fields; its accessors are getFlagPol and setFlagPol.
     */
    private String FlagPol;
    private String PERSONA_ID;


    public String getDNI() {
        return DNI;
    }

    public void setDNI(String DNI) {
        this.DNI = DNI;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public void setNOMBRE(String NOMBRE) {
        this.NOMBRE = NOMBRE;
    }

    public String getNOMBRE2() {
        return NOMBRE2;
    }

    public void setNOMBRE2(String NOMBRE2) {
        this.NOMBRE2 = NOMBRE2;
    }

    public String getAPEPAT() {
        return APEPAT;
    }

    public void setAPEPAT(String APEPAT) {
        this.APEPAT = APEPAT;
    }

    public String getAPEMAT() {
        return APEMAT;
    }

    public void setAPEMAT(String APEMAT) {
        this.APEMAT = APEMAT;
    }

    public String getFECHA() {
        return FECHA;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public String getCORREO() {
        return CORREO;
    }

    public void setCORREO(String CORREO) {
        this.CORREO = CORREO;
    }

    public String getDIRECCION() {
        return DIRECCION;
    }

    public void setDIRECCION(String DIRECCION) {
        this.DIRECCION = DIRECCION;
    }

    public String getCELULAR() {
        return CELULAR;
    }

    public void setCELULAR(String CELULAR) {
        this.CELULAR = CELULAR;
    }

    public String getSEXO() {
        return SEXO;
    }

    public void setSEXO(String SEXO) {
        this.SEXO = SEXO;
    }

    public String getFlagPol() {
        return FlagPol;
    }

    public void setFlagPol(String FlagPol) {
        this.FlagPol = FlagPol;
    }

    public String getPERSONA_ID() {
        return PERSONA_ID;
    }

    public void setPERSONA_ID(String PERSONA_ID) {
        this.PERSONA_ID = PERSONA_ID;
    }

    public String getTIPDOC_ID() {
        return TIPDOC_ID;
    }

    public void setTIPDOC_ID(String TIPDOC_ID) {
        this.TIPDOC_ID = TIPDOC_ID;
    }
}
