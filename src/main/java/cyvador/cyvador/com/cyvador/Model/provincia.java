package cyvador.cyvador.com.cyvador.Model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table "provincia". Each row carries the coddep of its department next to its own
 * codpro, so provinces are looked up by coddep alone. No field is marked as id, and the implicit
 * no-arg constructor must stay available.
 */
@DatabaseTable(tableName = "provincia")
public class provincia {
    private static final String COD_DEP = "coddep";
    private static final String COD_PRO = "codpro";
    private static final String NOM_PRO = "nompro";
    private static final String EST_PRO = "estpro";
    @DatabaseField(columnName = COD_DEP)
    private String coddep;
    @DatabaseField(columnName = COD_PRO)
    private String codpro;
    @DatabaseField(columnName = NOM_PRO)
    private String nompro;
    @DatabaseField(columnName = EST_PRO)
    private String estpro;

    public String getCoddep() {
        return coddep;
    }

    public void setCoddep(String coddep) {
        this.coddep = coddep;
    }

    public String getCodpro() {
        return codpro;
    }

    public void setCodpro(String codpro) {
        this.codpro = codpro;
    }

    public String getNompro() {
        return nompro;
    }

    public void setNompro(String nompro) {
        this.nompro = nompro;
    }

    public void setEstpro(String estpro) {
        this.estpro = estpro;
    }
}
