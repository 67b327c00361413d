/*
 * Holds a single String, InsEnviarRankingResult, through a getter and setter; the value is null
 * until set.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaEnviarRanking {
    private String InsEnviarRankingResult;

    public String getInsEnviarRankingResult() {
        return InsEnviarRankingResult;
    }

    public void setInsEnviarRankingResult(String insEnviarRankingResult) {
        InsEnviarRankingResult = insEnviarRankingResult;
    }
}
