/*
 * Wraps one String field, InsHistorialMedicoResult, with a getter and setter that store and return
 * it unchanged.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaHistorialMedico {
    private String InsHistorialMedicoResult;

    public String getInsHistorialMedicoResult() {
        return InsHistorialMedicoResult;
    }

    public void setInsHistorialMedicoResult(String insHistorialMedicoResult) {
        InsHistorialMedicoResult = insHistorialMedicoResult;
    }
}
