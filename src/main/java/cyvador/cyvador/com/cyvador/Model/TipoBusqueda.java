/*
 * Pairs a description string with an ID string. Each is set on its own, so either one may be null.
 */
package cyvador.cyvador.com.cyvador.Model;

public class TipoBusqueda {
    private String DesTipBusqueda;
    /**
     * The ID is kept as a String, so callers must do any numeric comparison or parsing themselves.
     */
    private String BusquedaID;

    public String getDesTipBusqueda() {
        return DesTipBusqueda;
    }

    public void setDesTipBusqueda(String desTipBusqueda) {
        DesTipBusqueda = desTipBusqueda;
    }

    public String getBusquedaID() {
        return BusquedaID;
    }

    public void setBusquedaID(String busquedaID) {
        BusquedaID = busquedaID;
    }
}
