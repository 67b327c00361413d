/*
 * Holds one appointment: description, identifiers, professional and client names, date, address,
 * price and currency, payment and office details, an alternate-patient flag and address,
 * confirmation, rating fields and a comment. Its twenty-one String fields have plain getters and
 * setters, no JSON annotations and no logic. Every value, including numeric-looking ones such as
 * Rankin and votantes, is kept as text and starts null.
 */
package cyvador.cyvador.com.cyvador.Model;

public class MedicoCitas {
    private String DescCita;
    private String CitaID;
    private String MedicoNom;
    private String PerProfesionEsp_ID;
    private String ClienteNom;
    private String FechaCita;
    private String Direccion;
    /**
     * Precio and Moneda are separate strings that nothing here formats or joins, so a caller
     * showing a price must combine them itself.
     */
    private String Precio;
    private String Moneda;
    private String TipoPago;
    /**
     * flagOtroPaciente and DirecOtroPaciente are independent, so setting the flag neither requires
     * nor fills the second address.
     */
    private String flagOtroPaciente;
    private String ObsCita;
    private String DirecOtroPaciente;
    private String Confirmacion;
    /**
     * Flag_mostrar_estrella, Rankin and votantes are text. A caller that averages or compares
     * ratings must parse them first, and a null or non-numeric value would fail during that
     * parsing, since this class never checks them.
     */
    private String Flag_mostrar_estrella;
    private String Rankin;
    private String TipoOficina;
    /**
     * TipoPagoDetalle is stored apart from TipoPago, and neither is derived from the other.
     */
    private String TipoPagoDetalle;
    private String nroCita;
    private String votantes;
    private String comentario;

    public String getCitaID() {
        return CitaID;
    }

    public void setCitaID(String value) {
        this.CitaID = value;
    }

    public String getPerProfesionEsp_ID() {
        return PerProfesionEsp_ID;
    }

    public void setPerProfesionEsp_ID(String value) {
        this.PerProfesionEsp_ID = value;
    }

    public String getClienteNom() {
        return ClienteNom;
    }

    public void setClienteNom(String value) {
        this.ClienteNom = value;
    }

    public String getFechaCita() {
        return FechaCita;
    }

    public void setFechaCita(String value) {
        this.FechaCita = value;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String value) {
        this.Direccion = value;
    }

    public String getPrecio() {
        return Precio;
    }

    public void setPrecio(String value) {
        this.Precio = value;
    }

    public String getMoneda() {
        return Moneda;
    }

    public void setMoneda(String value) {
        this.Moneda = value;
    }

    public String getTipoPago() {
        return TipoPago;
    }

    public void setTipoPago(String value) {
        this.TipoPago = value;
    }

    public String getTipoOficina() {
        return TipoOficina;
    }

    public void setTipoOficina(String value) {
        this.TipoOficina = value;
    }

    public String getTipoPagoDetalle() {
        return TipoPagoDetalle;
    }

    public void setTipoPagoDetalle(String value) {
        this.TipoPagoDetalle = value;
    }

    public String getNroCita() {
        return nroCita;
    }

    public void setNroCita(String nroCita) {
        this.nroCita = nroCita;
    }

    public String getDescCita() {
        return DescCita;
    }

    public void setDescCita(String value) {
        this.DescCita = value;
    }

    /**
     * The accessors follow a different order from the fields and mix one-line and block bodies,
     * but each one only returns or stores its field.
     */
    public String getFlagOtroPaciente() { return flagOtroPaciente; }

    public void setFlagOtroPaciente(String flagOtroPaciente) { this.flagOtroPaciente = flagOtroPaciente; }


    public String getObsCita() { return ObsCita; }

    public void setObsCita(String value) {
        this.ObsCita = value;
    }


    public String getDirecOtroPaciente() {
        return DirecOtroPaciente;
    }

    public void setDirecOtroPaciente(String value) {
        this.DirecOtroPaciente = value;
    }

    public String getConfirmacion() {
        return Confirmacion;
    }

    public void setConfirmacion(String value) {
        this.Confirmacion = value;
    }

    public String getMedicoNom() { return MedicoNom; }

    public void setMedicoNom(String value) {
        this.MedicoNom = value;
    }


    public String getFlag_mostrar_estrella() { return Flag_mostrar_estrella; }

    public void setFlag_mostrar_estrella(String value) {
        this.Flag_mostrar_estrella = value;
    }

    public String getRankin() { return Rankin; }

    public void setRankin(String value) {
        this.Rankin = value;
    }

    public String getVotantes() {
        return votantes;
    }

    public void setVotantes(String votantes) { this.votantes = votantes; }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) { this.comentario = comentario; }



}
