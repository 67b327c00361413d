/*
 * Drives the professional bottom-navigation shells for packages 3, 2 and 1 under Robolectric and
 * checks which fragment each tab puts in its container. barrasDeLosPaquetes first seeds a complete
 * professional through the app's ApiClient with profesionalCompleto. It then logs in through the
 * launcher with ingresar, walks each shell's tabs with pestanas and walks the profile shells with
 * perfil. barrasRecreadas taps a tab, recreates the shell and checks that exactly that one
 * fragment comes back. After every tap or request the test waits with esperar, so posted work and
 * server replies settle before any assertion. Each test builds its e-mail from System.nanoTime, so
 * every run signs up a new account.
 */
package cyvador.cyvador.com.cyvador;

import static cyvador.cyvador.com.cyvador.Servidores.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.*;
import cyvador.cyvador.com.cyvador.fragmento.CerrarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: the package tab and each professional shell's bottom bar, for packages 3, 2 and 1. */
@RunWith(AppRunner.class)
public class PaquetesTest {

    @Test
    public void barrasDeLosPaquetes() throws Exception {
        // The nanoTime suffix makes the address new on each run; a repeated e-mail would be
        // refused at sign-up.
        String correo = "paq" + System.nanoTime() + "@correo.pe";
        // Must run before ingresar, because the login needs this account with its specialty, work
        // record and office already stored.
        profesionalCompleto(correo);

        // Package 3, what sign-up gives: the login opens the main shell on Citas; Datos opens the profile shell.
        FragmentActivity prof = ingresar(correo);
        // The first pair has tab 0, so it only checks that the shell opens on BuscarCitaActivity.
        // The later pairs tap Historia, ChatMedico, Cerrar and then Citas again, checking the
        // fragment after each tap.
        pestanas(prof, R.id.bottom_navigation_prof, R.id.main_container_prof, 0, BuscarCitaActivity.class,
                R.id.action_Historia, BuscarHistorialActivity.class, R.id.action_ChatMedico, BuscarChatMedicoActivity.class,
                R.id.action_Cerrar, CerrarActivity.class, R.id.action_Citas, BuscarCitaActivity.class);
        prof.findViewById(R.id.bottom_navigation_prof).findViewById(R.id.action_Datos).performClick();
        // getLatestDialog must return a dialog here, or the call throws, so some dialog was shown
        // earlier in the walk; it must be closed by the time Datos is tapped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // siguiente takes the started Intent for the profile shell and abrir builds it, so perfil
        // can check the profile shell's five tabs.
        perfil(abrir(siguiente(FragmentoProfPerfilActivity.class)), R.id.bottom_navigation_prof_perfil, R.id.main_container_prof_perfil);

        // Package 2: the shell as the login opens it (pantalla "1"), its package tab, and its Datos shell.
        FragmentActivity paque = abrir(new Intent(RuntimeEnvironment.getApplication(), FragmentoProfPaqueActivity.class).putExtra("pantalla", "1"));
        // Checks the shell opening on Citas, then Horario, Cerrar, Citas again and the package
        // tab. Ending on action_paquete leaves PerfilPaqueteActivity shown for the text check on
        // the next line.
        pestanas(paque, R.id.bottom_navigation_prof_paque, R.id.main_container_prof_paque, 0, BuscarCitaActivity.class,
                R.id.action_Horario, BuscarHorarioActivity.class, R.id.action_Cerrar, CerrarActivity.class,
                R.id.action_Citas, BuscarCitaActivity.class, R.id.action_paquete, PerfilPaqueteActivity.class);
        // muestra needs a visible TextView reading exactly "Paquete 2"; the same text on a hidden
        // view does not count.
        assertTrue(muestra(paque.getWindow().getDecorView(), "Paquete 2"));
        // On the Horario tab only Back's release leaves for the shell, once.
        pestanas(paque, R.id.bottom_navigation_prof_paque, R.id.main_container_prof_paque, R.id.action_Horario, BuscarHorarioActivity.class);
        // The keys go to the Horario fragment's own view, not to the Activity, so the fragment's
        // key handling is what is tested.
        View horario = paque.getSupportFragmentManager().findFragmentById(R.id.main_container_prof_paque).getView();
        // Three events in order: Volume-up down, Back down, Back up. Only the last one should
        // start the shell.
        for (int[] tecla : new int[][]{{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP}, {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK}, {KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK}})
            horario.dispatchKeyEvent(new KeyEvent(tecla[0], tecla[1]));
        // The first lookup must find the shell started with pantalla "1".
        assertEquals("1", siguiente(FragmentoProfPaqueActivity.class).getStringExtra("pantalla"));
        // A second lookup finds nothing, so the three keys started the shell exactly once.
        assertNull(siguiente(FragmentoProfPaqueActivity.class));
        paque.findViewById(R.id.bottom_navigation_prof_paque).findViewById(R.id.action_Datos).performClick();
        // Package 2's Datos opens FragmentoProfParquePerfilActivity, whose bar and container ids
        // are distinct from package 3's.
        perfil(abrir(siguiente(FragmentoProfParquePerfilActivity.class)), R.id.bottom_navigation_prof_parque_perfil, R.id.main_container_prof_parque_perfil);

        // Package 1: the shell as the login opens it (no extras).
        FragmentActivity pa = abrir(new Intent(RuntimeEnvironment.getApplication(), FragmentoProfPaActivity.class));
        // With no extras, the package-1 shell opens on PerfilProfesionalActivity. Its tabs are
        // Foto, Cerrar and the package tab; the walk ends on the package tab for the next line.
        pestanas(pa, R.id.bottom_navigation_prof_pa, R.id.main_container_prof_pa, 0, PerfilProfesionalActivity.class,
                R.id.action_Foto, PerfilProfesionalFotosActivity.class, R.id.action_Cerrar, CerrarActivity.class,
                R.id.action_paquete, PerfilPaqueteActivity.class);
        assertTrue(muestra(pa.getWindow().getDecorView(), "Paquete 1"));
        // Unlike in packages 2 and 3, Datos here stays in the same shell and shows
        // PerfilProfesionalActivity in the container.
        pestanas(pa, R.id.bottom_navigation_prof_pa, R.id.main_container_prof_pa, R.id.action_Datos, PerfilProfesionalActivity.class);
    }

    /** Recreated as after a rotation, each shell keeps one fragment in its container: the tab chosen before. */
    @Test
    public void barrasRecreadas() throws Exception {
        // Same nanoTime rule as barrasDeLosPaquetes: a new account on each run.
        String correo = "rot" + System.nanoTime() + "@correo.pe";
        profesionalCompleto(correo);
        // The Activity ingresar returns is dropped; the shells below are built directly, after
        // this login has run.
        ingresar(correo);
        // Each call picks a tab other than the one the shell opens on. That way, keeping the
        // default fragment after recreation would fail the class check.
        recrear(FragmentoProfActivity.class, R.id.bottom_navigation_prof, R.id.main_container_prof, R.id.action_Historia, BuscarHistorialActivity.class);
        recrear(FragmentoProfPerfilActivity.class, R.id.bottom_navigation_prof_perfil, R.id.main_container_prof_perfil,
                R.id.action_Laboral, PerfilLaboralListaActivity.class);
        recrear(FragmentoProfParquePerfilActivity.class, R.id.bottom_navigation_prof_parque_perfil, R.id.main_container_prof_parque_perfil,
                R.id.action_Especialidad, PerfilEspecialidadListaActivity.class);
    }

    // ---- helpers ----

    private static void recrear(Class<? extends FragmentActivity> shell, int barra, int contenedor, int tab, Class<?> clase) throws Exception {
        // setup() runs create, start and resume, so the bar and its default fragment exist before
        // the tap.
        ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(shell).setup();
        c.get().findViewById(barra).findViewById(tab).performClick();
        // Lets the tab's fragment transaction and any loads finish before the state is saved.
        esperar();
        // recreate() destroys the Activity and builds a new one from its saved state, as a
        // rotation does; c.get() then returns the new instance.
        c.recreate();
        esperar();
        // The restored fragment must be the tab picked before recreation, not the shell's default.
        assertEquals(clase, c.get().getSupportFragmentManager().findFragmentById(contenedor).getClass());
        // Exactly one fragment: a shell that added its default fragment on top of the restored one
        // would have two.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    /** The profile shells (packages 2 and 3) open on Datos and reach their five tabs. */
    private static void perfil(FragmentActivity a, int barra, int contenedor) throws Exception {
        // Starts with 0 to check that the profile shell opens on Datos, then taps Especialidad,
        // Laboral, Horario and Foto, and ends back on Datos.
        pestanas(a, barra, contenedor, 0, PerfilProfesionalActivity.class,
                R.id.action_Especialidad, PerfilEspecialidadListaActivity.class, R.id.action_Laboral, PerfilLaboralListaActivity.class,
                R.id.action_Horario, BuscarHorarioActivity.class, R.id.action_Foto, PerfilProfesionalFotosActivity.class,
                R.id.action_Datos, PerfilProfesionalActivity.class);
    }

    /** Taps each tab of the bar (0: none, the fragment shown first) and checks the fragment then shown. */
    private static void pestanas(FragmentActivity a, int barra, int contenedor, Object... tabClase) throws Exception {
        // tabClase holds pairs of (tab id as Integer, expected fragment class). An odd count
        // throws ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < tabClase.length; i += 2) {
            // A tab id of 0 skips the tap, so that pair checks the fragment already shown.
            if ((Integer) tabClase[i] != 0) a.findViewById(barra).findViewById((Integer) tabClase[i]).performClick();
            Servidores.esperar();
            // Compares classes exactly; a subclass of the expected fragment would fail.
            assertEquals(tabClase[i + 1], a.getSupportFragmentManager().findFragmentById(contenedor).getClass());
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals texto. It is true only
     * if that view is shown.
     */
    private static boolean muestra(View v, String texto) {
        // isShown() also needs every ancestor to be visible. A hidden match gives false for this
        // branch only, so a shown copy elsewhere in the tree can still make the result true.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(texto)) return v.isShown();
        // The instanceof test in the loop condition makes the loop run zero times for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (muestra(((ViewGroup) v).getChildAt(i), texto)) return true;
        return false;
    }

    /** From the program's start: the professional tab, log in, the shell the login opens. */
    private static FragmentActivity ingresar(String correo) throws Exception {
        // The launcher is built the way the program starts, before switching to the professional
        // tab.
        FragmentActivity p = abrir(new Intent(RuntimeEnvironment.getApplication(), FragmentoPrincipalActivity.class));
        // action_Bom switches the launcher to its professional login.
        p.findViewById(R.id.action_Bom).performClick();
        // Lets the tab switch finish before its login fields are used.
        Servidores.esperar();
        // The fields are looked up inside frame_LoginProf, so the ones set are those of the
        // professional form.
        View l = p.findViewById(R.id.frame_LoginProf);
        ((EditText) l.findViewById(R.id.edt_Usuario)).setText(correo);
        ((EditText) l.findViewById(R.id.edt_Contraseña)).setText("clave1");
        // The password must match the "clave1" that profesionalCompleto stores.
        l.findViewById(R.id.btnIngresar).performClick();
        Servidores.esperar();
        // The login starts FragmentoProfActivity; abrir builds it from that Intent, which is the
        // package-3 shell the tests use.
        return abrir(siguiente(FragmentoProfActivity.class));
    }

    /** Through the app's ApiClient (bodies as its Gson reads them): a professional with a specialty, a work record and an office with hours. */
    private static void profesionalCompleto(String correo) throws Exception {
        // Starts the servers before any request; each call below runs synchronously through
        // execute().
        Servidores.iniciar();
        ApiClient.ServiceApiInterface api = ApiClient.getMyApiClient();
        // tipPer "2" signs the person up as a professional with password "clave1".
        api.postUpdPersonaSin(dato(PersonaOut.class, "tipPer", "2", "NOMBRE", "Ana", "CORREO", correo, "clave", "clave1")).execute();
        // The new user id is read back by e-mail and password from the first Usuario in the reply;
        // every later record is tied to it.
        String id = api.getUsuario(correo, "clave1").execute().body().get(0).getUserID();
        api.postInsProfEspecialidad(dato(ProfEspecialidadOut.class, "PERSONA_ID", id, "PROFESION_ID", "1", "ESPECIALIDAD_ID", "3")).execute();
        api.postInsLaboral(dato(LaboralOut.class, "PersonaID", id)).execute();
        // The reply to postInsConsultorio carries the new office id, which postInsHorario needs as
        // cronogramaID.
        String cron = api.postInsConsultorio(dato(HorarioOut.class, "personaID", id, "especialidadID", "3")).execute().body().getInsConsultorioResult();
        // A 09:00–10:00 hour starting tomorrow, with the date written as dd-MM-yyyy.
        api.postInsHorario(dato(HoraInsertOut.class, "cronogramaID", cron, "hora", "09:00", "hora2", "10:00", "diaSeleccionado", "1",
                "fechaIni", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))).execute();
    }

    /**
     * Builds a model from name/value pairs. Gson maps each JSON key to the matching field of
     * clase, so keys must use the model's JSON names; Gson skips keys that match no field. Values
     * are always strings, and an odd number of arguments throws on the last key.
     */
    private static <T> T dato(Class<T> clase, String... campos) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < campos.length; i += 2) o.addProperty(campos[i], campos[i + 1]);
        return new Gson().fromJson(o, clase);
    }
}
