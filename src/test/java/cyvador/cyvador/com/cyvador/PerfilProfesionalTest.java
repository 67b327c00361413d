/*
 * Covers the professional profile screens under Robolectric: editing Datos, an administrator
 * loading another professional's data, uploading a photo that a patient then sees, and the form's
 * validation messages. Each test seeds accounts through the app's ApiClient with registrar,
 * especialidad and consultorio, logs in through the launcher with entrar, and follows each started
 * Intent by building it with siguiente and abrir. esperar moves the main looper past the screens'
 * 1 s delayed posts and then waits on Servidores, so it follows every tap that loads data. fila
 * and columna see only the rows a RecyclerView has laid out, and the tall w400dp-h2400dp screen
 * gives room for more of them.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.HoraInsertOut;
import cyvador.cyvador.com.cyvador.Model.HorarioOut;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.ProfEspecialidadOut;
import cyvador.cyvador.com.cyvador.Model.ReservarOut;
import cyvador.cyvador.com.cyvador.Model.Usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 profile data (also an admin picking a professional) and J18 profile photo, from the professional login; helpers shared by the J19-J21 tests. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PerfilProfesionalTest {

    /**
     * Every account made by registrar uses this password, so idDe and entrar only work while it is
     * unchanged.
     */
    static final String CLAVE = "clave1";
    /**
     * Computed once when the class loads: tomorrow's date as dd-MM-yyyy. A run that crosses
     * midnight keeps the earlier date.
     */
    static final String MANANA = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    @Before
    public void iniciar() throws Exception {
        // Runs before each test, because every test and helper here sends requests through
        // ApiClient.
        Servidores.iniciar();
    }

    @Test
    public void datosDelPerfil() throws Exception {
        // The surname "Perfil" is what ed_ApePat must show after the Datos tab loads.
        String correo = registrar("Perfil", "2");
        Activity shell = entrar(correo, true);
        // pestana returns the visible fragment, so this checks that the Datos tab shows
        // PerfilProfesionalActivity.
        assertEquals(PerfilProfesionalActivity.class, pestana(shell, R.id.action_Datos).getClass());
        assertEquals("Perfil", texto(shell, R.id.ed_ApePat));
        assertEquals(correo, texto(shell, R.id.ed_Correo));

        // Changes the surname and sets a matching new password in both key fields.
        escribir(shell, R.id.ed_ApePat, "Quispe");
        escribir(shell, R.id.ed_clave, "nueva1");
        escribir(shell, R.id.ed_clave2, "nueva1");
        pulsar(shell, R.id.btnRegistrar);
        esperar();
        // The toast only appears after the server reply, which is why esperar comes first.
        assertEquals("Datos Actualizados", toast());
        // After a save the screen starts the profile shell again with pantalla "3".
        Intent i = shadowOf(shell).getNextStartedActivity();
        assertEquals(FragmentoProfPerfilActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("pantalla"));

        // Logging in with "nueva1" proves that the password change was stored.
        Usuario u = ApiClient.getMyApiClient().getUsuario(correo, "nueva1").execute().body().get(0);
        // On this reply the password field carries the status text "Satisfactorio", not a
        // password.
        assertEquals("Satisfactorio", u.getPassword());
        // Uses contains because the user's name field holds more than the surname.
        assertTrue(u.getNombreUsu().contains("Quispe"));
    }

    @Test
    public void administradorEligeProfesional() throws Exception {
        // A unique surname, so the admin's search finds exactly one suggestion; elegir asserts
        // that count.
        String ape = BuscarProfesionTest.unico("Elegido"), medico = registrar(ape, "2");
        String admin = registrar("Admin", "2");
        // Marks the second account as an administrator before its login.
        stubs.Cuentas.administrador(idDe(admin));
        Activity shell = entrar(admin, true);
        pestana(shell, R.id.action_Datos);
        // The admin sees panel_Almacen and an empty e-mail field: no profile is loaded until one
        // is picked.
        assertEquals(View.VISIBLE, shell.findViewById(R.id.panel_Almacen).getVisibility());
        assertEquals("", texto(shell, R.id.ed_Correo));

        // Picking the suggestion loads the chosen professional's surname and e-mail into the form.
        sugerencia(shell, ape);
        assertEquals(ape, texto(shell, R.id.ed_ApePat));
        assertEquals(medico, texto(shell, R.id.ed_Correo));
        // the pick stays for the specialty and work tabs
        assertEquals(idDe(medico), shell.getSharedPreferences("perfil", Context.MODE_PRIVATE).getString("var_ClienteID", null));
    }

    @Test
    public void fotoVistaPorPacientes() throws Exception {
        // The id is needed to give this professional a specialty and an office.
        String correo = registrar("Foto", "2"), id = idDe(correo);
        // Specialty "3" and an office with free hours tomorrow give the patient's list below a row
        // for this professional.
        especialidad(id, "3");
        consultorio(id, "3");
        Activity shell = entrar(correo, true);
        assertEquals(PerfilProfesionalFotosActivity.class, pestana(shell, R.id.action_Foto).getClass());

        // Seleccionar starts a chooser for a result; the test replies to it instead of showing a
        // picker.
        pulsar(shell, R.id.btn_Seleccionar);
        Intent elegir = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
        // A solid red 300×200 image, saved as PNG in the app's cache, stands for the photo the
        // user picks.
        Bitmap roja = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        roja.eraseColor(Color.RED);
        File archivo = new File(shell.getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(archivo)) {
            roja.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri, as if the chooser had returned it.
        shadowOf(shell).receiveResult(elegir, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(archivo)));
        // The upload's toast needs the server reply, hence esperar.
        pulsar(shell, R.id.btn_Subir);
        esperar();
        assertEquals("Foto enviada correctamente", toast());

        // A patient finds the professional (J10's search, as BuscarCronogramaActivity stores it) and sees the photo.
        String paciente = registrar("Paciente", "1");
        // The patient logs in first; the search values are then written to the app's local
        // database under the patient's id.
        entrar(paciente, false);
        UsuarioDatabase.getInstance(shell).getUsuarioDao().updateDatosDB(idDe(paciente), "01-01-2000", "31-12-2100", "1", "3", "1",
                "MEDICOS", "PEDIATRIA", "-1", "-1", "-1", "-1", null, "0", "0");
        // The list Activity is built directly from the Intent, without going through the search
        // screen.
        Activity lista = abrir(new Intent(shell, BuscarCronogramaDetActivity.class));
        // Finds the row whose professional name contains "Foto", the surname registered above.
        ImageView img = fila(lista, R.id.recycler_categorias, R.id.tv_NomProfesional, "Foto").findViewById(R.id.img_ref);
        // The image arrives asynchronously. The loop polls up to 20 rounds of esperar, about 22 s
        // of looper time, until the ImageView holds a BitmapDrawable.
        for (int n = 0; n < 20 && !(img.getDrawable() instanceof BitmapDrawable); n++) esperar();
        // Samples the point (150, 100), the centre of the 300×200 image.
        int px = ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(150, 100);
        // Thresholds rather than exact RED, so re-encoding or scaling of the image still passes.
        assertTrue(Color.red(px) > 220 && Color.green(px) < 40 && Color.blue(px) < 40);
    }

    @Test
    public void perfilConErrores() throws Exception {
        // otro is an existing e-mail, used later to trigger the duplicate-address error.
        String otro = registrar("Otro", "2"), correo = registrar("Errores", "2");
        Activity shell = entrar(correo, true);
        pestana(shell, R.id.action_Datos);
        // Mismatched keys are refused before any request, so the toast can be checked without
        // esperar.
        escribir(shell, R.id.ed_clave, "a1");
        escribir(shell, R.id.ed_clave2, "b2");
        pulsar(shell, R.id.btnRegistrar);
        assertEquals("Debe ingresar la misma clave en ambas casillas", toast());
        escribir(shell, R.id.ed_clave2, "a1");
        // An address without "@" sets an error on the e-mail field itself rather than showing a
        // toast.
        escribir(shell, R.id.ed_Correo, "sin-arroba");
        pulsar(shell, R.id.btnRegistrar);
        assertEquals("Email no válido", ((TextView) shell.findViewById(R.id.ed_Correo)).getError().toString());
        escribir(shell, R.id.ed_Correo, otro);
        // The duplicate check needs the server reply, so this step waits before reading the toast.
        pulsar(shell, R.id.btnRegistrar);
        esperar();
        assertEquals("Ya existe el Correo", toast());
        escribir(shell, R.id.ed_Correo, correo);
        // A 5-digit phone number is refused with an error on ed_Celular.
        escribir(shell, R.id.ed_Celular, "12345");
        pulsar(shell, R.id.btnRegistrar);
        assertEquals("Debe ingresar el celular", ((TextView) shell.findViewById(R.id.ed_Celular)).getError().toString());
        escribir(shell, R.id.ed_Celular, "987654321");
        // registrar stored the policy flag as "1", so the box loads checked; this tap clears it
        // and the save is refused.
        pulsar(shell, R.id.chb_Agree);
        pulsar(shell, R.id.btnRegistrar);
        esperar();
        assertEquals("Debe Aceptar las Politicas y condiciones", ((TextView) shell.findViewById(R.id.chb_Agree)).getError().toString());
        // The old password still logs in, so none of the refused saves stored "a1".
        assertEquals("Satisfactorio", ApiClient.getMyApiClient().getUsuario(correo, CLAVE).execute().body().get(0).getPassword());

        // With no photo chosen, Subir only shows a toast and sends nothing.
        pestana(shell, R.id.action_Foto);
        pulsar(shell, R.id.btn_Subir);
        assertEquals("Debe seleccionar una foto", toast());
    }

    // ---------------- helpers (also used by EspecialidadLaboralTest and ConsultorioTest) ----------------

    /** Signs a person up through the app's ApiClient (tipPer "2" professional, "1" patient); returns the e-mail. */
    static String registrar(String apellido, String tipPer) throws Exception {
        // Lower-cased surname plus nanoTime gives a new address on each call, for example
        // "perfil123…@correo.pe".
        String correo = apellido.toLowerCase() + System.nanoTime() + "@correo.pe";
        PersonaOut p = new PersonaOut();
        p.setTipPer(tipPer);
        p.setNOMBRE("Ana");
        p.setAPEPAT(apellido);
        p.setCORREO(correo);
        p.setCELULAR("987654321");
        p.setFlagPol("1");
        p.setClave(CLAVE);
        // The sign-up result "0" is what this helper treats as success; anything else fails the
        // calling test.
        assertEquals("0", ApiClient.getMyApiClient().postUpdPersonaSin(p).execute().body().getUpdPersonaSinResult());
        return correo;
    }

    /**
     * Looks up the first Usuario for this e-mail with CLAVE, so it fails once the password has
     * been changed.
     */
    static String idDe(String correo) throws Exception {
        return ApiClient.getMyApiClient().getUsuario(correo, CLAVE).execute().body().get(0).getUserID();
    }

    /** Logs in on the launcher's patient tab or professional tab; returns the Activity the login starts, built. */
    static Activity entrar(String correo, boolean profesional) throws Exception {
        // A new launcher for each login, built and resumed by setup().
        Activity principal = Robolectric.buildActivity(FragmentoPrincipalActivity.class).setup().get();
        esperar();
        // The patient login is the default tab; only professionals switch with action_Bom.
        if (profesional) pulsar(principal, R.id.action_Bom);
        esperar();
        escribir(principal, R.id.edt_Usuario, correo);
        escribir(principal, R.id.edt_Contraseña, CLAVE);
        pulsar(principal, R.id.btnIngresar);
        esperar();
        // The login's started Intent is built into an Activity and returned.
        return siguiente(principal);
    }

    /** Builds the Activity an Intent names, as the system would start it, and lets its loads arrive. */
    static Activity abrir(Intent i) throws Exception {
        // Loads the class named by the Intent's component, so the Intent must name an explicit
        // component. The Intent is passed to the builder so its extras reach the Activity.
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        esperar();
        return a;
    }

    static Activity siguiente(Activity desde) throws Exception {
        // If nothing was started, getNextStartedActivity gives null and abrir throws.
        return abrir(shadowOf(desde).getNextStartedActivity());
    }

    /** Taps a bottom-bar item of a shell; returns the fragment then shown. */
    static Fragment pestana(Activity shell, int item) throws Exception {
        // The item is looked up over the whole shell, so its id must appear only once in it.
        shell.findViewById(item).performClick();
        esperar();
        // Returns the first visible fragment in the manager's list, or null if none is visible.
        for (Fragment f : ((AppCompatActivity) shell).getSupportFragmentManager().getFragments())
            if (f.isVisible()) return f;
        return null;
    }

    /** Runs the delayed posts (the screens wait 1 s before loading) and lets network replies arrive. */
    static void esperar() throws Exception {
        // 1100 ms covers the screens' 1 s delays with some margin; Servidores.esperar then lets
        // the replies arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Servidores.esperar();
    }

    static void especialidad(String id, String esp) throws Exception {
        ProfEspecialidadOut o = new ProfEspecialidadOut();
        o.setPROFESION_ID("1");
        o.setESPECIALIDAD_ID(esp);
        o.setPERSONA_ID(id);
        // The CMP is built from the specialty, for example "CMP3" for "3".
        o.setCMP("CMP" + esp);
        assertEquals("0", ApiClient.getMyApiClient().postInsProfEspecialidad(o).execute().body().getInsProfEspecialidadResult());
    }

    /** An office of specialty esp shown to patients, with free hours tomorrow; returns its id. */
    static String consultorio(String id, String esp) throws Exception {
        // Price 80 and flagMostrar "1", so patients can see the office.
        HorarioOut o = new HorarioOut();
        o.setEspecialidadID(esp);
        o.setDireccion("AV. SOL " + esp);
        o.setPrecio("80");
        o.setFlagMostrar("1");
        o.setUserID(id);
        // The returned office id is the cronogramaID for the hour, and this helper returns it.
        String cron = ApiClient.getMyApiClient().postInsConsultorio(o).execute().body().getInsConsultorioResult();
        HoraInsertOut h = new HoraInsertOut();
        h.setCronogramaID(cron);
        h.setFechaIni(MANANA);
        h.setHora("09:00");
        h.setHora2("10:00");
        // mostrarCita "1" and day "1" for a 09:00–10:00 hour starting MANANA.
        h.setMostrarCita("1");
        h.setDiaSeleccionado("1");
        assertEquals("0", ApiClient.getMyApiClient().postInsHorario(h).execute().body().getInsHorarioResult());
        return cron;
    }

    /** A patient books the first free hour of office cron tomorrow. */
    static void reservar(String cron, String medico) throws Exception {
        ReservarOut r = new ReservarOut();
        r.setCronogramaID(cron);
        // Lists tomorrow's hours of the office for the given professional and books the first one
        // in the reply.
        r.setLineaHorario(ApiClient.getMyApiClient().getHorarios(cron, "-1", medico, MANANA, "1", "20", "t").execute().body().get(0).getLineaHorario());
        // Each booking is made by a new patient account.
        r.setUserID(idDe(registrar("Reserva", "1")));
        assertEquals("0", ApiClient.getMyApiClient().postInsReservar(r).execute().body().getInsReservarResult());
    }

    /**
     * Handles both AlertDialog classes; any other dialog type throws ClassCastException. esperar
     * then lets the button's request finish.
     */
    static void aceptar() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog)
            ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        else
            ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        esperar();
    }

    /** The shown row of a list whose text view campo contains texto (null if none). */
    static View fila(Activity a, int lista, int campo, String texto) {
        // Only rows attached to the RecyclerView are checked, so rows scrolled out of the layout
        // are never found.
        RecyclerView rv = a.findViewById(lista);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(campo);
            // Matches when the text contains texto, so a longer name that includes it also
            // matches.
            if (t != null && t.getText().toString().contains(texto)) return rv.getChildAt(i);
        }
        return null;
    }

    /** The texts of one text view in every shown row of a list. */
    static List<String> columna(Activity a, int lista, int campo) {
        // Rows without the campo view are skipped, so the list can be shorter than the row count.
        RecyclerView rv = a.findViewById(lista);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(campo);
            if (t != null) r.add(t.getText().toString());
        }
        return r;
    }

    /** Types texto in the screen's search box and, once the suggestions arrive, taps the only one. */
    static void sugerencia(Activity a, String texto) throws Exception {
        // esperar after the pick lets the screen's delayed posts run.
        elegir(a, texto);
        esperar();
    }

    /** As sugerencia, but only the replies to the tap arrive: the screen's delayed posts have not run yet. */
    static void elegir(Activity a, String texto) throws Exception {
        // Setting the text of the shared autoCompleteTextView1 box starts the suggestion request,
        // which esperar waits for.
        AutoCompleteTextView caja = a.findViewById(R.id.autoCompleteTextView1);
        caja.setText(texto);
        esperar();
        // A detached ListView only holds the box's adapter, so the count can be read and the item
        // listener called as the popup would call it.
        ListView lista = new ListView(a);
        lista.setAdapter(caja.getAdapter());
        // Exactly one suggestion; that is why callers pass unique text.
        assertEquals(1, lista.getCount());
        caja.getOnItemClickListener().onItemClick(lista, caja.getAdapter().getView(0, null, lista), 0, 0);
        // Only Servidores.esperar, without idling the looper, so the screen's 1 s delayed posts
        // have not run yet.
        Servidores.esperar();
    }

    static void pulsar(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        // This is the latest toast of the whole test, so a step that shows none leaves an earlier
        // message here.
        return ShadowToast.getTextOfLatestToast();
    }

    static void escribir(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
