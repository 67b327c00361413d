/*
 * Covers the patient and professional sign-up forms under Robolectric. Each test opens the form
 * from the login tab's + button, checks the validation messages, and registers. The new user is
 * then logged in on the login screen that the sign-up opened. LoginTest's abierta is used to look
 * up the Intent started for a class, or null when none was started. Servidores.fallar stops the
 * servers answering for the no-connection cases, and every such case calls Servidores.reponer in a
 * finally block, so later steps find them answering again.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cyvador.cyvador.com.cyvador.Model.Especialidad;

import static cyvador.cyvador.com.cyvador.LoginTest.abierta;
import static cyvador.cyvador.com.cyvador.LoginTest.principal;
import static cyvador.cyvador.com.cyvador.LoginTest.unico;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J7 patient sign-up, J8 professional sign-up, each followed by the new user's login. */
@RunWith(AppRunner.class)
public class RegistroTest {

    @Before
    public void servidores() throws Exception {
        // Runs before each test, because every form sends its requests to the servers.
        Servidores.iniciar();
    }

    /** Opens the sign-up form from the login tab's + button. */
    static <T extends Activity> T formulario(String pantalla, Class<T> clase) throws Exception {
        // pantalla null opens the patient login and "2" the professional one; + then starts the
        // matching sign-up form.
        principal(pantalla).findViewById(R.id.fab_add_user).performClick();
        // Built from the Intent the + button started, so the form gets that Intent's extras.
        T a = Robolectric.buildActivity(clase, abierta(clase)).setup().get();
        // One second of looper time runs the form's delayed posts; Servidores.esperar then lets
        // their replies arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Servidores.esperar();
        return a;
    }

    /**
     * Fills every field with the password "nueva1". acepta sets the policy box, and leaving it
     * false triggers that box's error.
     */
    static void llenar(Activity a, String correo, String celular, boolean acepta) {
        ((EditText) a.findViewById(R.id.ed_nombre)).setText("Luis");
        ((EditText) a.findViewById(R.id.ed_ApePat)).setText("Soto");
        ((EditText) a.findViewById(R.id.ed_Correo)).setText(correo);
        ((EditText) a.findViewById(R.id.ed_Celular)).setText(celular);
        ((EditText) a.findViewById(R.id.ed_clave)).setText("nueva1");
        ((CheckBox) a.findViewById(R.id.chb_Agree)).setChecked(acepta);
    }

    /** Taps Registrar; answers the login screen opened on success, else null. */
    static Intent registrar(Activity a) throws Exception {
        a.findViewById(R.id.btnRegistrar).performClick();
        Servidores.esperar();
        // abierta answers null when no login screen was started, which is how callers detect a
        // refused sign-up.
        return abierta(FragmentoPrincipalActivity.class);
    }

    /** Logs in on the login screen the sign-up opened; answers the next screen's Intent. */
    static Intent entrar(Intent login, String correo, Class<?> siguiente) throws Exception {
        // Built from the Intent the sign-up started, so its pantalla extra chooses the login tab.
        Activity a = Robolectric.buildActivity(FragmentoPrincipalActivity.class, login).setup().get();
        Servidores.esperar();
        ((EditText) a.findViewById(R.id.edt_Usuario)).setText(correo);
        ((EditText) a.findViewById(R.id.edt_Contraseña)).setText("nueva1");
        a.findViewById(R.id.btnIngresar).performClick();
        Servidores.esperar();
        return abierta(siguiente);
    }

    /** Corrects a letter in the middle of the first name: the cursor stays after it. */
    static void corregir(Activity a) {
        // Worked example: "Lus" with the cursor at index 2, then "i" inserted at 2 gives "Luis".
        // The cursor must be at 3, just past the new letter, and not at 4, the end of the text.
        EditText nombre = a.findViewById(R.id.ed_nombre);
        nombre.setText("Lus");
        nombre.setSelection(2);
        nombre.getText().insert(2, "i");
        assertEquals("Luis", nombre.getText().toString());
        assertEquals(3, nombre.getSelectionStart());
    }

    /** Taps Registrar with no connection: no login screen, an error message. */
    static void sinRed(Activity a) throws Exception {
        // From here the servers fail, so the sign-up request cannot complete.
        Servidores.fallar(0);
        try {
            assertNull(registrar(a));
            assertEquals("Error al registrar datos", ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so the servers answer again even when an assertion above fails.
            Servidores.reponer();
        }
    }

    /**
     * Selects the item whose description equals the given name. With no match the selection stays
     * unchanged; with several matches the last one wins.
     */
    static void elegir(Spinner s, String especialidad) {
        for (int i = 0; i < s.getCount(); i++)
            if (((Especialidad) s.getItemAtPosition(i)).getDesEspecialidad().equals(especialidad)) s.setSelection(i);
    }

    @Test
    public void pacienteSeRegistraYEntra() throws Exception {
        // pantalla null: the patient login tab opens the patient form.
        RegistrarPersonaActivity a = formulario(null, RegistrarPersonaActivity.class);
        a.findViewById(R.id.btnCondiciones).performClick();
        // Condiciones on the patient form opens the patient tutorial.
        assertNotNull(abierta(TutorialPacienteActivity.class));
        corregir(a);

        String correo = unico("nuevo");
        llenar(a, correo, "987654321", true);
        Intent login = registrar(a);
        // After a patient sign-up, the login screen opens with pantalla "1".
        assertEquals("1", login.getStringExtra("pantalla"));
        assertEquals("Acceso creado, recuerde que su correo es el usuario", ShadowToast.getTextOfLatestToast());
        // The new patient's login starts FragmentoActivity with pantalla "3".
        assertEquals("3", entrar(login, correo, FragmentoActivity.class).getStringExtra("pantalla"));
    }

    @Test
    public void pacienteRechazado() throws Exception {
        RegistrarPersonaActivity a = formulario(null, RegistrarPersonaActivity.class);
        // Each refused attempt must start no login screen and show its own message.
        llenar(a, "sin-arroba", "987654321", true);
        assertNull(registrar(a));
        assertEquals("Email no válido", ((EditText) a.findViewById(R.id.ed_Correo)).getError());
        // "98765432" has only 8 digits, so the phone number is refused.
        llenar(a, unico("rechazado"), "98765432", true);
        assertNull(registrar(a));
        assertEquals("Debe ingresar el celular", ((EditText) a.findViewById(R.id.ed_Celular)).getError());
        llenar(a, unico("rechazado"), "987654321", false);
        assertNull(registrar(a));
        assertEquals("Debe Aceptar las Politicas y condiciones", ((CheckBox) a.findViewById(R.id.chb_Agree)).getError());

        String correo = unico("repetido");
        llenar(a, correo, "987654321", true);
        // The same e-mail twice: the first sign-up opens the login, the second is refused as a
        // duplicate.
        assertNotNull(registrar(a));
        assertNull(registrar(a));
        assertEquals("Ya existe el Correo", ShadowToast.getTextOfLatestToast());
        // A new address, so only the missing connection can make this attempt fail.
        llenar(a, unico("sinred"), "987654321", true);
        sinRed(a);
    }

    @Test
    public void profesionalSeRegistraYEntra() throws Exception {
        RegistrarProfesionalActivity a = formulario("2", RegistrarProfesionalActivity.class);
        // The specialty is chosen before filling the rest of the form.
        elegir(a.findViewById(R.id.spi_Especialidad), "CARDIOLOGIA");
        corregir(a);
        String correo = unico("doctor");
        llenar(a, correo, "912345678", true);
        a.findViewById(R.id.btnCondiciones).performClick();
        // On the professional form Condiciones opens PrecioMedicoActivity.
        assertNotNull(abierta(PrecioMedicoActivity.class));

        Intent login = registrar(a);
        // After a professional sign-up, the login screen opens with pantalla "2".
        assertEquals("2", login.getStringExtra("pantalla"));
        // The new professional's login goes straight to the profile shell with pantalla "3".
        assertEquals("3", entrar(login, correo, FragmentoProfPerfilActivity.class).getStringExtra("pantalla"));
    }

    @Test
    public void profesionalRechazado() throws Exception {
        RegistrarProfesionalActivity a = formulario("2", RegistrarProfesionalActivity.class);
        Spinner especialidades = a.findViewById(R.id.spi_Especialidad);
        // The spinner starts on an entry with id "0", and signing up with it is refused.
        assertEquals("0", ((Especialidad) especialidades.getSelectedItem()).getEspecialidadID());
        llenar(a, unico("sinespecialidad"), "912345678", true);
        assertNull(registrar(a));
        assertEquals("Debe seleccionar la especialidad", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnCondiciones2).performClick();
        // Without a specialty, btnCondiciones2 starts no PrecioMedicoActivity.
        assertNull(abierta(PrecioMedicoActivity.class));

        elegir(especialidades, "PEDIATRIA");
        // "doctor@" has nothing after the "@" and is refused.
        llenar(a, "doctor@", "912345678", true);
        assertNull(registrar(a));
        assertEquals("Email no válido", ((EditText) a.findViewById(R.id.ed_Correo)).getError());
        String usado = unico("usado");
        // This account comes from LoginTest's helper, so the professional form must refuse its
        // e-mail as already used.
        LoginTest.registrar(usado, "otra", "4");
        llenar(a, usado, "912345678", true);
        assertNull(registrar(a));
        assertEquals("Ya existe el Correo", ShadowToast.getTextOfLatestToast());
        llenar(a, unico("sinred"), "912345678", true);
        sinRed(a);
    }

    @Test
    public void profesionalSinEspecialidades() throws Exception {
        // The servers fail before the form opens, so its specialty list never loads.
        Servidores.fallar(0);
        try {
            RegistrarProfesionalActivity a = formulario("2", RegistrarProfesionalActivity.class);
            // With no list loaded the spinner is empty: not even the "0" entry.
            assertEquals(0, ((Spinner) a.findViewById(R.id.spi_Especialidad)).getCount());
            llenar(a, unico("sinlista"), "912345678", true);
            a.findViewById(R.id.btnCondiciones).performClick();
            assertNull(abierta(PrecioMedicoActivity.class));
            // An empty spinner still gives the missing-specialty toast and no login screen.
            assertNull(registrar(a));
            assertEquals("Debe seleccionar la especialidad", ShadowToast.getTextOfLatestToast());
        } finally {
            Servidores.reponer();
        }
    }
}
