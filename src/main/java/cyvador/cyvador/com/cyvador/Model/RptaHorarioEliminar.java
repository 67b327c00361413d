/*
 * Wraps a single String, InsHorarioEliminarResult, with a plain getter and setter; no parsing or
 * checking happens.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaHorarioEliminar {
    private String InsHorarioEliminarResult;

    public String getInsHorarioEliminarResult() {
        return InsHorarioEliminarResult;
    }

    public void setInsHorarioEliminarResult(String insHorarioEliminarResult) {
        InsHorarioEliminarResult = insHorarioEliminarResult;
    }
}
