/*
 * Holds nine String fields with a getter and setter for each and no other logic, so every field
 * starts as null and keeps exactly what the last setter call passed in, null or empty included.
 */
package cyvador.cyvador.com.cyvador.Model;

public class CV {
    private String PER_PRO_ID;
    private String NOMBRE_INSTITUCION;
    private String CARGO;
    /**
     * FECHA_INI, FECHA_FIN and FECHA_FINAL are plain Strings: nothing here parses, compares or
     * checks their format, so any ordering between them is left to the code that fills them.
     */
    private String FECHA_INI;
    private String FECHA_FIN;
    private String FUNCIONES;
    private String LINEA;
    private String FECHA_FINAL;
    /**
     * FLAG_ENCURSO is a String rather than a boolean, so any value is accepted and callers must
     * agree on its spelling.
     */
    private String FLAG_ENCURSO;

    public String getPER_PRO_ID() {
        return PER_PRO_ID;
    }

    public void setPER_PRO_ID(String PER_PRO_ID) {
        this.PER_PRO_ID = PER_PRO_ID;
    }

    public String getNOMBRE_INSTITUCION() {
        return NOMBRE_INSTITUCION;
    }

    public void setNOMBRE_INSTITUCION(String NOMBRE_INSTITUCION) {
        this.NOMBRE_INSTITUCION = NOMBRE_INSTITUCION;
    }

    public String getCARGO() {
        return CARGO;
    }

    public void setCARGO(String CARGO) {
        this.CARGO = CARGO;
    }

    public String getFECHA_INI() {
        return FECHA_INI;
    }

    public void setFECHA_INI(String FECHA_INI) {
        this.FECHA_INI = FECHA_INI;
    }

    public String getFECHA_FIN() {
        return FECHA_FIN;
    }

    public void setFECHA_FIN(String FECHA_FIN) {
        this.FECHA_FIN = FECHA_FIN;
    }

    public String getFUNCIONES() {
        return FUNCIONES;
    }

    public void setFUNCIONES(String FUNCIONES) {
        this.FUNCIONES = FUNCIONES;
    }

    public String getLINEA() {
        return LINEA;
    }

    public void setLINEA(String LINEA) {
        this.LINEA = LINEA;
    }

    public String getFECHA_FINAL() {
        return FECHA_FINAL;
    }

    public void setFECHA_FINAL(String FECHA_FINAL) {
        this.FECHA_FINAL = FECHA_FINAL;
    }

    public String getFLAG_ENCURSO() {
        return FLAG_ENCURSO;
    }

    public void setFLAG_ENCURSO(String FLAG_ENCURSO) {
        this.FLAG_ENCURSO = FLAG_ENCURSO;
    }
}
