/*
 * Wraps one list of DatosCita that starts empty; the getter returns the list held here and the
 * setter replaces it, null included.
 */
package cyvador.cyvador.com.cyvador.Model;

import java.util.ArrayList;

public class ExisteDatosCita {
    private ArrayList<DatosCita> ListaDatosCita = new ArrayList<DatosCita>();

    public ArrayList<DatosCita> getListaDatosCita() {
        return ListaDatosCita;
    }

    public void setListaDatosCita(ArrayList<DatosCita> listaDatosCita) {
        ListaDatosCita = listaDatosCita;
    }
}
