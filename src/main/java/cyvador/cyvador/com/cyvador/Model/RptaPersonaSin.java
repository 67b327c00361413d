/*
 * Holds a single string result with a getter and setter, and does no parsing or validation on it.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaPersonaSin {
    private String UpdPersonaSinResult;
    public String getUpdPersonaSinResult() {
        return UpdPersonaSinResult;
    }

    public void setUpdPersonaSinResult(String updPersonaSinResult) {
        UpdPersonaSinResult = updPersonaSinResult;
    }
}
