/*
 * Holds one schedule entry as thirteen String fields, each with a plain getter and setter and no
 * validation, conversion or derived value. Nothing ties the fields to each other, so callers fill
 * only the ones they need, and any field never set reads back as null.
 */
package cyvador.cyvador.com.cyvador.Model;

/**
 * Mutable bean with only the implicit no-argument constructor, so every instance starts empty and
 * is filled through the setters.
 */
public class MedicoCronograma {

    private String PersonaID;
    private String PerProfesionEsp_ID;
    private String Direccion;
    /**
     * Precio is kept as text, so any numeric parsing, rounding or pairing with Moneda happens
     * outside this class.
     */
    private String Precio;
    private String Moneda;
    private String TipoPago;
    private String TipoOficina;
    private String Confirmacion;
    private String CronogramaID;
    private String TipoOficinaID;
    /**
     * Fecha and Hora are separate free-form strings; no format is checked, so whatever text is
     * stored comes back unchanged.
     */
    private String Fecha;
    private String Hora;
    private String linea_horario;

    public String getPersonaID() {
        return PersonaID;
    }

    public void setPersonaID(String personaID) {
        PersonaID = personaID;
    }

    public String getPerProfesionEsp_ID() {
        return PerProfesionEsp_ID;
    }

    public void setPerProfesionEsp_ID(String perProfesionEsp_ID) {
        PerProfesionEsp_ID = perProfesionEsp_ID;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public String getPrecio() {
        return Precio;
    }

    public void setPrecio(String precio) {
        Precio = precio;
    }

    public String getMoneda() {
        return Moneda;
    }

    public void setMoneda(String moneda) {
        Moneda = moneda;
    }

    public String getTipoPago() {
        return TipoPago;
    }

    public void setTipoPago(String tipoPago) {
        TipoPago = tipoPago;
    }

    public String getTipoOficina() {
        return TipoOficina;
    }

    public void setTipoOficina(String tipoOficina) {
        TipoOficina = tipoOficina;
    }

    public String getConfirmacion() {
        return Confirmacion;
    }

    public void setConfirmacion(String confirmacion) {
        Confirmacion = confirmacion;
    }

    public String getCronogramaID() {
        return CronogramaID;
    }

    public void setCronogramaID(String cronogramaID) {
        CronogramaID = cronogramaID;
    }

    public String getTipoOficinaID() {
        return TipoOficinaID;
    }

    public void setTipoOficinaID(String tipoOficinaID) {
        TipoOficinaID = tipoOficinaID;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public String getHora() {
        return Hora;
    }

    public void setHora(String hora) {
        Hora = hora;
    }

    public String getLinea_horario() {
        return linea_horario;
    }

    /**
     * Assigns through this because the parameter has the field's name; without it the parameter
     * would be written to itself and the field would stay null.
     */
    public void setLinea_horario(String linea_horario) {
        this.linea_horario = linea_horario;
    }
}
