/*
 * Pairs an EspecialidadID String with a DesEspecialidad String through plain accessors; the
 * setters assign the capitalised fields directly and nothing is validated.
 */
package cyvador.cyvador.com.cyvador.Model;

public class Especialidad {
    private String EspecialidadID;
    private String DesEspecialidad;

    public String getDesEspecialidad() {
        return DesEspecialidad;
    }

    public void setDesEspecialidad(String desEspecialidad) {
        DesEspecialidad = desEspecialidad;
    }

    public String getEspecialidadID() {
        return EspecialidadID;
    }

    public void setEspecialidadID(String especialidadID) {
        EspecialidadID = especialidadID;
    }
}
