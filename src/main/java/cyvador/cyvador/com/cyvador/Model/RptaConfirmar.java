/*
 * Wraps a single String, UpdConfirmarResult, behind a getter and setter; it stays null until set.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaConfirmar {
    private String UpdConfirmarResult;

    public String getUpdConfirmarResult() {
        return UpdConfirmarResult;
    }

    public void setUpdConfirmarResult(String updConfirmarResult) {
        UpdConfirmarResult = updConfirmarResult;
    }
}
