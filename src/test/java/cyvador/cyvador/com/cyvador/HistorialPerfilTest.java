/*
 * Robolectric tests that drive FragmentoActivity's Historia and Datos tabs as a patient or as an
 * admin. They fill in and submit the forms, and read the saved values back through the API with
 * the helpers below. Each test starts the servers itself and registers accounts with unique names,
 * so runs do not collide. The helpers statically imported from BuscarProfesionTest register, log
 * in, tap, accept dialogs and open activities.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Model.DatosPersona;

import static cyvador.cyvador.com.cyvador.BuscarProfesionTest.*;
import static org.junit.Assert.*;

/**
 * J14 clinical history (Historia tab, where a patient without one lands after logging in) and J15
 * profile (Datos tab): load, save, and the checks each form makes before sending; an admin (role "1")
 * picks a client there and edits that client's data.
 */
@RunWith(AppRunner.class)
public class HistorialPerfilTest {

    private static EditText campo(Activity a, int id) {
        // A typed findViewById, so the tests can set text and read errors without casts.
        return a.findViewById(id);
    }

    private static void guardarPerfil(Activity a, int id, String texto) throws Exception {
        // Sets one field and then presses register, so the whole Datos form is sent with that one
        // field changed.
        campo(a, id).setText(texto);
        tocar(a, R.id.btnRegistrar);
    }

    private static DatosPersona datos(String id) throws Exception {
        // Reads back the first person the API returns for the id, which the save assertions then
        // check.
        return api().getDatosPersona(id, "t").execute().body().getListaDatosPersona().get(0);
    }

    private static String clave(String pac, String clave) throws Exception {
        // Logs in with the upper-cased email and the given password. The tests expect
        // "Satisfactorio" when that password is the current one.
        return api().getUsuario(pac.toUpperCase() + "@CORREO.PE", clave).execute().body().get(0).getPassword();
    }

    @Test
    public void historiaClinicaGuardarYCargar() throws Exception {
        Servidores.iniciar();
        String pac = unico("Paciente");
        registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        campo(home, R.id.ed_fechaNac).setText("15-03-1990");
        campo(home, R.id.ed_SintomaActual).setText("Tos seca");
        campo(home, R.id.ed_alergia_medicamento).setText("Penicilina");
        ((RadioGroup) home.findViewById(R.id.rdgGrupo)).getChildAt(1).performClick();
        tocar(home, R.id.btn_CrearCita);
        aceptar();
        assertEquals("Envío Satisfactorio", ShadowToast.getTextOfLatestToast());

        // A new home is opened, so the values below come from the backend, not from the first
        // screen's fields.
        FragmentoActivity otra = abrir(FragmentoActivity.class);
        tocar(otra, R.id.action_Historia);
        assertEquals("15-03-1990", campo(otra, R.id.ed_fechaNac).getText().toString());
        assertEquals("Tos seca", campo(otra, R.id.ed_SintomaActual).getText().toString());
        assertEquals("Penicilina", campo(otra, R.id.ed_alergia_medicamento).getText().toString());
        assertTrue(((RadioButton) ((RadioGroup) otra.findViewById(R.id.rdgGrupo)).getChildAt(1)).isChecked());
    }

    @Test
    public void historiaSinFechaNiSintomasNoSeEnvia() throws Exception {
        Servidores.iniciar();
        String pac = unico("Paciente"), id = registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        tocar(home, R.id.btn_CrearCita);
        // The birth date is checked first and the symptoms second. Each error is shown on its own
        // field, and a form with an error is not sent.
        assertEquals("Debe ingresar la fecha de nacimiento", campo(home, R.id.ed_fechaNac).getError().toString());
        campo(home, R.id.ed_fechaNac).setText("15-03-1990");
        tocar(home, R.id.btn_CrearCita);
        assertEquals("Debe ingresar sintomas actuales", campo(home, R.id.ed_SintomaActual).getError().toString());
        // After both refusals the patient has no appointment data on the backend.
        assertEquals(0, api().getDatosCita("1", "1", "1", "0", id, "-1", "-1", "1", "t").execute().body().getListaDatosCita().size());
    }

    /** A letter typed in the middle of a text leaves the cursor after it, on both tabs. */
    @Test
    public void cursorSeQuedaDondeSeEscribe() throws Exception {
        Servidores.iniciar();
        String pac = unico("Paciente");
        registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        // Each pair is the tab to open (0 keeps Historia) and the field to type in. In each field
        // the cursor at 3 has to move to 4 after the insert.
        for (int[] c : new int[][]{{0, R.id.ed_SintomaActual}, {R.id.action_Datos, R.id.ed_ApePat}}) {
            if (c[0] != 0) tocar(home, c[0]);
            campo(home, c[1]).setText("Tos seca");
            campo(home, c[1]).setSelection(3);
            campo(home, c[1]).getText().insert(3, "x");
            assertEquals(4, campo(home, c[1]).getSelectionStart());
        }
    }

    /**
     * The home recreated holds one tab; an own id the backend has no person for leaves Datos empty;
     * with the local user table empty the Historia tab's wait dialog closes.
     */
    @Test
    public void inicioRecreadoPersonaAusenteYUsuarioLocalVacio() throws Exception {
        Servidores.iniciar();
        String pac = unico("Paciente");
        registrar("4", pac, "-1");
        entrar(pac);
        ActivityController<FragmentoActivity> c = Robolectric.buildActivity(FragmentoActivity.class).setup();
        c.recreate();
        Servidores.esperar();
        // After the activity is recreated, its fragment manager holds one fragment.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());

        UsuarioDatabase bd = UsuarioDatabase.getInstance(c.get());
        // The local user is pointed at id "0", which has no person on the backend, so the Datos
        // tab must show an empty name.
        bd.getOpenHelper().getWritableDatabase().execSQL("UPDATE usuario SET medicoPacienteID = ?", new Object[]{"0"});
        tocar(c.get(), R.id.action_Datos);
        assertEquals("", campo(c.get(), R.id.ed_nombre).getText().toString());
        // With the local user table empty, opening Historia must still close its wait dialog.
        bd.getUsuarioDao().deleteAll();
        tocar(c.get(), R.id.action_Historia);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void perfilCargarYGuardar() throws Exception {
        Servidores.iniciar();
        String pac = unico("Gina"), id = registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        tocar(home, R.id.action_Datos);
        // These are the values used at registration: the name, the lower-case email, the phone
        // number 987654321 and the agreement box checked.
        assertEquals(pac, campo(home, R.id.ed_nombre).getText().toString());
        assertEquals(pac + "@correo.pe", campo(home, R.id.ed_Correo).getText().toString());
        assertEquals("987654321", campo(home, R.id.ed_Celular).getText().toString());
        assertTrue(((CheckBox) home.findViewById(R.id.chb_Agree)).isChecked());

        campo(home, R.id.ed_ApeMat).setText("Rojas");
        campo(home, R.id.ed_Celular).setText("912345678");
        campo(home, R.id.ed_clave).setText("nueva22");
        // Both password boxes get "nueva22". The login check below shows the new password works.
        guardarPerfil(home, R.id.ed_clave2, "nueva22");
        assertEquals("Datos Actualizados", ShadowToast.getTextOfLatestToast());
        assertEquals("Rojas", datos(id).getAPEMAT());
        assertEquals("912345678", datos(id).getCELULAR());
        assertEquals("Satisfactorio", clave(pac, "nueva22"));
    }

    @Test
    public void perfilRechazaClavesDistintasCorreoMaloCelularCortoYCorreoAjeno() throws Exception {
        Servidores.iniciar();
        String otro = unico("Hugo");
        registrar("4", otro, "-1");
        String pac = unico("Ines"), id = registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        tocar(home, R.id.action_Datos);

        // Each check is met in turn: first different passwords, then a bad email, a 5-digit phone
        // and another account's email. Each step fixes the previous error and hits the next one.
        campo(home, R.id.ed_clave).setText("a1");
        guardarPerfil(home, R.id.ed_clave2, "b2");
        assertEquals("Debe ingresar la misma clave en ambas casillas", ShadowToast.getTextOfLatestToast());
        campo(home, R.id.ed_clave2).setText("a1");
        guardarPerfil(home, R.id.ed_Correo, "no-es-correo");
        assertEquals("Email no válido", campo(home, R.id.ed_Correo).getError().toString());
        campo(home, R.id.ed_Correo).setText(pac + "@correo.pe");
        guardarPerfil(home, R.id.ed_Celular, "12345");
        assertEquals("Debe ingresar el celular", campo(home, R.id.ed_Celular).getError().toString());
        campo(home, R.id.ed_Celular).setText("912345678");
        guardarPerfil(home, R.id.ed_Correo, otro + "@correo.pe");
        assertEquals("Ya existe el Correo", ShadowToast.getTextOfLatestToast());

        // None of the refused saves reached the backend: the email, phone and "clave1" password
        // are unchanged.
        assertEquals(pac + "@correo.pe", datos(id).getCORREO());
        assertEquals("987654321", datos(id).getCELULAR());
        assertEquals("Satisfactorio", clave(pac, "clave1"));
    }

    @Test
    public void administradorEligeClienteYGuardaSusDatos() throws Exception {
        Servidores.iniciar();
        String cli = unico("Julia"), idCli = registrar("4", cli, "-1");
        String adm = unico("Admin"), idAdm = registrar("4", adm, "-1");
        stubs.Cuentas.administrador(idAdm);
        FragmentoActivity home = entrar(adm);
        tocar(home, R.id.action_Datos);
        // An admin gets the client panel, and Datos stays empty until a client is picked.
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.panel_Almacen).getVisibility());
        assertEquals("", campo(home, R.id.ed_nombre).getText().toString());

        PerfilProfesionalTest.sugerencia(home, cli);
        assertEquals(cli, campo(home, R.id.ed_nombre).getText().toString());
        assertEquals(cli + "@correo.pe", campo(home, R.id.ed_Correo).getText().toString());
        guardarPerfil(home, R.id.ed_ApeMat, "Flores");
        assertEquals("Datos Actualizados", ShadowToast.getTextOfLatestToast());
        assertEquals("Flores", datos(idCli).getAPEMAT());
        // The admin's own record stays empty, so the save went only to the picked client.
        assertEquals("", datos(idAdm).getAPEMAT());
    }
}
