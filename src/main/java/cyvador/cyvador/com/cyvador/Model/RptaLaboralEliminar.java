/*
 * Wraps one String field, InsLaboralEliminarResult, with a getter and setter that store it
 * unchanged.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaLaboralEliminar {
    private String InsLaboralEliminarResult;

    public String getInsLaboralEliminarResult() {
        return InsLaboralEliminarResult;
    }

    public void setInsLaboralEliminarResult(String insLaboralEliminarResult) {
        InsLaboralEliminarResult = insLaboralEliminarResult;
    }
}
