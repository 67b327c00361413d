/*
 * Wraps one string result that stays null until set, with no checks on its content.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaReservar {

    private String InsReservarResult;

    public String getInsReservarResult() {
        return InsReservarResult;
    }

    public void setInsReservarResult(String insReservarResult) {
        InsReservarResult = insReservarResult;
    }
}
