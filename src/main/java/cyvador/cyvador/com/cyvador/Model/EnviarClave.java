/*
 * Wraps a single rptaClave String with a getter and setter; it starts as null.
 */
package cyvador.cyvador.com.cyvador.Model;

public class EnviarClave {
    private String rptaClave;

    public String getRptaClave() {
        return rptaClave;
    }

    public void setRptaClave(String rptaClave) {
        this.rptaClave = rptaClave;
    }
}
