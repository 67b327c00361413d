/*
 * Robolectric tests for a professional's specialties and work history: each is created, edited and
 * deleted through the shell's tabs and their create and edit screens, and the lists are checked
 * after each step. Other tests cover the form rules, refusal while a booking exists, the admin
 * path, and an admin paging through both lists while pages fail. Servers start fresh before each
 * test. After saving or deleting, the test takes the newly started shell with siguiente and
 * reopens the tab before reading the list.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.LaboralOut;

import static cyvador.cyvador.com.cyvador.PerfilProfesionalTest.*;
import static org.junit.Assert.assertEquals;

/** J19 specialties and J20 work history, from the professional login. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class EspecialidadLaboralTest {

    @Before
    public void iniciar() throws Exception {
        Servidores.iniciar();
    }

    @Test
    public void especialidades() throws Exception {
        String correo = registrar("Espe", "2");
        Activity shell = entrar(correo, true);
        pulsar(shell, R.id.btn_Nuevo);
        Activity crear = siguiente(shell);
        ((Spinner) crear.findViewById(R.id.spi_Especialidad)).setSelection(2);
        escribir(crear, R.id.ed_nroCip, "11111");
        escribir(crear, R.id.ed_nroRNE, "222");
        pulsar(crear, R.id.btnRegistrar);
        aceptar();
        assertEquals("Envío Satisfactorio", toast());
        // A second specialty is added through the helper, so the list shows the one added in the
        // form and this one.
        especialidad(idDe(correo), "1");

        // Saving starts the shell again; it is taken from the creation screen and used from here
        // on.
        shell = siguiente(crear);
        pestana(shell, R.id.action_Especialidad);
        assertEquals(Arrays.asList("CARDIOLOGIA", "MEDICINA GENERAL"), columna(shell, R.id.recycler_perfil_especialidad_lista, R.id.tv_especialidad));
        fila(shell, R.id.recycler_perfil_especialidad_lista, R.id.tv_especialidad, "CARDIO").findViewById(R.id.btn_editar).performClick();
        Activity editar = siguiente(shell);
        assertEquals("11111", texto(editar, R.id.ed_nroCip));
        escribir(editar, R.id.ed_nroCip, "33333");
        pulsar(editar, R.id.btnRegistrar);
        aceptar();
        shell = siguiente(editar);
        pestana(shell, R.id.action_Especialidad);
        // After the edit the CIP column reads "33333", while the specialty added by the helper
        // keeps "CMP1".
        assertEquals(Arrays.asList("33333", "CMP1"), columna(shell, R.id.recycler_perfil_especialidad_lista, R.id.tv_CMP));

        fila(shell, R.id.recycler_perfil_especialidad_lista, R.id.tv_especialidad, "MEDICINA").findViewById(R.id.btn_eliminar).performClick();
        aceptar();
        assertEquals("Eliminación correcta", toast());
        shell = siguiente(shell);
        assertEquals(Arrays.asList("CARDIOLOGIA"), columna(shell, R.id.recycler_perfil_especialidad_lista, R.id.tv_especialidad));
    }

    @Test
    public void experienciaLaboral() throws Exception {
        String correo = registrar("Labo", "2");
        especialidad(idDe(correo), "1");
        Activity shell = entrar(correo, true);
        // Two work records are added one after the other, and each round goes back to the Laboral
        // tab. The list below keeps the order in which they were added.
        for (String empresa : new String[]{"Clinica Sur", "Hospital Norte"}) {
            pulsar(shell, R.id.btn_Nuevo);
            Activity crear = siguiente(shell);
            escribir(crear, R.id.ed_empresa, empresa);
            escribir(crear, R.id.ed_cargo, "Medico");
            escribir(crear, R.id.ed_funciones, "Consultas");
            escribir(crear, R.id.ed_fechaIni, "01-03-2015");
            escribir(crear, R.id.ed_fechaFin, "31-12-2019");
            pulsar(crear, R.id.btnRegistrar);
            aceptar();
            assertEquals("Envío Satisfactorio", toast());
            shell = siguiente(crear);
            pestana(shell, R.id.action_Laboral);
        }
        assertEquals(Arrays.asList("Clinica Sur", "Hospital Norte"), columna(shell, R.id.recycler_perfil_laboral_lista, R.id.tv_NomEmpresa));

        fila(shell, R.id.recycler_perfil_laboral_lista, R.id.tv_NomEmpresa, "Norte").findViewById(R.id.btn_editar).performClick();
        Activity editar = siguiente(shell);
        // The edit screen shows the start date exactly as it was typed, in dd-MM-yyyy form.
        assertEquals("01-03-2015", texto(editar, R.id.ed_fechaIni));
        escribir(editar, R.id.ed_cargo, "Jefe");
        pulsar(editar, R.id.btnRegistrar);
        aceptar();
        shell = siguiente(editar);
        pestana(shell, R.id.action_Laboral);
        assertEquals(Arrays.asList("Medico", "Jefe"), columna(shell, R.id.recycler_perfil_laboral_lista, R.id.tv_Cargo));

        fila(shell, R.id.recycler_perfil_laboral_lista, R.id.tv_NomEmpresa, "Sur").findViewById(R.id.btn_eliminar).performClick();
        aceptar();
        assertEquals("Eliminación correcta", toast());
        shell = siguiente(shell);
        assertEquals(Arrays.asList("Hospital Norte"), columna(shell, R.id.recycler_perfil_laboral_lista, R.id.tv_NomEmpresa));
    }

    @Test
    public void reglasEspecialidadLaboral() throws Exception {
        String correo = registrar("Reglas", "2"), id = idDe(correo);
        Activity shell = entrar(correo, true);
        pulsar(shell, R.id.btn_Nuevo);
        Activity crear = siguiente(shell);
        pulsar(crear, R.id.btnRegistrar);
        aceptar();
        // A specialty form with nothing selected is refused with a toast.
        assertEquals("Debe seleccionar la especialidad", toast());

        pestana(shell, R.id.action_Laboral);
        pulsar(shell, R.id.btn_Nuevo);
        crear = siguiente(shell);
        escribir(crear, R.id.ed_empresa, "Clinica");
        pulsar(crear, R.id.btnRegistrar);
        aceptar();
        // A work record is refused while the professional has no specialty.
        assertEquals("Antes de crear experiancia laboral debe registrar su profesion y especialidad", toast());

        especialidad(id, "2");
        // A booked office under specialty 2 blocks the removal of the "CARDIO" row. The API count
        // of 1 shows nothing was deleted.
        reservar(consultorio(id, "2"), id);
        pestana(shell, R.id.action_Especialidad);
        fila(shell, R.id.recycler_perfil_especialidad_lista, R.id.tv_especialidad, "CARDIO").findViewById(R.id.btn_eliminar).performClick();
        aceptar();
        assertEquals("Existe una cita, primero debe anularla", toast());
        assertEquals(1, ApiClient.getMyApiClient().getProfesionPersona("-1", "-1", id, "-1", "-1", "1", "20", "t").execute().body().size());

        // An admin who clears the professional search and adds a specialty is told it was not sent.
        String admin = registrar("Admin", "2");
        stubs.Cuentas.administrador(idDe(admin));
        shell = entrar(admin, true);
        pestana(shell, R.id.action_Especialidad);
        pulsar(shell, R.id.btn_limpiar);
        pulsar(shell, R.id.btn_Nuevo);
        crear = siguiente(shell);
        ((Spinner) crear.findViewById(R.id.spi_Especialidad)).setSelection(2);
        pulsar(crear, R.id.btnRegistrar);
        aceptar();
        assertEquals("Error al enviar los datos", toast());
    }

    /**
     * An admin pages a professional's specialties and work records: a next page answered with an
     * error status takes its footer away; one lost on the network keeps its footer, and scrolling to
     * the end again loads that page; a professional without records shows an empty list; a new pick
     * pages again from its first window; a list left while its next page is on the way does not crash.
     */
    @Test
    public void paginasConFallos() throws Exception {
        // Unique surnames let elegir pick exactly these accounts. The vacio account has no
        // specialties and no work records.
        String ape = BuscarProfesionTest.unico("Paginas"), vacio = BuscarProfesionTest.unico("Vacio"), id = idDe(registrar(ape, "2"));
        registrar(vacio, "2");
        // Twenty-one records in each list: a page of 20, plus one row for a second page.
        for (int e = 1; e <= 21; e++) {
            especialidad(id, "" + e);
            LaboralOut o = new LaboralOut();
            o.setPersonaID(id);
            assertEquals("0", ApiClient.getMyApiClient().postInsLaboral(o).execute().body().getInsLaboralResult());
        }
        String admin = registrar("Admin", "2");
        stubs.Cuentas.administrador(idDe(admin));
        Activity shell = entrar(admin, true);
        // Each entry holds the tab to open, its list, and the other tab to switch to at the end
        // while a page is still being loaded.
        int[][] listas = {{R.id.action_Especialidad, R.id.recycler_perfil_especialidad_lista, R.id.action_Laboral},
                {R.id.action_Laboral, R.id.recycler_perfil_laboral_lista, R.id.action_Especialidad}};
        for (int[] l : listas) {
            pestana(shell, l[0]);
            RecyclerView rv = shell.findViewById(l[1]);
            elegir(shell, ape);
            assertEquals(21, rv.getAdapter().getItemCount());
            // Trace: 21 (20 rows plus the row for the next page); a 500 on the next page gives 20;
            // the empty account gives 0; choosing again starts from the first window, 21; a lost
            // connection keeps 21.
            assertEquals(20, paginaFallida(rv, 500));
            elegir(shell, vacio);
            assertEquals(0, rv.getAdapter().getItemCount());
            elegir(shell, ape);
            assertEquals(21, paginaFallida(rv, 0));
            // The list goes back to the top first, so the scroll to the end is a new one and asks
            // for the page that was lost. With that page loaded the count becomes 22.
            rv.scrollToPosition(0);
            Servidores.fila(rv, 0);
            alFinal(rv);
            esperar();
            assertEquals(22, rv.getAdapter().getItemCount());
            elegir(shell, ape);
            alFinal(rv);
            // The other tab is opened right after a scroll that asks for a page; the reply
            // arriving for the list that was left must not crash.
            pestana(shell, l[2]);
        }
    }

    /** Asks the list for its next page while every request fails as codigo says; returns the rows then shown. */
    private static int paginaFallida(RecyclerView rv, int codigo) throws Exception {
        // The scroll comes first; failing is switched on before the wait and switched off in
        // finally, so the following steps talk to working servers.
        alFinal(rv);
        Servidores.fallar(codigo);
        try {
            esperar();
        } finally {
            Servidores.reponer();
        }
        return rv.getAdapter().getItemCount();
    }

    /** Scrolls the list to its last row, which asks for the next page. */
    private static void alFinal(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The last row is shown, which is what asks the list for its next page.
        Servidores.fila(rv, rv.getAdapter().getItemCount() - 1);
    }
}
