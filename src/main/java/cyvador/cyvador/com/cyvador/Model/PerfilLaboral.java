/*
 * Holds one entry as eight String fields (NOMBRE_INSTITUCION, CARGO, FECHA_INI, FECHA_FIN,
 * FUNCIONES, idPerson, LINEA, PER_PRO_ID) with plain getters and setters. Nothing is validated or
 * derived, and unset fields read back as null.
 */
package cyvador.cyvador.com.cyvador.Model;

/**
 * Mutable bean with the implicit no-argument constructor.
 */
public class PerfilLaboral {
    private String NOMBRE_INSTITUCION;
    private String CARGO;
    /**
     * FECHA_INI and FECHA_FIN are independent strings; the class neither compares them nor
     * requires either to be set.
     */
    private String FECHA_INI;
    private String FECHA_FIN;
    private String FUNCIONES;
    private String idPerson;
    private String LINEA;
    private String PER_PRO_ID;

    public String getPER_PRO_ID() {
        return PER_PRO_ID;
    }

    public void setPER_PRO_ID(String pER_PRO_ID) {
        PER_PRO_ID = pER_PRO_ID;
    }

    public String getNOMBRE_INSTITUCION() {
        return NOMBRE_INSTITUCION;
    }

    public void setNOMBRE_INSTITUCION(String nOMBRE_INSTITUCION) {
        NOMBRE_INSTITUCION = nOMBRE_INSTITUCION;
    }

    public String getCARGO() {
        return CARGO;
    }

    public void setCARGO(String cARGO) {
        CARGO = cARGO;
    }

    public String getFECHA_INI() {
        return FECHA_INI;
    }

    public void setFECHA_INI(String fECHA_INI) {
        FECHA_INI = fECHA_INI;
    }

    public String getFECHA_FIN() {
        return FECHA_FIN;
    }

    public void setFECHA_FIN(String fECHA_FIN) {
        FECHA_FIN = fECHA_FIN;
    }

    public String getFUNCIONES() {
        return FUNCIONES;
    }

    public void setFUNCIONES(String fUNCIONES) {
        FUNCIONES = fUNCIONES;
    }

    public String getIdPerson() {
        return idPerson;
    }

    public void setIdPerson(String idPerson) {
        this.idPerson = idPerson;
    }

    public String getLINEA() {
        return LINEA;
    }

    public void setLINEA(String lINEA) {
        LINEA = lINEA;
    }
}
