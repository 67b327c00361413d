/*
 * Bundles a list of ExisteEmpre and a list of DatosEmpre. Getters hand back the lists this object
 * holds, and setters replace them outright without copying.
 */
package cyvador.cyvador.com.cyvador.Model;

import java.util.ArrayList;

public class ExisteDatos {

    /**
     * Initialising here makes a fresh object read as empty, not null, until a setter stores null.
     */
    private ArrayList<ExisteEmpre> ListaExiste = new ArrayList<ExisteEmpre>();
    private ArrayList<DatosEmpre> ListaDatosEmpre = new ArrayList<DatosEmpre>();

    public ArrayList<ExisteEmpre> getListaExiste() {
        return ListaExiste;
    }

    public void setListaExiste(ArrayList<ExisteEmpre> listaExiste) {
        ListaExiste = listaExiste;
    }

    public ArrayList<DatosEmpre> getListaDatosEmpre() {
        return ListaDatosEmpre;
    }

    public void setListaDatosEmpre(ArrayList<DatosEmpre> listaDatosEmpre) {
        ListaDatosEmpre = listaDatosEmpre;
    }
}
