/*
 * Maps rows of the ORMLite table departamento. Each column name is defined once as a constant and
 * reused in its DatabaseField annotation. All four columns are strings, and no field is marked as
 * id, so the class declares no key for the table.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "departamento")
public class departamento {
    /**
     * The co column name also appears in pais, and coddep appears in distrito. Rows are matched
     * across those tables only by equal values, and no foreign relation is declared.
     */
    private static final String CO = "co";
    private static final String COD_DEP = "coddep";
    private static final String NOM_DEP = "nomdep";
    private static final String EST_DEP = "estdep";
    /**
     * By default ORMLite reads and writes the field directly, so the getters below take no part in
     * the mapping.
     */
    @DatabaseField(columnName = CO)
    private String co;
    @DatabaseField(columnName = COD_DEP)
    private String coddep;
    @DatabaseField(columnName = NOM_DEP)
    private String nomdep;
    @DatabaseField(columnName = EST_DEP)
    private String estdep;

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getCoddep() {
        return coddep;
    }

    public void setCoddep(String coddep) {
        this.coddep = coddep;
    }

    public String getNomdep() {
        return nomdep;
    }

    public void setNomdep(String nomdep) {
        this.nomdep = nomdep;
    }

    public String getEstdep() {
        return estdep;
    }

    public void setEstdep(String estdep) {
        this.estdep = estdep;
    }
}
