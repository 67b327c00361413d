/*
 * Holds one record of seventeen String fields with plain getters and setters and no checks.
 * Several identifiers sit beside a description string (EspecialidadID with DesEspecialidad,
 * ProfesionID with DesProfesion, TipoEstudioID with DesTipoEstudio, EstadoEstudioID with
 * DesEstadoEstudio, TipoIntitucionID with TipoIntitucion), but the class never keeps a pair in
 * step, so a caller that changes an identifier must change its text as well. Unset fields read
 * back as null.
 */
package cyvador.cyvador.com.cyvador.Model;

/**
 * Mutable bean created through the implicit no-argument constructor; every field is independent of
 * the others.
 */
public class PerfilEspecialidad {
    private String EspecialidadID;
    private String ProfesionID;
    private String DesProfesion;
    /**
     * CMP and RNE are stored as given, with no format, length or emptiness check.
     */
    private String CMP;
    private String RNE;
    /**
     * idPerson, PER_PRO_ID and LINEA are separate strings; no link between them is enforced here.
     */
    private String idPerson;
    private String PER_PRO_ID;
    private String LINEA;
    private String DesTipoEstudio;
    private String TipoEstudioID;
    private String DesEstadoEstudio;
    private String EstadoEstudioID;
    /**
     * Institucion is free text, independent of TipoIntitucionID and TipoIntitucion; setting one
     * leaves the other two unchanged.
     */
    private String Institucion;
    private String TipoIntitucionID;
    private String TipoIntitucion;
    private String NombreCurso;
    private String DesEspecialidad;

    public String getDesEspecialidad() {
        return DesEspecialidad;
    }

    public void setDesEspecialidad(String desEspecialidad) {
        DesEspecialidad = desEspecialidad;
    }

    public String getProfesionID() {
        return ProfesionID;
    }

    public void setProfesionID(String profesionID) {
        ProfesionID = profesionID;
    }

    public String getEspecialidadID() {
        return EspecialidadID;
    }

    public void setEspecialidadID(String especialidadID) {
        EspecialidadID = especialidadID;
    }

    public String getDesProfesion() {
        return DesProfesion;
    }

    public void setDesProfesion(String desProfesion) {
        DesProfesion = desProfesion;
    }

    public String getCMP() {
        return CMP;
    }

    /**
     * The setter parameters cMP and rNE differ from the field names only in case, which lets the
     * plain assignment reach the field without this.
     */
    public void setCMP(String cMP) {
        CMP = cMP;
    }

    public String getRNE() {
        return RNE;
    }

    public void setRNE(String rNE) {
        RNE = rNE;
    }

    public String getIdPerson() {
        return idPerson;
    }

    public void setIdPerson(String idPerson) {
        this.idPerson = idPerson;
    }

    public String getPER_PRO_ID() {
        return PER_PRO_ID;
    }

    public void setPER_PRO_ID(String pER_PRO_ID) {
        PER_PRO_ID = pER_PRO_ID;
    }

    public String getLINEA() {
        return LINEA;
    }

    public void setLINEA(String lINEA) {
        LINEA = lINEA;
    }

    public String getDesTipoEstudio() {
        return DesTipoEstudio;
    }

    public void setDesTipoEstudio(String desTipoEstudio) {
        DesTipoEstudio = desTipoEstudio;
    }

    public String getTipoEstudioID() {
        return TipoEstudioID;
    }

    public void setTipoEstudioID(String tipoEstudioID) {
        TipoEstudioID = tipoEstudioID;
    }

    public String getDesEstadoEstudio() {
        return DesEstadoEstudio;
    }

    public void setDesEstadoEstudio(String desEstadoEstudio) {
        DesEstadoEstudio = desEstadoEstudio;
    }

    public String getEstadoEstudioID() {
        return EstadoEstudioID;
    }

    public void setEstadoEstudioID(String estadoEstudioID) {
        EstadoEstudioID = estadoEstudioID;
    }

    public String getInstitucion() {
        return Institucion;
    }

    public void setInstitucion(String institucion) {
        Institucion = institucion;
    }

    public String getTipoIntitucionID() {
        return TipoIntitucionID;
    }

    public void setTipoIntitucionID(String tipoIntitucionID) {
        TipoIntitucionID = tipoIntitucionID;
    }

    public String getTipoIntitucion() {
        return TipoIntitucion;
    }

    public void setTipoIntitucion(String tipoIntitucion) {
        TipoIntitucion = tipoIntitucion;
    }

    public String getNombreCurso() {
        return NombreCurso;
    }

    public void setNombreCurso(String nombreCurso) {
        NombreCurso = nombreCurso;
    }
}
