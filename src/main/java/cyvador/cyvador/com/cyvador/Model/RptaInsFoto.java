/*
 * Wraps one String, InsFotoResult, with a getter and setter; null until set.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaInsFoto {
    private String InsFotoResult;

    public String getInsFotoResult() {
        return InsFotoResult;
    }

    public void setInsFotoResult(String insFotoResult) {
        InsFotoResult = insFotoResult;
    }
}
