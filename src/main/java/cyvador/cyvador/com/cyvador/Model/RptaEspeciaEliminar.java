/*
 * Wraps one String field, InsEspeciaEliminarResult, with a plain getter and setter; nothing parses
 * or checks it.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaEspeciaEliminar {
    private String InsEspeciaEliminarResult;

    public String getInsEspeciaEliminarResult() {
        return InsEspeciaEliminarResult;
    }

    public void setInsEspeciaEliminarResult(String insEspeciaEliminarResult) {
        InsEspeciaEliminarResult = insEspeciaEliminarResult;
    }
}
