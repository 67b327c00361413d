/*
 * Holds a single String, InsHistorialResult, through a getter and setter; it reads null until set.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaHistorial {
    private String InsHistorialResult;

    public String getInsHistorialResult() {
        return InsHistorialResult;
    }

    public void setInsHistorialResult(String insHistorialResult) {
        InsHistorialResult = insHistorialResult;
    }
}
