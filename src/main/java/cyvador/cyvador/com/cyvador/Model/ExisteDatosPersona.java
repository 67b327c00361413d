/*
 * Wraps one list of DatosPersona that starts empty rather than null; the getter returns that same
 * list, so a caller's edits change this object.
 */
package cyvador.cyvador.com.cyvador.Model;

import java.util.ArrayList;

public class ExisteDatosPersona {

    private ArrayList<DatosPersona> ListaDatosPersona = new ArrayList<DatosPersona>();

    public ArrayList<DatosPersona> getListaDatosPersona() {
        return ListaDatosPersona;
    }

    public void setListaDatosPersona(ArrayList<DatosPersona> listaDatosPersona) {
        ListaDatosPersona = listaDatosPersona;
    }
}
