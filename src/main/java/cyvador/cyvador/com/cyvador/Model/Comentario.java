package cyvador.cyvador.com.cyvador.Model;

/**
 * One comment of BusComentario. The JSON keys are these field names; a missing key leaves the
 * value null.
 */
public class Comentario {
    private String comentario;
    private String nombre;
    private String fecha;

    public String getComentario() {
        return comentario;
    }

    public String getNombre() {
        return nombre;
    }

    public String getFecha() {
        return fecha;
    }
}
