/*
 * Holds one String, InsHorarioResult, via a getter and setter; it stays null until set.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaHorario {
    private String InsHorarioResult;

    public String getInsHorarioResult() {
        return InsHorarioResult;
    }

    public void setInsHorarioResult(String insHorarioResult) {
        InsHorarioResult = insHorarioResult;
    }
}
