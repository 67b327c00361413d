/*
 * Builds and fills an SQLite store of places with ORMLite. onCreate makes the four tables and
 * streams res/raw/lugares.csv into them through cargarLugares, which sends each line to the DAO of
 * the table it names. onUpgrade drops the tables and calls onCreate again. The four getters create
 * each DAO on first use and keep it in a field for later calls, and any SQL or read error stops
 * the open with a RuntimeException.
 */
package cyvador.cyvador.com.cyvador.BD;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import cyvador.cyvador.com.cyvador.Model.departamento;
import cyvador.cyvador.com.cyvador.Model.distrito;
import cyvador.cyvador.com.cyvador.Model.pais;
import cyvador.cyvador.com.cyvador.Model.provincia;
import cyvador.cyvador.com.cyvador.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * ORMLite database of places (pais, departamento, provincia, distrito), obtained through
 * OpenHelperManager.getHelper. The four tables are created and filled once, when the database file
 * is first made, from res/raw/lugares.csv; the app never writes to them afterwards.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "lugares.db";
    /**
     * Raising this number makes the next open call onUpgrade, which rebuilds the tables, so a
     * changed lugares.csv reaches an existing database file only when this number goes up.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept so that cargarLugares, which runs later inside onCreate, can open the raw resource.
     */
    private final Context context;

    /**
     * Each DAO field stays null until its getter is first called, and then holds that same DAO for
     * the helper's lifetime.
     */
    private Dao<pais, Integer> paisDao;
    private Dao<departamento, Integer> departamentoDao;
    private Dao<provincia, Integer> provinciaDao;
    private Dao<distrito, Integer> distritoDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, pais.class);
            TableUtils.createTable(connectionSource, departamento.class);
            TableUtils.createTable(connectionSource, provincia.class);
            TableUtils.createTable(connectionSource, distrito.class);
            // Rows are loaded only after all four tables exist, so table lines may come in any
            // order in the file.
            cargarLugares();
        } catch (SQLException | IOException e) {
            // Without its places the search and office screens cannot work, so the open fails
            // and SQLiteOpenHelper rolls the new file back.
            throw new RuntimeException("No se pudo crear la base de lugares", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The tables hold only shipped data, so a new version simply rebuilds them from the file.
        try {
            // Tables are dropped in the reverse of their creation order; true tells ORMLite to
            // ignore errors, so a table that is already missing does not stop the upgrade.
            TableUtils.dropTable(connectionSource, distrito.class, true);
            TableUtils.dropTable(connectionSource, provincia.class, true);
            TableUtils.dropTable(connectionSource, departamento.class, true);
            TableUtils.dropTable(connectionSource, pais.class, true);
        } catch (SQLException e) {
            throw new RuntimeException("No se pudo actualizar la base de lugares", e);
        }
        // Recreating reloads every row from the file, and an SQL or read failure there is wrapped
        // and thrown by onCreate, the same as on first install.
        onCreate(database, connectionSource);
    }

    /**
     * Each line of lugares.csv is the table name followed by that table's columns, separated by
     * ';'. Blank lines and lines starting with '#' are skipped.
     */
    private void cargarLugares() throws IOException, SQLException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.lugares), "UTF-8"));
        try {
            String linea;
            while ((linea = reader.readLine()) != null) {
                // Only a '#' in the first column marks a comment; a line with spaces before its
                // '#' is split like a data line.
                if (linea.trim().isEmpty() || linea.startsWith("#")) {
                    continue;
                }
                // The limit of -1 keeps trailing empty fields. "pais;A;B;" splits into four parts
                // with campo[3] empty, while the default split would give three parts, and reading
                // campo[3] would throw ArrayIndexOutOfBoundsException.
                String[] campo = linea.split(";", -1);
                // The first field must match a table name exactly and in lowercase, so "Pais"
                // falls through to default.
                switch (campo[0]) {
                    case "pais":
                        pais p = new pais();
                        p.setCo(campo[1]);
                        p.setNomPais(campo[2]);
                        p.setEstPais(campo[3]);
                        getPais_Dao().create(p);
                        break;
                    case "departamento":
                        departamento d = new departamento();
                        d.setCo(campo[1]);
                        d.setCoddep(campo[2]);
                        d.setNomdep(campo[3]);
                        d.setEstdep(campo[4]);
                        getDepartamento_Dao().create(d);
                        break;
                    case "provincia":
                        provincia pr = new provincia();
                        pr.setCoddep(campo[1]);
                        pr.setCodpro(campo[2]);
                        pr.setNompro(campo[3]);
                        pr.setEstpro(campo[4]);
                        getProvincia_Dao().create(pr);
                        break;
                    case "distrito":
                        distrito di = new distrito();
                        di.setCoddep(campo[1]);
                        di.setCodpro(campo[2]);
                        di.setCodDis(campo[3]);
                        di.setNomdis(campo[4]);
                        di.setEstdis(campo[5]);
                        getDistrito_Dao().create(di);
                        break;
                    default:
                        // One unknown first field aborts the whole load, and onCreate turns this
                        // IOException into a RuntimeException.
                        throw new IOException("Fila desconocida en lugares.csv: " + linea);
                }
            }
        } finally {
            // Closing in finally releases the resource stream whether the loop ends normally or a
            // create throws.
            reader.close();
        }
    }

    /**
     * The four getters work alike: the first call asks ORMLite for the DAO and stores it, and
     * later calls return the stored one.
     */
    public Dao<pais, Integer> getPais_Dao() throws SQLException {
        if (paisDao == null) {
            paisDao = getDao(pais.class);
        }
        return paisDao;
    }

    public Dao<departamento, Integer> getDepartamento_Dao() throws SQLException {
        if (departamentoDao == null) {
            departamentoDao = getDao(departamento.class);
        }
        return departamentoDao;
    }

    public Dao<provincia, Integer> getProvincia_Dao() throws SQLException {
        if (provinciaDao == null) {
            provinciaDao = getDao(provincia.class);
        }
        return provinciaDao;
    }

    public Dao<distrito, Integer> getDistrito_Dao() throws SQLException {
        if (distritoDao == null) {
            distritoDao = getDao(distrito.class);
        }
        return distritoDao;
    }
}
