/*
 * Maps rows of the ORMLite table distrito to five string columns, with a getter and setter for
 * each. Column names come from the constants above, so the annotations and any code using the
 * constants stay in step. No field is flagged as id, so the class declares no key for the table.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "distrito")
public class distrito {
    private static final String COD_DIS = "coddis";
    private static final String COD_PRO = "codpro";
    /**
     * Uses the same coddep column name as departamento, so a district row is linked to a
     * department only by an equal string value.
     */
    private static final String COD_DEP = "coddep";
    private static final String NOM_DIS = "nomdis";
    private static final String EST_DIS = "estdis";
    /**
     * The field is spelled CodDis while its column is coddis. ORMLite maps by the annotation's
     * column name, so renaming the field does not change the schema.
     */
    @DatabaseField(columnName = COD_DIS)
    private String CodDis;
    @DatabaseField(columnName = COD_PRO)
    private String codpro;
    @DatabaseField(columnName = COD_DEP)
    private String coddep;
    @DatabaseField(columnName = NOM_DIS)
    private String nomdis;
    @DatabaseField(columnName = EST_DIS)
    private String estdis;

    public String getCodDis() {
        return CodDis;
    }

    public void setCodDis(String codDis) {
        CodDis = codDis;
    }

    public String getCodpro() {
        return codpro;
    }

    public void setCodpro(String codpro) {
        this.codpro = codpro;
    }

    public String getCoddep() {
        return coddep;
    }

    public void setCoddep(String coddep) {
        this.coddep = coddep;
    }

    public String getNomdis() {
        return nomdis;
    }

    public void setNomdis(String nomdis) {
        this.nomdis = nomdis;
    }

    public String getEstdis() {
        return estdis;
    }

    public void setEstdis(String estdis) {
        this.estdis = estdis;
    }
}
