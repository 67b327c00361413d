/*
 * Holds one String field, InsHorariosEliminarResult, behind a getter and setter that return it
 * unchanged.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaHorariosEliminar {
    private String InsHorariosEliminarResult;

    public String getInsHorariosEliminarResult() {
        return InsHorariosEliminarResult;
    }

    public void setInsHorariosEliminarResult(String insHorariosEliminarResult) {
        InsHorariosEliminarResult = insHorariosEliminarResult;
    }
}
