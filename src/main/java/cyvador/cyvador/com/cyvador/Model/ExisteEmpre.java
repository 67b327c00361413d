/*
 * Wraps a single Existe String with a getter and setter; it starts as null.
 */
package cyvador.cyvador.com.cyvador.Model;

public class ExisteEmpre {
    private String Existe;

    public String getExiste() {
        return Existe;
    }

    public void setExiste(String existe) {
        Existe = existe;
    }
}
