/*
 * Maps the ORMLite table pais to three string columns, named by the constants. ORMLite reads and
 * writes the fields directly rather than through the accessors below.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pais")
public class pais {
    private static final String CO = "co";
    private static final String NOM_PAIS = "nompais";
    private static final String EST_PAIS = "estpais";
    /**
     * The co column shares its name with the one in departamento, and that equal value is the only
     * link between the two tables.
     */
    @DatabaseField(columnName = CO)
    private String co;
    @DatabaseField(columnName = NOM_PAIS)
    private String nompais;
    @DatabaseField(columnName = EST_PAIS)
    private String estpais;

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    /**
     * These accessors expose nompais and estpais under the names NomPais and EstPais. Because
     * ORMLite maps the fields directly, these names never reach the table.
     */
    public String getNomPais() {
        return nompais;
    }

    public void setNomPais(String nompais) {
        this.nompais = nompais;
    }

    public String getEstPais() {
        return estpais;
    }

    public void setEstPais(String estpais) {
        this.estpais = estpais;
    }
}
