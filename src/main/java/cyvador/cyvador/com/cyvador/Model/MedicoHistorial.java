/*
 * Carries one history record as thirteen String fields with plain getters and setters and no logic
 * of its own. Identifiers, dates, counters and flags are all kept as text, so any parsing,
 * ordering or comparison is done by the caller, and unset fields read back as null.
 */
package cyvador.cyvador.com.cyvador.Model;

/**
 * Mutable bean built through the implicit no-argument constructor and filled field by field.
 */
public class MedicoHistorial {
    private String Nombre;
    private String ClienteID;
    private String desHistorial;
    /**
     * esCita and FlagCita are plain strings rather than booleans, so readers compare their values
     * as text; nothing here limits what they may hold.
     */
    private String esCita;
    /**
     * fechaCita is stored exactly as given, with no date parsing or format check.
     */
    private String fechaCita;
    private String CitaID;
    private String linea;
    private String profesionID;
    private String especialidadID;
    private String lineaPersona;
    /**
     * nroCita is text, not a number, so sorting by it compares characters: "10" sorts before "9".
     */
    private String nroCita;
    private String FlagCita;
    private String CitaHistoricaID;

    public String getNroCita() {
        return nroCita;
    }

    /**
     * Uses this because the parameter shadows the field of the same name.
     */
    public void setNroCita(String nroCita) {
        this.nroCita = nroCita;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getClienteID() {
        return ClienteID;
    }

    public void setClienteID(String clienteID) {
        ClienteID = clienteID;
    }

    public String getDesHistorial() {
        return desHistorial;
    }

    public void setDesHistorial(String desHistorial) {
        this.desHistorial = desHistorial;
    }

    public String getEsCita() {
        return esCita;
    }

    public void setEsCita(String esCita) {
        this.esCita = esCita;
    }

    public String getFechaCita() {
        return fechaCita;
    }

    public void setFechaCita(String fechaCita) {
        this.fechaCita = fechaCita;
    }

    public String getCitaID() {
        return CitaID;
    }

    public void setCitaID(String citaID) {
        CitaID = citaID;
    }

    public String getLinea() {
        return linea;
    }

    public void setLinea(String linea) {
        this.linea = linea;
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

    public String getLineaPersona() {
        return lineaPersona;
    }

    public void setLineaPersona(String lineaPersona) {
        this.lineaPersona = lineaPersona;
    }

    public String getFlagCita() {
        return FlagCita;
    }

    public void setFlagCita(String flagCita) {
        FlagCita = flagCita;
    }

    public String getCitaHistoricaID() {
        return CitaHistoricaID;
    }

    public void setCitaHistoricaID(String citaHistoricaID) {
        CitaHistoricaID = citaHistoricaID;
    }
}
