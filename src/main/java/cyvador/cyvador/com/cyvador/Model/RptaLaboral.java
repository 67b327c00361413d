/*
 * Holds a single String, InsLaboralResult, via a getter and setter; nothing parses it.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaLaboral {
    private String InsLaboralResult;

    public String getInsLaboralResult() {
        return InsLaboralResult;
    }

    public void setInsLaboralResult(String insLaboralResult) {
        InsLaboralResult = insLaboralResult;
    }
}
