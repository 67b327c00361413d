/*
 * Robolectric tests that drive a professional's offices end to end: creating one through the
 * country, department, province and district pickers, listing and filtering by specialty, editing,
 * deleting, and opening the list screen. They also cover the rules the creation form enforces,
 * paging when replies fail, and an office's saved data arriving before its lists. Each test first
 * sets its accounts, specialties and offices through the shared helpers, then logs in and works
 * the shell's Horario tab. The real-spinner property is set before every test and cleared after
 * it.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.HorarioOut;
import cyvador.cyvador.com.cyvador.Model.TipoBusqueda;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static cyvador.cyvador.com.cyvador.PerfilProfesionalTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 offices, from the professional login. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ConsultorioTest {

    @Before
    public void iniciar() throws Exception {
        // The servers are started again before every test, so each test begins from its own
        // registered accounts.
        Servidores.iniciar();
        // A spinner selection is reported after layout, as on a device (not at once, Robolectric's default).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void terminar() {
        // System properties belong to the whole JVM, so clearing this one keeps the delayed
        // spinner selection from reaching test classes that run later.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void consultorios() throws Exception {
        String correo = registrar("Consul", "2"), id = idDe(correo);
        especialidad(id, "1");
        especialidad(id, "2");
        String otro = consultorio(id, "1");
        consultorio(id, "2");
        Activity shell = entrar(correo, true);
        pestana(shell, R.id.action_Horario);
        // the hours of an office first, then back
        fila(shell, R.id.recycler_horario_lista, R.id.tv_Direccion, "SOL 1").findViewById(R.id.btn_AddHorario).performClick();
        // The hours screen is built from the intent the button started and is left at once; the
        // create flow that follows must still work from the same shell.
        Robolectric.buildActivity(BuscarHorarioHoraCrearActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get().onBackPressed();
        pulsar(shell, R.id.btn_Buscar);
        Activity crear = siguiente(shell);
        // The place pickers are chained, and each elegir idles the looper for 100 ms so the
        // previous pick has been handled before the next spinner is set.
        elegir(crear, R.id.spi_Pais, 1);
        elegir(crear, R.id.spi_Departamento, 2);
        elegir(crear, R.id.spi_Provincia, 2);
        elegir(crear, R.id.spi_Distrito, 2);
        elegir(crear, R.id.spi_TipOficina, 1);
        escribir(crear, R.id.ed_direccion, "Calle Luna 5");
        escribir(crear, R.id.ed_precio, "120");
        pulsar(crear, R.id.chb_Visa);
        pulsar(crear, R.id.rdbSi);
        pulsar(crear, R.id.chb_Rimac);
        pulsar(crear, R.id.btn_CrearHorario);
        // Saving asks for confirmation first; the toast is only checked after the dialog has been
        // accepted.
        aceptar();
        assertEquals("Envío Satisfactorio", toast());
        Intent horas = shadowOf(crear).getNextStartedActivity();
        // the hours screen that follows belongs to the new office
        assertEquals(horas.getStringExtra("cronogramaID"), Robolectric.buildActivity(BuscarHorarioHoraCrearActivity.class, horas).setup().get().varCronogramaID);

        pestana(shell, R.id.action_Horario);
        // Addresses are listed in upper case: "Calle Luna 5" as typed comes back as "CALLE LUNA
        // 5".
        assertEquals(Arrays.asList("AV. SOL 1", "CALLE LUNA 5"), columna(shell, R.id.recycler_horario_lista, R.id.tv_Direccion));
        // Position 1 of the specialty filter leaves only the second specialty's office. Position 0
        // brings both back, which the "LUNA" row found below depends on.
        elegir(shell, R.id.spi_Especialidad, 1);
        esperar();
        assertEquals(Arrays.asList("AV. SOL 2"), columna(shell, R.id.recycler_horario_lista, R.id.tv_Direccion));
        elegir(shell, R.id.spi_Especialidad, 0);
        esperar();

        fila(shell, R.id.recycler_horario_lista, R.id.tv_Direccion, "LUNA").findViewById(R.id.btn_EditConsultorio).performClick();
        Activity editar = Robolectric.buildActivity(BuscarHorarioCrearActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        Servidores.esperar(); // the lists first, then the office's data (asked 1 ms later)
        esperar();
        assertEquals("120", texto(editar, R.id.ed_precio));
        assertTrue(((CheckBox) editar.findViewById(R.id.chb_Rimac)).isChecked());
        // The district saved with the office is selected again in the edit screen's spinner, not
        // only the text fields.
        assertEquals("22", ((cyvador.cyvador.com.cyvador.Model.distrito) ((Spinner) editar.findViewById(R.id.spi_Distrito)).getSelectedItem()).getCodDis());
        escribir(editar, R.id.ed_precio, "150");
        pulsar(editar, R.id.btn_CrearHorario);
        aceptar();
        assertEquals("Envío Satisfactorio", toast());
        pestana(shell, R.id.action_Horario);
        // The seeded office keeps its price of 80, and only the edited office changes from 120 to
        // 150.
        assertEquals(Arrays.asList("80", "150"), columna(shell, R.id.recycler_horario_lista, R.id.tv_Precio));
        assertEquals(Arrays.asList("AV. SOL 1", "CALLE LUNA 5"), columna(shell, R.id.recycler_horario_lista, R.id.tv_Direccion));
        // The seeded office has no office type or payment. The created one shows its type and
        // joins its chosen payments with ", ".
        assertEquals(Arrays.asList("", "CLINICA"), columna(shell, R.id.recycler_horario_lista, R.id.tv_TipoOficina));
        assertEquals(Arrays.asList("", "VISA, SEGURO"), columna(shell, R.id.recycler_horario_lista, R.id.tv_TipoPago));

        // At this point the only row containing "SOL" is "AV. SOL 1", the office whose id is in
        // otro.
        fila(shell, R.id.recycler_horario_lista, R.id.tv_Direccion, "SOL").findViewById(R.id.btn_DelHorario).performClick();
        aceptar();
        assertEquals("Eliminación correcta", toast());
        assertEquals(0, ApiClient.getMyApiClient().getHorarios(otro, "-1", id, MANANA, "1", "20", "t").execute().body().size());

        // This opens the list screen directly for specialty "2", so only that specialty's office
        // is expected.
        Intent i = new Intent(shell, BuscarHorarioListaActivity.class).putExtra("Profesion", "1").putExtra("Especialidad", "2")
                .putExtra("busquedaSubasta", "1").putExtra("clienteID", id).putExtra("EspecialidadDesc", "CARDIOLOGIA");
        Activity lista = abrir(i);
        assertEquals(Arrays.asList("AV. SOL 2"), columna(lista, R.id.recycler_horario_lista, R.id.tv_Direccion));
        pulsar(lista, R.id.btn_Nuevo);
        Intent nuevo = shadowOf(lista).getNextStartedActivity();
        assertEquals("2", nuevo.getStringExtra("Especialidad"));
        // The new-office screen is started with cronogramaID "0", the same value
        // datosAntesQueListas passes for a new office.
        assertEquals("0", nuevo.getStringExtra("cronogramaID"));
    }

    @Test
    public void reglasConsultorio() throws Exception {
        String correo = registrar("Lugar", "2"), id = idDe(correo);
        Activity shell = entrar(correo, true);
        pestana(shell, R.id.action_Horario);
        pulsar(shell, R.id.btn_Buscar);
        // With no specialty registered yet, Buscar is refused and no creation screen is expected.
        assertEquals("Primero debe ingresar sus estudios", toast());

        especialidad(id, "1");
        // The office is booked at once, so deleting its row has to be refused.
        reservar(consultorio(id, "1"), id);
        pestana(shell, R.id.action_Horario);
        fila(shell, R.id.recycler_horario_lista, R.id.tv_Direccion, "SOL").findViewById(R.id.btn_DelHorario).performClick();
        aceptar();
        assertEquals("Existe una cita, primero debe anularla", toast());

        pulsar(shell, R.id.btn_Buscar);
        Activity crear = siguiente(shell);
        elegir(crear, R.id.spi_Pais, 2);
        assertEquals(View.GONE, crear.findViewById(R.id.rdgGrupo).getVisibility());
        String[] errores = {"Debe seleccionar un Pais", "Debe seleccionar un departamento", "Debe seleccionar una provincia", "Debe seleccionar un distrito"};
        int[] lugares = {R.id.spi_Pais, R.id.spi_Departamento, R.id.spi_Provincia, R.id.spi_Distrito};
        // The country goes back to position 0 so that the loop starts from an empty country. Each
        // pass presses create, expects the message for the first empty place, then fills that
        // place: the country at position 1, the others at position 2.
        elegir(crear, R.id.spi_Pais, 0);
        for (int i = 0; i < 4; i++) {
            pulsar(crear, R.id.btn_CrearHorario);
            assertEquals(errores[i], toast());
            elegir(crear, lugares[i], i == 0 ? 1 : 2);
        }
        assertEquals(View.VISIBLE, crear.findViewById(R.id.rdgGrupo).getVisibility());
    }

    @Test
    public void paginasYErrores() throws Exception {
        String correo = registrar("Paginas", "2"), id = idDe(correo);
        especialidad(id, "1");
        especialidad(id, "2");
        // Twenty-one offices for one specialty fill one page of 20 and leave one row for a second
        // page.
        for (int i = 0; i < 21; i++) consultorio(id, "1");
        consultorio(id, "2");
        Activity shell = entrar(correo, true);
        try {
            // an error status on the specialties closes the wait dialog
            Servidores.fallar(500);
            pestana(shell, R.id.action_Horario);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Servidores.reponer();
            // an error status on the second page ends paging; another specialty lists from its first row
            pestana(shell, R.id.action_Horario);
            RecyclerView rv = shell.findViewById(R.id.recycler_horario_lista);
            // 21 is 20 rows plus one more row kept for the next page. A 500 on that page drops it,
            // leaving 20.
            assertEquals(21, rv.getAdapter().getItemCount());
            Servidores.fallar(500);
            assertEquals(20, pagina(rv));
            Servidores.reponer();
            elegir(shell, R.id.spi_Especialidad, 1);
            esperar();
            assertEquals(Arrays.asList("AV. SOL 2"), columna(shell, R.id.recycler_horario_lista, R.id.tv_Direccion));

            // the list screen: after a lost connection scrolling asks for the next page again; an error status ends paging
            rv = abrir(new Intent(shell, BuscarHorarioListaActivity.class).putExtra("Profesion", "1").putExtra("Especialidad", "1")
                    .putExtra("busquedaSubasta", "1").putExtra("clienteID", id)).findViewById(R.id.recycler_horario_lista);
            // Status 0 is a lost connection: the extra row stays (21), and a later 500 takes it
            // away (20).
            Servidores.fallar(0);
            assertEquals(21, pagina(rv));
            Servidores.fallar(500);
            assertEquals(20, pagina(rv));
        } finally {
            // Restored in finally, so a failing assertion cannot leave the servers failing for the
            // next test.
            Servidores.reponer();
        }
    }

    @Test
    public void datosAntesQueListas() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent crear = new Intent(app, BuscarHorarioCrearActivity.class);
        // Opened with no session and no office id, the screen only has to come up without
        // crashing.
        abrir(crear); // no session, no office id
        String id = idDe(registrar("Datos", "2"));
        especialidad(id, "1");
        especialidad(id, "2");
        HorarioOut o = new HorarioOut();
        o.setEspecialidadID("2");
        o.setTipOficinaID("3");
        o.setTipMonedaID("2");
        o.setUserID(id);
        // The office is saved straight through the API with office type "3", currency "2" and
        // specialty "2". The id it returns is opened below as an existing office.
        String cron = ApiClient.getMyApiClient().postInsConsultorio(o).execute().body().getInsConsultorioResult();
        // commit writes the session synchronously, so the activities started below find the token,
        // user id and role.
        app.getSharedPreferences("AccesoProf", Context.MODE_PRIVATE).edit().putString("token", "t").putString("userid", id).putString("rolID", "2").commit();
        try {
            // a new office whose lists answer with an error status: the wait dialog closes
            Servidores.fallar(500);
            abrir(crear.putExtra("cronogramaID", "0").putExtra("accion", "0"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // the saved office arrives before its lists (which answer a second after the office is asked for)
            AtomicBoolean pedido = new AtomicBoolean();
            // Every request except the one for the office's data waits up to 100 × 100 ms for that
            // request to be seen, then 1 s more. This makes the office's data reply come back
            // before the lists it has to be selected in.
            ApiClient.serviceApiInterface = new Retrofit.Builder().baseUrl("http://127.0.0.1:8585/WSProf/pedidos.svc/")
                    .client(new OkHttpClient.Builder().addInterceptor(c -> {
                        if (c.request().url().encodedPath().contains("/DatosHorario/")) pedido.set(true);
                        else {
                            for (int i = 0; i < 100 && !pedido.get(); i++) LockSupport.parkNanos(100_000_000L);
                            LockSupport.parkNanos(1_000_000_000L);
                        }
                        return c.proceed(c.request());
                    }).build()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiClient.ServiceApiInterface.class);
            Activity a = Robolectric.buildActivity(BuscarHorarioCrearActivity.class, crear.putExtra("cronogramaID", cron).putExtra("accion", "1")).setup().get();
            esperar();
            // Even though the lists arrived last, the office type, currency and specialty spinners
            // show the saved values 3, 2 and 2.
            assertEquals("3", ((TipoBusqueda) ((Spinner) a.findViewById(R.id.spi_TipOficina)).getSelectedItem()).getBusquedaID());
            assertEquals("2", ((TipoBusqueda) ((Spinner) a.findViewById(R.id.spi_TipMoneda)).getSelectedItem()).getBusquedaID());
            assertEquals("2", ((Especialidad) ((Spinner) a.findViewById(R.id.spi_Especialidad)).getSelectedItem()).getEspecialidadID());
        } finally {
            Servidores.reponer();
        }
    }

    /** Scrolls a list from its top to its end and lets the next page's reply arrive; returns the rows then shown. */
    static int pagina(RecyclerView rv) throws Exception {
        // The list is scrolled to the top and then to its last row. A measure and a 300-pixel-high
        // layout after each scroll make the list bind the rows it shows, and reaching the last row
        // asks for the next page.
        for (int pos : new int[]{0, rv.getAdapter().getItemCount() - 1}) {
            rv.scrollToPosition(pos);
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 300);
        }
        esperar();
        return rv.getAdapter().getItemCount();
    }

    static void elegir(Activity a, int spinner, int pos) {
        ((Spinner) a.findViewById(spinner)).setSelection(pos);
        // With the real-spinner property set, the selection is reported after layout. Idling the
        // main looper for 100 ms lets that report and the work it posts run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
