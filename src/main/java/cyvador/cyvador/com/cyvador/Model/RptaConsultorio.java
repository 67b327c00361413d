/*
 * Wraps one String field, InsConsultorioResult, with a getter and setter that do no parsing or
 * checking.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaConsultorio {
    private String InsConsultorioResult;

    public String getInsConsultorioResult() {
        return InsConsultorioResult;
    }

    public void setInsConsultorioResult(String insConsultorioResult) {
        InsConsultorioResult = insConsultorioResult;
    }
}
