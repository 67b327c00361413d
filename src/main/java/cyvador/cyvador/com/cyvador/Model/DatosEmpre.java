/*
 * Holds twenty-four String fields, each with a getter and setter and no other logic, so every
 * value starts as null and is read back exactly as it was set. Every value, numeric-looking or
 * not, is kept as text, which leaves parsing and validation to whatever code produces or consumes
 * these objects; ExisteDatos carries a list of them.
 */
package cyvador.cyvador.com.cyvador.Model;

public class DatosEmpre {

    /**
     * PROFESION_ID, ESPECIALIDAD_ID and PERSONA_ID share names with fields of DatosCita, and
     * PER_PRO_ID with CV and Estudio, but no code here links these classes.
     */
    private String PROFESION_ID;
    private String ESPECIALIDAD_ID;
    /**
     * TIPO_OFICINA_DET_ID and TIPO_OFICINA are stored separately, so setting one never updates the
     * other.
     */
    private String TIPO_OFICINA_DET_ID;
    private String PERSONA_ID;
    private String PER_PRO_ID;
    private String DIRECCION;
    /**
     * PRECIO_CONSULTA is a String: a value such as "150.00" is never parsed or rounded, nothing
     * checks it against MONEDA, and "150" and "150.00" are different values to this class.
     */
    private String PRECIO_CONSULTA;
    private String MONEDA;
    /**
     * The TIPO_PAGO_ fields before TIPO_PAGO_DET are independent Strings, so any combination may
     * be set at once, and TIPO_PAGO_DET is a further free-text field with no link enforced to
     * them.
     */
    private String TIPO_PAGO_EFECTIVO;
    private String TIPO_PAGO_VISA;
    private String TIPO_PAGO_PAY;
    private String TIPO_PAGO_SEGURO;
    private String TIPO_PAGO_MASTER;
    private String TIPO_PAGO_DET;
    private String TIPO_OFICINA;
    /**
     * The four SEGURO_ fields are likewise independent Strings; nothing requires them to agree
     * with TIPO_PAGO_SEGURO.
     */
    private String SEGURO_PACIFICO;
    private String SEGURO_RIMAC;
    private String SEGURO_MAPFRE;
    private String SEGURO_POSITIVA;
    /**
     * FLAG_MOSTRAR holds text rather than a boolean, so the accepted values are a convention
     * between caller and consumer.
     */
    private String FLAG_MOSTRAR;
    /**
     * pais, codDep, codPro and codDis use lowercase names unlike the rest and are set one by one;
     * the class does not check that the four agree with each other.
     */
    private String pais;
    private String codDep;
    private String codPro;
    private String codDis;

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

    public String getTIPO_OFICINA_DET_ID() {
        return TIPO_OFICINA_DET_ID;
    }

    public void setTIPO_OFICINA_DET_ID(String TIPO_OFICINA_DET_ID) {
        this.TIPO_OFICINA_DET_ID = TIPO_OFICINA_DET_ID;
    }

    public String getPERSONA_ID() {
        return PERSONA_ID;
    }

    public void setPERSONA_ID(String PERSONA_ID) {
        this.PERSONA_ID = PERSONA_ID;
    }

    public String getPER_PRO_ID() {
        return PER_PRO_ID;
    }

    public void setPER_PRO_ID(String PER_PRO_ID) {
        this.PER_PRO_ID = PER_PRO_ID;
    }

    public String getDIRECCION() {
        return DIRECCION;
    }

    public void setDIRECCION(String DIRECCION) {
        this.DIRECCION = DIRECCION;
    }

    public String getPRECIO_CONSULTA() {
        return PRECIO_CONSULTA;
    }

    public void setPRECIO_CONSULTA(String PRECIO_CONSULTA) {
        this.PRECIO_CONSULTA = PRECIO_CONSULTA;
    }

    public String getMONEDA() {
        return MONEDA;
    }

    public void setMONEDA(String MONEDA) {
        this.MONEDA = MONEDA;
    }

    public String getTIPO_PAGO_EFECTIVO() {
        return TIPO_PAGO_EFECTIVO;
    }

    public void setTIPO_PAGO_EFECTIVO(String TIPO_PAGO_EFECTIVO) {
        this.TIPO_PAGO_EFECTIVO = TIPO_PAGO_EFECTIVO;
    }

    public String getTIPO_PAGO_VISA() {
        return TIPO_PAGO_VISA;
    }

    public void setTIPO_PAGO_VISA(String TIPO_PAGO_VISA) {
        this.TIPO_PAGO_VISA = TIPO_PAGO_VISA;
    }

    public String getTIPO_PAGO_PAY() {
        return TIPO_PAGO_PAY;
    }

    public void setTIPO_PAGO_PAY(String TIPO_PAGO_PAY) {
        this.TIPO_PAGO_PAY = TIPO_PAGO_PAY;
    }

    public String getTIPO_PAGO_SEGURO() {
        return TIPO_PAGO_SEGURO;
    }

    public void setTIPO_PAGO_SEGURO(String TIPO_PAGO_SEGURO) {
        this.TIPO_PAGO_SEGURO = TIPO_PAGO_SEGURO;
    }

    public String getTIPO_PAGO_MASTER() {
        return TIPO_PAGO_MASTER;
    }

    public void setTIPO_PAGO_MASTER(String TIPO_PAGO_MASTER) {
        this.TIPO_PAGO_MASTER = TIPO_PAGO_MASTER;
    }

    public String getTIPO_PAGO_DET() {
        return TIPO_PAGO_DET;
    }

    public void setTIPO_PAGO_DET(String TIPO_PAGO_DET) {
        this.TIPO_PAGO_DET = TIPO_PAGO_DET;
    }

    public String getTIPO_OFICINA() {
        return TIPO_OFICINA;
    }

    public void setTIPO_OFICINA(String TIPO_OFICINA) {
        this.TIPO_OFICINA = TIPO_OFICINA;
    }

    public String getSEGURO_PACIFICO() {
        return SEGURO_PACIFICO;
    }

    public void setSEGURO_PACIFICO(String SEGURO_PACIFICO) {
        this.SEGURO_PACIFICO = SEGURO_PACIFICO;
    }

    public String getSEGURO_RIMAC() {
        return SEGURO_RIMAC;
    }

    public void setSEGURO_RIMAC(String SEGURO_RIMAC) {
        this.SEGURO_RIMAC = SEGURO_RIMAC;
    }

    public String getSEGURO_MAPFRE() {
        return SEGURO_MAPFRE;
    }

    public void setSEGURO_MAPFRE(String SEGURO_MAPFRE) {
        this.SEGURO_MAPFRE = SEGURO_MAPFRE;
    }

    public String getSEGURO_POSITIVA() {
        return SEGURO_POSITIVA;
    }

    public void setSEGURO_POSITIVA(String SEGURO_POSITIVA) {
        this.SEGURO_POSITIVA = SEGURO_POSITIVA;
    }

    public String getFLAG_MOSTRAR() {
        return FLAG_MOSTRAR;
    }

    public void setFLAG_MOSTRAR(String FLAG_MOSTRAR) {
        this.FLAG_MOSTRAR = FLAG_MOSTRAR;
    }

    public String getCodDep() {
        return codDep;
    }

    public void setCodDep(String codDep) {
        this.codDep = codDep;
    }

    public String getCodPro() {
        return codPro;
    }

    public void setCodPro(String codPro) {
        this.codPro = codPro;
    }

    public String getCodDis() {
        return codDis;
    }

    public void setCodDis(String codDis) {
        this.codDis = codDis;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }
}
