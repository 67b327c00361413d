/*
 * Bundles the settings of one schedule entry into a single JSON object. It holds schedule,
 * profession and specialty identifiers, a search type, an office type, a free-text address with
 * separate location parts, and a run of independent option fields from Efectivo onward. It also
 * has a price, a currency identifier, a display flag and the action and credential fields sent
 * with it. Each field is a String bound by Gson's @SerializedName, and the accessors just read or
 * replace it. Because the options are separate fields rather than a list, adding one means a new
 * field, key and accessor pair.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * With no constructor declared, every field starts null.
 */
public class HorarioOut {

    /**
     * Keys such as CronogramaID, TipoBusquedaID, TipOficinaID, Efectivo and FlagMostrar are
     * capitalised, while others are camel-case. Gson matches keys exactly, so these strings must
     * stay as the other side spells them.
     */
    @SerializedName("CronogramaID")
    private String CronogramaID;

    @SerializedName("profesionID")
    private String profesionID;

    @SerializedName("especialidadID")
    private String especialidadID;

    @SerializedName("TipoBusquedaID")
    private String TipoBusquedaID;

    @SerializedName("TipOficinaID")
    private String TipOficinaID;

    /**
     * direccion holds the free-text address, while pais, depa, prov and dist hold separate
     * location parts; nothing keeps the two consistent.
     */
    @SerializedName("direccion")
    private String direccion;

    /**
     * Each option field from here to the display flag is its own string, so any combination can be
     * marked at once, and no accepted values are checked here.
     */
    @SerializedName("Efectivo")
    private String Efectivo;

    @SerializedName("Visa")
    private String Visa;

    @SerializedName("paypal")
    private String paypal;

    @SerializedName("seguro")
    private String seguro;

    @SerializedName("TipMonedaID")
    private String TipMonedaID;

    /**
     * precio is text, so a value such as 50.00 is kept exactly as written with no rounding or
     * conversion; TipMonedaID is stored separately and never combined with it here.
     */
    @SerializedName("precio")
    private String precio;

    /**
     * accionID, personaID, userID and token travel in the same object as the schedule data.
     */
    @SerializedName("accionID")
    private String accionID;

    @SerializedName("personaID")
    private String personaID;

    @SerializedName("userID")
    private String userID;

    @SerializedName("token")
    private String token;

    @SerializedName("master")
    private String master;

    @SerializedName("pacifico")
    private String pacifico;

    @SerializedName("rimac")
    private String rimac;

    @SerializedName("mapfre")
    private String mapfre;

    @SerializedName("positiva")
    private String positiva;
    /**
     * FlagMostrar is a string, so its values are whatever text the sender uses rather than a
     * checked true or false.
     */
    @SerializedName("FlagMostrar")
    private String FlagMostrar;

    @SerializedName("pais")
    private String pais;

    @SerializedName("depa")
    private String depa;

    @SerializedName("prov")
    private String prov;

    @SerializedName("dist")
    private String dist;




    public String getCronogramaID() {
        return CronogramaID;
    }

    public void setCronogramaID(String value) {
        this.CronogramaID = value;
    }

    public String getProfesionID() {
        return profesionID;
    }

    public void setProfesionID(String profesionID) {
        this.profesionID = profesionID;
    }

    public String getEspecialidadID() {
        return especialidadID;
    }

    public void setEspecialidadID(String especialidadID) {
        this.especialidadID = especialidadID;
    }

    public String getTipoBusquedaID() {
        return TipoBusquedaID;
    }

    public void setTipoBusquedaID(String value) {
        this.TipoBusquedaID = value;
    }

    public String getTipOficinaID() {
        return TipOficinaID;
    }

    public void setTipOficinaID(String value) {
        this.TipOficinaID = value;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getEfectivo() {
        return Efectivo;
    }

    public void setEfectivo(String value) {
        this.Efectivo = value;
    }

    public String getVisa() {
        return Visa;
    }

    public void setVisa(String value) {
        this.Visa = value;
    }

    public String getPaypal() {
        return paypal;
    }

    public void setPaypal(String paypal) {
        this.paypal = paypal;
    }

    public String getSeguro() {
        return seguro;
    }

    public void setSeguro(String seguro) {
        this.seguro = seguro;
    }

    public String getTipMonedaID() {
        return TipMonedaID;
    }

    public void setTipMonedaID(String value) {
        this.TipMonedaID = value;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getAccionID() {
        return accionID;
    }

    public void setAccionID(String accionID) {
        this.accionID = accionID;
    }

    public String getPersonaID() {
        return personaID;
    }

    public void setPersonaID(String personaID) {
        this.personaID = personaID;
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

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getPacifico() {
        return pacifico;
    }

    public void setPacifico(String pacifico) {
        this.pacifico = pacifico;
    }

    public String getRimac() {
        return rimac;
    }

    public void setRimac(String rimac) {
        this.rimac = rimac;
    }

    public String getMapfre() {
        return mapfre;
    }

    public void setMapfre(String mapfre) {
        this.mapfre = mapfre;
    }

    public String getPositiva() {
        return positiva;
    }

    public void setPositiva(String positiva) {
        this.positiva = positiva;
    }

    public String getFlagMostrar() {
        return FlagMostrar;
    }

    public void setFlagMostrar(String value) {
        this.FlagMostrar = value;
    }

    /**
     * The location accessors are declared in a different order from their fields, which has no
     * effect on the JSON keys.
     */
    public String getDepa() {
        return depa;
    }

    public void setDepa(String depa) {
        this.depa = depa;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }
}
