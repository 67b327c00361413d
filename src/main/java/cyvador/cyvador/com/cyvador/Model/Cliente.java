/*
 * Pairs a ClienteID String with a nombre String through plain getters and setters; both start as
 * null and no value is checked.
 */
package cyvador.cyvador.com.cyvador.Model;

public class Cliente {
    private String ClienteID;
    private String nombre;

    public String getClienteID() {
        return ClienteID;
    }

    public void setClienteID(String clienteID) {
        ClienteID = clienteID;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
