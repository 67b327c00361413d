package cyvador.cyvador.com.cyvador.Model;

/**
 * One professional found by BusMedicoEspecialidad. The JSON keys are these field names, casing
 * included. Rankin and Votantes are numbers sent as text; the list parses Rankin as a float.
 */
public class Articulo {
    private String Especialidad;
    private String Nombre;
    private String RNE;
    private String CMP;
    private String PersonaID;
    private String PerProfesionEsp_ID;
    private String Votantes;
    private String Rankin;

    public String getEspecialidad() {
        return Especialidad;
    }

    public String getNombre() {
        return Nombre;
    }

    public String getRNE() {
        return RNE;
    }

    public String getCMP() {
        return CMP;
    }

    public String getPersonaID() {
        return PersonaID;
    }

    public String getPerProfesionEsp_ID() {
        return PerProfesionEsp_ID;
    }

    public String getVotantes() {
        return Votantes;
    }

    public String getRankin() {
        return Rankin;
    }
}
