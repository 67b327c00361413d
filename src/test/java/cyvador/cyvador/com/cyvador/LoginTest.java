/*
 * Tests the login tabs and what follows them: a patient login remembered in the Room table and
 * refilled on the next launch, and logins refused for a missing field, a wrong password or a role
 * that does not match the tab. It also covers where a professional login goes based on which data
 * is still missing, the forgotten-password screen, and logging out. `registrar` creates each user
 * through the real `ApiClient`, `entrar` types and taps, `Servidores.esperar()` lets the answer
 * arrive, and `abierta` reads which screen was started. Every email comes from `unico`, so users
 * never collide on the shared server.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.HoraInsertOut;
import cyvador.cyvador.com.cyvador.Model.HorarioOut;
import cyvador.cyvador.com.cyvador.Model.LaboralOut;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.ProfEspecialidadOut;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 patient login, J5 professional login and its routing, J6 forgotten password, J9 log out. */
@RunWith(AppRunner.class)
public class LoginTest {

    /**
     * Runs before each test, so the `ApiClient` calls in the helpers have servers to reach.
     */
    @Before
    public void servidores() throws Exception {
        Servidores.iniciar();
    }

    /** Signs a person up on the server (data for the job under test); answers the new id. */
    static String registrar(String correo, String clave, String tipPer) throws Exception {
        // `accion` "1" with `tipPer` "4" makes a patient and "2" a professional. The server must
        // answer "0", and the id is then read back with the same email and password, taking the
        // first user in the list.
        PersonaOut p = new PersonaOut();
        p.setAccion("1");
        p.setTipPer(tipPer);
        p.setNOMBRE("Ana");
        p.setAPEPAT("Ruiz");
        p.setDNI("");
        p.setCORREO(correo);
        p.setCELULAR("987654321");
        p.setClave(clave);
        assertEquals("0", ApiClient.getMyApiClient().postUpdPersonaSin(p).execute().body().getUpdPersonaSinResult());
        return ApiClient.getMyApiClient().getUsuario(correo, clave).execute().body().get(0).getUserID();
    }

    /** The launcher on a login tab (null: as launched; "2": professional). */
    static Activity principal(String pantalla) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FragmentoPrincipalActivity.class);
        // With no "pantalla" extra the launcher opens the patient tab; "2" opens the professional
        // tab.
        if (pantalla != null) i.putExtra("pantalla", pantalla);
        Activity a = Robolectric.buildActivity(FragmentoPrincipalActivity.class, i).setup().get();
        Servidores.esperar();
        return a;
    }

    /**
     * Both tabs use the same field ids, so this fills whichever tab `principal` opened.
     */
    static Activity escribir(String pantalla, String usuario, String clave) throws Exception {
        Activity a = principal(pantalla);
        ((EditText) a.findViewById(R.id.edt_Usuario)).setText(usuario);
        ((EditText) a.findViewById(R.id.edt_Contraseña)).setText(clave);
        return a;
    }

    static Activity entrar(String pantalla, String usuario, String clave) throws Exception {
        Activity a = escribir(pantalla, usuario, clave);
        a.findViewById(R.id.btnIngresar).performClick();
        Servidores.esperar();
        return a;
    }

    /** The last started Intent for the given screen (earlier ones, such as the intro, are skipped). */
    static Intent abierta(Class<?> pantalla) {
        // This drains the whole queue of started intents and keeps the last match. If the intro
        // then `FragmentoActivity` were started, it returns the second, and a later call sees only
        // what was started since.
        Intent i, r = null;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (i.getComponent().getClassName().equals(pantalla.getName())) r = i;
        return r;
    }

    static List<UsuarioBD> sesion() throws Exception {
        return UsuarioDatabase.getInstance(RuntimeEnvironment.getApplication()).getUsuarioDao().loadFullName();
    }

    static String unico(String nombre) {
        // `nanoTime` makes each address unique, so repeated runs against the same server never
        // reuse a user.
        return nombre + System.nanoTime() + "@correo.pe";
    }

    @Test
    public void pacienteEntraYSeRecuerda() throws Exception {
        String correo = unico("paciente");
        String id = registrar(correo, "clave4", "4");
        // The email is typed in lower case, yet the row keeps the registered address and the next
        // launch fills it in upper case.
        Activity a = escribir(null, correo.toLowerCase(), "clave4");
        ((CheckBox) a.findViewById(R.id.chk_recuerdame)).setChecked(true);
        a.findViewById(R.id.btnIngresar).performClick();
        Servidores.esperar();

        // A patient login opens the patient shell on screen "3"; the stored type is "3" even
        // though the person was registered with "4".
        assertEquals("3", abierta(FragmentoActivity.class).getStringExtra("pantalla"));
        UsuarioBD u = sesion().get(0);
        assertEquals(id, u.getUserID());
        assertEquals("3", u.getTipo());
        assertEquals(correo, u.getCorreo());

        Activity otra = principal(null);
        assertEquals(correo.toUpperCase(), ((EditText) otra.findViewById(R.id.edt_Usuario)).getText().toString());
        assertEquals("clave4", ((EditText) otra.findViewById(R.id.edt_Contraseña)).getText().toString());
        assertTrue(((CheckBox) otra.findViewById(R.id.chk_recuerdame)).isChecked());
    }

    @Test
    public void ingresoRechazado() throws Exception {
        String paciente = unico("rechazo"), medico = unico("rechazoprof");
        registrar(paciente, "buena", "4");
        registrar(medico, "buena", "2");
        Activity a = principal(null);
        // No `esperar` follows, because the empty-field check happens on the click itself, before
        // any request.
        a.findViewById(R.id.btnIngresar).performClick();
        assertEquals("Debe ingresar el usuario", ((EditText) a.findViewById(R.id.edt_Usuario)).getError());
        ((EditText) a.findViewById(R.id.edt_Usuario)).setText(paciente);
        a.findViewById(R.id.btnIngresar).performClick();
        assertEquals("Debe ingresar la clave", ((EditText) a.findViewById(R.id.edt_Contraseña)).getError());

        entrar(null, paciente, "mala");
        entrar("2", unico("nadie"), "buena");
        // Exactly two toasts were shown: one for the wrong password and one for the unknown user.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Acceso denegado", ShadowToast.getTextOfLatestToast());
        // each login tab admits only its own roles
        entrar(null, medico, "buena");
        entrar("2", paciente, "buena");
        assertNull(abierta(FragmentoActivity.class));
        assertNull(abierta(FragmentoProfPerfilActivity.class));
    }

    @Test
    public void profesionalEntraAlPerfil() throws Exception {
        String correo = unico("medico");
        String id = registrar(correo, "clave5", "2");
        entrar("2", correo, "clave5");
        // A professional with no specialty, work record or hours opens the profile shell on screen
        // "3".
        assertEquals("3", abierta(FragmentoProfPerfilActivity.class).getStringExtra("pantalla"));
        assertEquals(id, sesion().get(0).getUserID());
        assertEquals("2", sesion().get(0).getTipo());

        // unpaid, as the stand-in itself answers: the login opens the package-1 shell
        String basico = unico("basico");
        // Users registered while this is set get package "1"; the `finally` block puts back "3"
        // for the users later tests register.
        stubs.Pago.paqueteDeLosNuevos("1");
        try {
            registrar(basico, "clave5", "2");
        } finally {
            stubs.Pago.paqueteDeLosNuevos("3");
        }
        entrar("2", basico, "clave5");
        // Logging in with package "1" opens `FragmentoProfPaActivity` instead of the profile
        // shell.
        assertNotNull(abierta(FragmentoProfPaActivity.class));
    }

    @Test
    public void profesionalVaAloQueLeFalta() throws Exception {
        String correo = unico("ruta");
        String id = registrar(correo, "clave", "2");
        ProfEspecialidadOut e = new ProfEspecialidadOut();
        e.setAccionID("0");
        e.setPERSONA_ID(id);
        e.setPROFESION_ID("1");
        e.setESPECIALIDAD_ID("2");
        ApiClient.getMyApiClient().postInsProfEspecialidad(e).execute();
        entrar("2", correo, "clave");
        // With a specialty saved, the login moves on to screen "4".
        assertEquals("4", abierta(FragmentoProfPerfilActivity.class).getStringExtra("pantalla"));

        LaboralOut l = new LaboralOut();
        l.setAccionID("0");
        l.setPersonaID(id);
        l.setEMPRESA("Clinica");
        ApiClient.getMyApiClient().postInsLaboral(l).execute();
        entrar("2", correo, "clave");
        // With a work record as well, it goes to screen "5".
        assertEquals("5", abierta(FragmentoProfPerfilActivity.class).getStringExtra("pantalla"));

        HorarioOut o = new HorarioOut();
        o.setAccionID("0");
        o.setPersonaID(id);
        // The insert answers the new office's id, which the hour below uses as its `cronogramaID`.
        String consultorio = ApiClient.getMyApiClient().postInsConsultorio(o).execute().body().getInsConsultorioResult();
        HoraInsertOut h = new HoraInsertOut();
        h.setCronogramaID(consultorio);
        h.setFechaIni("01-06-2030");
        h.setHora("09:00");
        h.setHora2("09:30");
        h.setDiaSeleccionado("1");
        ApiClient.getMyApiClient().postInsHorario(h).execute();
        entrar("2", correo, "clave");
        // Once the office has an hour, the login opens `FragmentoProfActivity` on screen "1".
        assertEquals("1", abierta(FragmentoProfActivity.class).getStringExtra("pantalla"));
    }

    @Test
    public void olvidoDeClave() throws Exception {
        String correo = unico("olvido");
        registrar(correo, "clave6", "4");
        principal(null).findViewById(R.id.btnEnviarClave).performClick();
        // The screen is built from the intent the button started, so it gets whatever extras the
        // login tab passed.
        Activity a = Robolectric.buildActivity(OlvidarClaveActivity.class, abierta(OlvidarClaveActivity.class)).setup().get();
        EditText campo = a.findViewById(R.id.ed_Correo);
        campo.setText("no-es-correo");
        a.findViewById(R.id.btnEnviar).performClick();
        // An address with no valid form is refused on the field, with no request sent.
        assertEquals("Email no válido", campo.getError());

        campo.setText(correo);
        a.findViewById(R.id.btnEnviar).performClick();
        Servidores.esperar();
        assertEquals("Se envió la contraseña a su correo", ShadowToast.getTextOfLatestToast());
        campo.setText(unico("desconocido"));
        a.findViewById(R.id.btnEnviar).performClick();
        Servidores.esperar();
        // An address the server does not know gets the toast "Error".
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the bottom bar's Salir, then Cerrar sesión and Aceptar; answers the next screen. */
    static Intent salir(AppCompatActivity home) throws Exception {
        // The bottom bar's Salir shows a panel whose `btn_cerrar` asks for confirmation; the
        // positive button then logs out.
        home.findViewById(R.id.action_Cerrar).performClick();
        Servidores.esperar();
        home.findViewById(R.id.btn_cerrar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servidores.esperar();
        return abierta(FragmentoPrincipalActivity.class);
    }

    @Test
    public void cerrarSesion() throws Exception {
        String correo = unico("salir");
        registrar(correo, "clave9", "4");
        Activity login = entrar(null, correo, "clave9");
        // The home screen is built from the intent the login started, and `esperar` lets its
        // startup calls finish before the logout taps.
        AppCompatActivity home = Robolectric.buildActivity(FragmentoActivity.class, abierta(FragmentoActivity.class)).setup().get();
        Servidores.esperar();
        Intent inicio = salir(home);
        // Logging out returns to the launcher with no "pantalla" extra, which is why it lands on
        // the patient tab. It also empties the Room table and the "Acceso" preferences.
        assertNull(inicio.getStringExtra("pantalla"));
        assertTrue(sesion().isEmpty());
        assertTrue(login.getSharedPreferences("Acceso", 0).getAll().isEmpty());
        FragmentoPrincipalActivity vuelta = Robolectric.buildActivity(FragmentoPrincipalActivity.class, inicio).setup().get();
        assertTrue(vuelta.getSupportFragmentManager()
                .findFragmentById(R.id.principal_container) instanceof LoginActivity);

        // inside a professional's screens (opened from the patient's search list)
        entrar(null, correo, "clave9");
        // These extras match what the patient's search list passes to the professional's screens.
        Intent datos = new Intent(login, FragmentoDatosProfesionalActivity.class);
        datos.putExtra("pantalla", "1");
        datos.putExtra("PersonID", "0");
        datos.putExtra("ranking", "0");
        datos.putExtra("votantes", "0");
        AppCompatActivity medico = Robolectric.buildActivity(FragmentoDatosProfesionalActivity.class, datos).setup().get();
        Servidores.esperar();
        // Logging out from these screens also starts the launcher and clears the stored session.
        assertNotNull(salir(medico));
        assertTrue(sesion().isEmpty());
    }
}
