/*
 * Stores one string result through a plain getter and setter, and accepts any value unchanged,
 * including null or empty.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaReservarCancelar {

    private String InsReservarCancelarResult;

    public String getInsReservarCancelarResult() {
        return InsReservarCancelarResult;
    }

    public void setInsReservarCancelarResult(String insReservarCancelarResult) {
        InsReservarCancelarResult = insReservarCancelarResult;
    }
}
