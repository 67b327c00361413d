/*
 * Carries one string result, which is null until its setter runs and is returned exactly as
 * stored.
 */
package cyvador.cyvador.com.cyvador.Model;

public class RptaProfEspecialidad {

    private String InsProfEspecialidadResult;

    public String getInsProfEspecialidadResult() {
        return InsProfEspecialidadResult;
    }

    public void setInsProfEspecialidadResult(String insProfEspecialidadResult) {
        InsProfEspecialidadResult = insProfEspecialidadResult;
    }
}
