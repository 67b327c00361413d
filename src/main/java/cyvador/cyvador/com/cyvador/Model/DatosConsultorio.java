/*
 * Holds a cronogramaID String and an error String with plain accessors; both start null and
 * nothing here requires one to be set when the other is.
 */
package cyvador.cyvador.com.cyvador.Model;

public class DatosConsultorio {
    private String cronogramaID;
    private String error;

    public String getCronogramaID() {
        return cronogramaID;
    }

    public void setCronogramaID(String cronogramaID) {
        this.cronogramaID = cronogramaID;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
