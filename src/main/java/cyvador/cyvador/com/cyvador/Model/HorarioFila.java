/*
 * Holds one row of schedule data as nine plain String fields with getters and setters and no JSON
 * annotations. Nothing is parsed or checked, so fecha, horario and both flag fields keep whatever
 * text they are given, and all start null.
 */
package cyvador.cyvador.com.cyvador.Model;

public class HorarioFila {
    private String cronogramaID;
    private String lineaHorario;
    private String fecha;
    private String obs;
    /**
     * Both flag fields are strings, not booleans; which values mean show or hide is decided by the
     * code that reads them.
     */
    private String flagMostrarConsultorio;
    private String TipoOficina;
    private String Direccion;
    private String horario;
    private String flagMostrarHorario;


    public String getFlagMostrarHorario() {
        return flagMostrarHorario;
    }

    public void setFlagMostrarHorario(String flagMostrarHorario) {
        this.flagMostrarHorario = flagMostrarHorario;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }


    public String getCronogramaID() {
        return cronogramaID;
    }

    public void setCronogramaID(String cronogramaID) {
        this.cronogramaID = cronogramaID;
    }

    public String getLineaHorario() {
        return lineaHorario;
    }

    public void setLineaHorario(String lineaHorario) {
        this.lineaHorario = lineaHorario;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getFlagMostrarConsultorio() {
        return flagMostrarConsultorio;
    }

    public void setFlagMostrarConsultorio(String flagMostrarConsultorio) {
        this.flagMostrarConsultorio = flagMostrarConsultorio;
    }

    public String getTipoOficina() {
        return TipoOficina;
    }

    public void setTipoOficina(String value) {
        this.TipoOficina = value;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String value) {
        this.Direccion = value;
    }
}
