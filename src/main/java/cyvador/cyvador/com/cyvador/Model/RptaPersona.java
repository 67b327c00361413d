/*
 * Holds a single String, UpdPersonaResult, via a getter and setter; it reads null until set.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaPersona {
    private String UpdPersonaResult;

    public String getUpdPersonaResult() {
        return UpdPersonaResult;
    }

    public void setUpdPersonaResult(String updPersonaResult) {
        UpdPersonaResult = updPersonaResult;
    }
}
