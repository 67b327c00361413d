package cyvador.cyvador.com.cyvador.Model;

/**
 * Pairs ProfesionID with its DesProfesion text through two getter and setter pairs, both plain
 * Strings with no checks; unset fields read back as null.
 */
public class Profesion {

    private String ProfesionID;
    private String DesProfesion;

    public String getDesProfesion() {
        return DesProfesion;
    }

    public void setDesProfesion(String desProfesion) {
        DesProfesion = desProfesion;
    }

    public String getProfesionID() {
        return ProfesionID;
    }

    public void setProfesionID(String profesionID) {
        ProfesionID = profesionID;
    }
}
