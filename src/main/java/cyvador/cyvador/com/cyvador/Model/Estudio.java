/*
 * Holds nine String fields with plain getters and setters and no other logic, so each value starts
 * null and is returned exactly as set.
 */
package cyvador.cyvador.com.cyvador.Model;

public class Estudio {
    /**
     * PER_PRO_ID also appears in CV and DatosEmpre under the same name, but no code here links the
     * classes.
     */
    private String PER_PRO_ID;
    /**
     * TIPO_ESTUDIO and TIPO_ESTUDIO_ID are kept separately; setting one never updates the other,
     * so keeping them consistent is up to the caller.
     */
    private String TIPO_ESTUDIO;
    private String TIPO_INSTITUCION;
    private String NOMBRE_INSTITUCION;
    private String NOMBRE_CURSO;
    /**
     * ESTADO_CARRERA is free text rather than an enum, so any value is accepted.
     */
    private String ESTADO_CARRERA;
    private String TIPO_ESTUDIO_ID;
    /**
     * CMP and RNE are plain Strings with no format check, and either may stay null.
     */
    private String CMP;
    private String RNE;

    public String getPER_PRO_ID() {
        return PER_PRO_ID;
    }

    public void setPER_PRO_ID(String PER_PRO_ID) {
        this.PER_PRO_ID = PER_PRO_ID;
    }

    public String getTIPO_ESTUDIO() {
        return TIPO_ESTUDIO;
    }

    public void setTIPO_ESTUDIO(String TIPO_ESTUDIO) {
        this.TIPO_ESTUDIO = TIPO_ESTUDIO;
    }

    public String getTIPO_INSTITUCION() {
        return TIPO_INSTITUCION;
    }

    public void setTIPO_INSTITUCION(String TIPO_INSTITUCION) {
        this.TIPO_INSTITUCION = TIPO_INSTITUCION;
    }

    public String getNOMBRE_INSTITUCION() {
        return NOMBRE_INSTITUCION;
    }

    public void setNOMBRE_INSTITUCION(String NOMBRE_INSTITUCION) {
        this.NOMBRE_INSTITUCION = NOMBRE_INSTITUCION;
    }

    public String getNOMBRE_CURSO() {
        return NOMBRE_CURSO;
    }

    public void setNOMBRE_CURSO(String NOMBRE_CURSO) {
        this.NOMBRE_CURSO = NOMBRE_CURSO;
    }

    public String getESTADO_CARRERA() {
        return ESTADO_CARRERA;
    }

    public void setESTADO_CARRERA(String ESTADO_CARRERA) {
        this.ESTADO_CARRERA = ESTADO_CARRERA;
    }

    public String getTIPO_ESTUDIO_ID() {
        return TIPO_ESTUDIO_ID;
    }

    public void setTIPO_ESTUDIO_ID(String TIPO_ESTUDIO_ID) {
        this.TIPO_ESTUDIO_ID = TIPO_ESTUDIO_ID;
    }

    public String getCMP() {
        return CMP;
    }

    public void setCMP(String CMP) {
        this.CMP = CMP;
    }

    public String getRNE() {
        return RNE;
    }

    public void setRNE(String RNE) {
        this.RNE = RNE;
    }
}
