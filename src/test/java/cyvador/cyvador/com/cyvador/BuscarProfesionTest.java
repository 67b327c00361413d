/*
 * Drives the patient's search, booking and professional-profile screens end to end against the
 * stub servers. Static helpers create data straight through ApiClient (registrar, especialidad,
 * profesional, horas, opinar, foto, laboral). UI helpers then log in, tap, pick spinner rows and
 * suggestions, and read RecyclerView rows after forcing a layout. Most UI steps end with
 * Servidores.esperar() before the screen is read, and each Activity is built by hand from the
 * application's queue of started Intents, which siguiente consumes. Each test calls
 * Servidores.iniciar() first, and unico gives every person a fresh name so that rows left by
 * earlier tests don't match.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.*;

import static cyvador.cyvador.com.cyvador.Servidores.alFinal;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10–J12: a patient finds professionals by symptom and place, books a free slot and reads the
 * comments, and sees a professional's studies and work history. What other jobs create (people,
 * specialties, offices, hours, photos, bookings, ratings) is set up through the app's ApiClient by
 * the helpers here, which the other patient test classes use too.
 */
@RunWith(AppRunner.class)
public class BuscarProfesionTest {

    /**
     * Counter behind unico's trailing letter; static, so it is shared by every test in the JVM and
     * is never reset.
     */
    static int n;

    static ApiClient.ServiceApiInterface api() {
        return ApiClient.getMyApiClient();
    }

    static String unico(String nombre) {
        // Adds the microseconds modulo a million plus a letter cycling a..z: nanoTime 5123456789
        // with n at 27 gives "Ana123456b", and n becomes 28.
        return nombre + (System.nanoTime() / 1000 % 1000000) + (char) ('a' + n++ % 26);
    }

    /** Signs a person up (tipPer "4" patient, "2" professional) with key "clave1"; returns its id. */
    static String registrar(String tipPer, String nombre, String esp) throws Exception {
        // Every field is filled, empty ones as "", and the sign-up call must answer "0" before the
        // id is looked up.
        PersonaOut p = new PersonaOut();
        p.setAccion("1"); p.setTipPer(tipPer); p.setPERSONA_ID("0"); p.setTIPDOC("1"); p.setDNI(""); p.setNOMBRE(nombre);
        p.setNOMBRE2(""); p.setAPEPAT("Prueba"); p.setAPEMAT(""); p.setFECHA("01-01-1900"); p.setCORREO(nombre + "@correo.pe");
        p.setDIRECCION(""); p.setCELULAR("987654321"); p.setSEXO("M"); p.setFlagPol("1"); p.setUserID("1"); p.setToken("t");
        // Only a professional ("2") gets PROFESION_ID "1"; any other tipPer gets "-1".
        p.setClave("clave1"); p.setPROFESION_ID(tipPer.equals("2") ? "1" : "-1"); p.setESPECIALIDAD_ID(esp);
        assertEquals("0", api().postUpdPersonaSin(p).execute().body().getUpdPersonaSinResult());
        return api().getUsuario(nombre.toUpperCase() + "@CORREO.PE", "clave1").execute().body().get(0).getUserID();
    }

    static void especialidad(String med, String esp, String tipoEstudio) throws Exception {
        // CMP, RNE and institution are derived from esp, so esp "6" gives "CMP6", "RNE6" and
        // "Universidad 6", which the studies test reads back.
        ProfEspecialidadOut e = new ProfEspecialidadOut();
        e.setAccionID("0"); e.setUserID(med); e.setToken("t"); e.setPERSONA_ID(med); e.setPROFESION_ID("1");
        e.setESPECIALIDAD_ID(esp); e.setCMP("CMP" + esp); e.setRNE("RNE" + esp); e.setTIPOESTUDIO_ID(tipoEstudio);
        e.setESTADOESTUDIO_ID("4"); e.setINSTITUCION("Universidad " + esp); e.setTIPOINSTITUCION_ID("1");
        assertEquals("0", api().postInsProfEspecialidad(e).execute().body().getInsProfEspecialidadResult());
    }

    /** A professional of specialty esp, office in Perú / Lima / Lima / district dist, slots 09:00, 09:30, 10:00 tomorrow; {id, office}. */
    static String[] profesional(String nombre, String esp, String dist) throws Exception {
        // The person's id serves as persona and user id in every call below.
        String med = registrar("2", nombre, esp);
        especialidad(med, esp, "1");
        HorarioOut c = new HorarioOut();
        c.setAccionID("0"); c.setPersonaID(med); c.setUserID(med); c.setToken("t"); c.setProfesionID("1"); c.setEspecialidadID(esp);
        c.setTipOficinaID("1"); c.setDireccion("Av. " + nombre); c.setPrecio("80"); c.setTipMonedaID("1"); c.setEfectivo("1");
        c.setFlagMostrar("1"); c.setPais("51"); c.setDepa("15"); c.setProv("01"); c.setDist(dist);
        // The value returned for the new office is the cronograma id that horas schedules into and
        // that is returned as the second element.
        String cron = api().postInsConsultorio(c).execute().body().getInsConsultorioResult();
        horas(med, cron, 1);
        return new String[]{med, cron};
    }

    static void horas(String med, String cron, int dias) throws Exception {
        HoraInsertOut h = new HoraInsertOut();
        h.setCronogramaID(cron); h.setAccionID("0"); h.setUserID(med); h.setToken("t"); h.setDiaSeleccionado("1");
        // dias counts from today in dd-MM-yyyy: 1 is tomorrow, 2 the day after.
        h.setFechaIni(LocalDate.now().plusDays(dias).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        // 09:00 to 10:30 in 30-minute steps gives three slots per call: 09:00, 09:30 and 10:00.
        h.setHora("09:00"); h.setHora2("10:30"); h.setDuracionCita("30"); h.setMostrarCita("1");
        assertEquals("0", api().postInsHorario(h).execute().body().getInsHorarioResult());
    }

    static ArrayList<MedicoCronograma> libres(String med) throws Exception {
        // Asks for up to 50 free slots of med; opinar books whichever row comes first.
        return api().BusMedicoCronograma(med, "1", "-1", "1", "-1", "-1", "-1", "-1", "-1", "-1", "1", "50", "t").execute().body();
    }

    static String reservar(String pac, MedicoCronograma m) throws Exception {
        ReservarOut r = new ReservarOut();
        // The slot is named by the row's cronograma, schedule line and office type; fecha and hora
        // go as "0".
        r.setUserID(pac); r.setToken("t"); r.setCronogramaID(m.getCronogramaID()); r.setLineaHorario(m.getLinea_horario());
        r.setTipoOficinaID(m.getTipoOficinaID()); r.setFecha("0"); r.setHora("0"); r.setFlagOtroPaciente("0");
        // Returns the server's result text unchecked; callers assert "0" for success.
        return api().postInsReservar(r).execute().body().getInsReservarResult();
    }

    /** The appointments of a patient, in date order. */
    static ArrayList<MedicoCitas> citas(String pac) throws Exception {
        return api().getMedicoCitas("-1", "1", "-1", "1", pac, "-1", "-1", "-1", "1", "50", "t").execute().body();
    }

    static String anular(String cita, String usuario) throws Exception {
        ReservarCancelarOut r = new ReservarCancelarOut();
        r.setCitaID(cita); r.setUserID(usuario); r.setToken("t");
        // The result text is returned unchecked for the caller to assert.
        return api().postInsReservarCancelar(r).execute().body().getInsReservarCancelarResult();
    }

    /** A new patient books the professional's first free slot and rates it. */
    static void opinar(String med, String ranking, String comentario) throws Exception {
        // Each call registers another patient and uses one free slot of med, so n opinions need n
        // slots: comentariosPaginados adds a second day for its five.
        String pac = registrar("4", unico("Opina"), "-1");
        assertEquals("0", reservar(pac, libres(med).get(0)));
        EnviarRankingOut e = new EnviarRankingOut();
        // The rating is tied to the new patient's only appointment, citas(pac).get(0).
        e.setCitaID(citas(pac).get(0).getCitaID()); e.setRanking(ranking); e.setComentario(comentario); e.setUserID(pac); e.setToken("t");
        assertEquals("0", api().postInsEnviarRanking(e).execute().body().getInsEnviarRankingResult());
    }

    /** Moves the backend's clock dias days ahead (0 = back to now). */
    static void reloj(int dias) {
        // The offset is taken from the system clock on each call, so reloj(0) undoes any earlier
        // shift instead of adding to it.
        stubs.BackendServer.ultimo().setReloj(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(dias)));
    }

    /** Logs the patient in on the launcher's patient tab and opens the home it leads to. */
    static FragmentoActivity entrar(String nombre) throws Exception {
        // A fresh launcher is built for every login; the Intents it queues stay queued until abrir
        // skips past them.
        Activity principal = Robolectric.buildActivity(FragmentoPrincipalActivity.class).setup().get();
        ((EditText) principal.findViewById(R.id.edt_Usuario)).setText(nombre + "@correo.pe");
        ((EditText) principal.findViewById(R.id.edt_Contraseña)).setText("clave1");
        tocar(principal, R.id.btnIngresar);
        return abrir(FragmentoActivity.class);
    }

    /** Builds the next started Activity of class c (the ones started before it, such as the intro, are skipped). */
    static <T extends Activity> T abrir(Class<T> c) throws Exception {
        // Built from the found Intent so its extras reach the new screen; Servidores.esperar()
        // runs before the screen is handed back.
        T a = Robolectric.buildActivity(c, siguiente(c)).setup().get();
        Servidores.esperar();
        return a;
    }

    static Intent siguiente(Class<?> c) {
        Intent i;
        // Each Intent is taken off the application's queue, so skipped ones and the match itself
        // are gone for later calls; an emptied queue without a match fails the test.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (i.getComponent().getClassName().equals(c.getName())) return i;
        throw new AssertionError("no se abrió " + c.getSimpleName());
    }

    static void tocar(Activity a, int id) throws Exception {
        // performClick runs the listener at once; the wait follows before the next step reads the
        // screen.
        a.findViewById(id).performClick();
        Servidores.esperar();
    }

    static String mostrado(Spinner s, int i) {
        // getView builds a new row with no convertView and reads its android.R.id.text1, the label
        // the Spinner shows for row i; adapters without that id would fail the cast or return
        // null.
        return ((TextView) s.getAdapter().getView(i, null, s).findViewById(android.R.id.text1)).getText().toString();
    }

    /** Picks the spinner row that shows texto. */
    static void elegir(Activity a, int id, String texto) throws Exception {
        Spinner s = a.findViewById(id);
        // Linear scan of getCount() rows; the first exact, case-sensitive match wins.
        for (int i = 0; i < s.getCount(); i++)
            if (mostrado(s, i).equals(texto)) {
                // false skips the animation; choosing a row can refill the next spinner (the
                // departments after a country), which is why the wait follows.
                s.setSelection(i, false);
                Servidores.esperar();
                return;
            }
        throw new AssertionError(texto + " no está en la lista");
    }

    /** Types a symptom in the search box and picks the suggested specialty. */
    static void sintoma(Activity a, String texto, String especialidad) throws Exception {
        AutoCompleteTextView caja = a.findViewById(R.id.autoCompleteTextView1);
        caja.setText(texto);
        // Setting the text starts the suggestion lookup, so the adapter is read only after the
        // wait.
        Servidores.esperar();
        for (int i = 0; i < caja.getAdapter().getCount(); i++)
            if (((TextView) caja.getAdapter().getView(i, null, null)).getText().toString().equals(especialidad)) {
                // setListSelection marks row i and performCompletion accepts it, as a tap in the
                // drop-down would.
                caja.setListSelection(i);
                caja.performCompletion();
                Servidores.esperar();
                return;
            }
        throw new AssertionError(especialidad + " no fue sugerida");
    }

    /** Row i of a list as laid out on the screen. */
    static View fila(RecyclerView rv, int i) {
        // An exact 1080×8000 px measure and layout make the layout manager bind rows while the
        // list is on no window; rows starting past 8000 px stay unbound and return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The row of the list whose view id shows texto, or null. */
    static View fila(RecyclerView rv, int id, String texto) {
        // Each check lays the list out again through fila(rv, i); a row without a TextView under
        // that id is skipped.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView t = fila(rv, i).findViewById(id);
            if (t != null && t.getText().toString().equals(texto)) return fila(rv, i);
        }
        return null;
    }

    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void aceptar() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servidores.esperar();
    }

    /** A new patient logs in and searches on the Seleccionar tab: symptom, Perú / Lima / Lima / district. */
    static RecyclerView buscar(String sintoma, String especialidad) throws Exception {
        // A fresh patient for each search, so searches from different tests never share a login.
        String pac = unico("Paciente");
        registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        tocar(home, R.id.action_Seleccionar);
        sintoma(home, sintoma, especialidad);
        elegir(home, R.id.spi_Pais, "Perú");
        elegir(home, R.id.spi_Departamento, "Lima");
        elegir(home, R.id.spi_Provincia, "Lima");
        elegir(home, R.id.spi_Distrito, "Miraflores");
        tocar(home, R.id.btn_Buscar);
        return abrir(BuscarCronogramaDetActivity.class).findViewById(R.id.recycler_categorias);
    }

    static FragmentoDatosProfesionalActivity abrirProfesional(String nombre, String sintoma, String especialidad) throws Exception {
        // The professional's row shows the name followed by the surname "Prueba" that registrar
        // sets.
        fila(buscar(sintoma, especialidad), R.id.tv_NomProfesional, nombre + " Prueba").performClick();
        return abrir(FragmentoDatosProfesionalActivity.class);
    }

    static void foto(String med) throws Exception {
        ImagenOut f = new ImagenOut();
        f.setPersonaID(med); f.setUserID(med); f.setToken("t");
        f.setImagen("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        assertEquals("0", api().postInsFoto(f).execute().body().getInsFotoResult());
    }

    static void laboral(String med, String empresa) throws Exception {
        LaboralOut l = new LaboralOut();
        l.setAccionID("0"); l.setPersonaID(med); l.setUserID(med); l.setToken("t"); l.setEMPRESA(empresa);
        // Post and dates are the same for every entry; only empresa varies, and the work-history
        // checks compare that field.
        l.setCARGO("Medico"); l.setFUNCIONES("Consultas"); l.setFECHAINI("01-01-2015"); l.setFECHAFIN("01-01-2020");
        assertEquals("0", api().postInsLaboral(l).execute().body().getInsLaboralResult());
    }

    /**
     * With requests failing (Servidores.fallar(codigo)), the list scrolled to its end asks its next page: an error status
     * ends the list without its loading footer; with no connection the footer stays, and scrolled there again once the
     * connection is back, the list shows that page's rows.
     */
    static void siguienteFalla(RecyclerView rv, int codigo) throws Exception {
        // The count taken before failing includes the loading footer: with 21 rows, a status of
        // 500 must leave 20 and no connection (0) must keep 21.
        int filas = rv.getAdapter().getItemCount();
        Servidores.fallar(codigo);
        try {
            alFinal(rv);
            assertEquals(codigo == 0 ? filas : filas - 1, rv.getAdapter().getItemCount());
        } finally {
            // Restored in finally, so a failed assertion does not leave the servers failing for
            // the steps that follow.
            Servidores.reponer();
        }
        if (codigo == 0) {
            // Only the no-connection case retries: the footer is still there, and reaching it
            // again loads the page.
            alFinal(rv);
            assertTrue(rv.getAdapter().getItemCount() > filas);
        }
    }

    @Test
    public void buscarProfesionalPorSintomaYLugar() throws Exception {
        Servidores.iniciar();
        String a = unico("Ana"), b = unico("Beto");
        // Both professionals share specialty "2" and district "22"; only Ana gets a photo and one
        // rating of 4, so her row shows 4 stars and "1" voter, and Beto's shows "0".
        String med = profesional(a, "2", "22")[0];
        profesional(b, "2", "22");
        foto(med);
        opinar(med, "4", "Buena atencion");

        RecyclerView rv = buscar("PALPITACIONES", "CARDIOLOGIA");

        View filaA = fila(rv, R.id.tv_NomProfesional, a + " Prueba"), filaB = fila(rv, R.id.tv_NomProfesional, b + " Prueba");
        assertEquals("CARDIOLOGIA", texto(filaA, R.id.tv_Especialidad));
        assertEquals(4f, ((RatingBar) filaA.findViewById(R.id.simpleRatingBar)).getRating(), 0);
        assertEquals("1", texto(filaA, R.id.tv_votantes));
        assertNotNull(((ImageView) filaA.findViewById(R.id.img_ref)).getDrawable());
        assertEquals("0", texto(filaB, R.id.tv_votantes));

        // Back from the results opens the patient's home on the search tab.
        ((Activity) rv.getContext()).onBackPressed();
        assertEquals("1", siguiente(FragmentoActivity.class).getStringExtra("pantalla"));
    }

    @Test
    public void reservarHorarioYLeerComentarios() throws Exception {
        Servidores.iniciar();
        // Carla's single rating of 5 is her average; making it books her 09:00, leaving 09:30 and
        // 10:00 as the two rows checked below.
        String a = unico("Carla"), med = profesional(a, "5", "22")[0];
        opinar(med, "5", "Muy amable");

        FragmentoDatosProfesionalActivity prof = abrirProfesional(a, "ACIDEZ", "GASTROENTEROLOGIA");

        assertEquals(5f, ((RatingBar) prof.findViewById(R.id.simpleRatingBarPrin)).getRating(), 0);
        RecyclerView horas = prof.findViewById(R.id.recycler_categorias);
        assertEquals(2, horas.getAdapter().getItemCount());
        assertEquals("09:30 AM", texto(fila(horas, 0), R.id.tv_Hora));
        assertEquals("10:00 AM", texto(fila(horas, 1), R.id.tv_Hora));

        tocar(prof, R.id.panel_verComentario);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Muy amable", texto(fila((RecyclerView) popup.findViewById(R.id.recycler_comentario), 0), R.id.tv_comentario));
        popup.findViewById(R.id.ib_close).performClick();

        // Booking the first row, 09:30, leaves only 10:00 free, which libres confirms.
        fila(horas, 0).findViewById(R.id.btn_Reservar).performClick();
        aceptar();
        assertEquals("Cita reservada satisfactoriamente", ShadowToast.getTextOfLatestToast());
        assertEquals("1", siguiente(FragmentoActivity.class).getStringExtra("pantalla"));
        assertEquals(1, libres(med).size());
    }

    @Test
    public void comentariosPaginados() throws Exception {
        Servidores.iniciar();
        String a = unico("Fabio");
        String[] p = profesional(a, "5", "22");
        // A second day adds three slots, six in all, enough for the five opinar bookings.
        horas(p[0], p[1], 2);
        for (int i = 0; i < 5; i++) opinar(p[0], "4", "Bien");
        FragmentoDatosProfesionalActivity prof = abrirProfesional(a, "ACIDEZ", "GASTROENTEROLOGIA");
        // the comments page on their own, and each popup starts again at their first page
        for (int vez = 0; vez < 2; vez++) {
            tocar(prof, R.id.panel_verComentario);
            Servidores.cincoComentarios();
        }
    }

    @Test
    public void paginaSiguienteQueFallaYPantallaDejadaAntesDeLaRespuesta() throws Exception {
        Servidores.iniciar();
        String a = unico("Gala");
        String[] p = profesional(a, "5", "22");
        // Days 2 to 15 add 14×3 = 42 slots to tomorrow's 3; the 21 bookings below leave 24 free,
        // more than one page.
        for (int d = 2; d <= 15; d++) horas(p[0], p[1], d);
        // more than 20 of each, so that every list has a second page
        for (int esp = 10; esp <= 30; esp++) {
            // Each of the 21 rounds (10 to 30) adds one comment, one study, one work entry and one
            // more professional of specialty "5" in the same district.
            opinar(p[0], "4", "Bien");
            especialidad(p[0], "" + esp, "1");
            laboral(p[0], "Clinica " + esp);
            profesional(unico("Hugo"), "5", "22");
        }
        // results, free slots (no connection, then an error status), comments (likewise), studies, work history
        RecyclerView rv = buscar("ACIDEZ", "GASTROENTEROLOGIA");
        siguienteFalla(rv, 0);
        fila(rv, R.id.tv_NomProfesional, a + " Prueba").performClick();
        Intent datos = siguiente(FragmentoDatosProfesionalActivity.class);
        // The controller is kept so that the screen can be recreated at the end.
        ActivityController<FragmentoDatosProfesionalActivity> c = Robolectric.buildActivity(FragmentoDatosProfesionalActivity.class, datos).setup();
        FragmentoDatosProfesionalActivity prof = c.get();
        Servidores.esperar();
        // Slots and comments run once with no connection (0) and once with status 500; studies and
        // work history run only with 0.
        for (int codigo : new int[]{0, 500}) {
            tocar(prof, R.id.action_Citas);
            siguienteFalla(prof.findViewById(R.id.recycler_categorias), codigo);
            tocar(prof, R.id.panel_verComentario);
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            siguienteFalla(popup.findViewById(R.id.recycler_comentario), codigo);
            popup.findViewById(R.id.ib_close).performClick();
        }
        tocar(prof, R.id.action_CV);
        siguienteFalla(prof.findViewById(R.id.recycler_estudio), 0);
        tocar(prof, R.id.action_Laboral);
        siguienteFalla(prof.findViewById(R.id.recycler_CV), 0);

        // each tab is left for the next one before its first reply (an error status) arrives
        Servidores.fallar(500);
        try {
            for (int tab : new int[]{R.id.action_CV, R.id.action_Laboral, R.id.action_Citas, R.id.action_CV}) {
                prof.findViewById(tab).performClick();
                // Commits each tab switch at once, so every click replaces the previous tab before
                // the wait lets any reply arrive.
                prof.getSupportFragmentManager().executePendingTransactions();
            }
            Servidores.esperar();
        } finally {
            Servidores.reponer();
        }
        // a recreated screen shows the restored tab alone
        c.recreate();
        // Only the restored tab's fragment may remain after recreation.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void estudiosYTrayectoriaDelProfesional() throws Exception {
        Servidores.iniciar();
        String a = unico("Dario"), med = profesional(a, "6", "22")[0];
        // This study uses tipoEstudio "2", while profesional added study "6" with type "1"; the
        // checks below show a CMP only on the first.
        especialidad(med, "11", "2");
        for (String empresa : new String[]{"Clinica Norte", "Hospital Sur"}) laboral(med, empresa);
        foto(med);

        FragmentoDatosProfesionalActivity prof = abrirProfesional(a, "MAREOS", "NEUROLOGIA");

        tocar(prof, R.id.action_CV);
        RecyclerView estudios = prof.findViewById(R.id.recycler_estudio);
        // Two studies: the one from profesional and the one added here.
        assertEquals(2, estudios.getAdapter().getItemCount());
        View especialidad = fila(estudios, R.id.tv_NomInsitucion, "Universidad 6");
        assertEquals("CMP6", texto(especialidad, R.id.tv_CMP));
        assertEquals(View.VISIBLE, especialidad.findViewById(R.id.tv_CMP).getVisibility());
        assertEquals(View.GONE, fila(estudios, R.id.tv_NomInsitucion, "Universidad 11").findViewById(R.id.tv_CMP).getVisibility());
        assertNotNull(((ImageView) especialidad.findViewById(R.id.img_ref)).getDrawable());

        tocar(prof, R.id.action_Laboral);
        RecyclerView cv = prof.findViewById(R.id.recycler_CV);
        assertEquals("Clinica Norte", texto(fila(cv, 0), R.id.tv_NomEmpresa));
        assertEquals("Hospital Sur", texto(fila(cv, 1), R.id.tv_NomEmpresa));

        // Back from the work history opens the professional's screen again without its extras;
        // it still shows the chosen professional's three free slots.
        prof.getSupportFragmentManager().findFragmentById(R.id.main_container_Datos_Profesionales).getView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Dario has no bookings, so all three of tomorrow's slots are listed.
        assertEquals(3, ((RecyclerView) abrir(FragmentoDatosProfesionalActivity.class).findViewById(R.id.recycler_categorias)).getAdapter().getItemCount());
    }

    @Test
    public void busquedaExigeEspecialidadYPaisYSeleccioneEsCualquierLugar() throws Exception {
        Servidores.iniciar();
        String a = unico("Eva");
        // Eva's office is in district "31", unlike the "22" used elsewhere; the Miraflores search
        // must miss her and the any-district search must find her.
        profesional(a, "4", "31");
        String pac = unico("Paciente");
        registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        tocar(home, R.id.action_Seleccionar);

        // With nothing chosen, the search stops at the specialty check; once a symptom is chosen,
        // it stops at the country check.
        tocar(home, R.id.btn_Buscar);
        assertEquals("Debe seleccionar una especialidad", ShadowToast.getTextOfLatestToast());
        sintoma(home, "PICAZON", "DERMATOLOGIA");
        Spinner dep = home.findViewById(R.id.spi_Departamento), prov = home.findViewById(R.id.spi_Provincia);
        // Before a country is picked, the department spinner holds only its placeholder row.
        assertEquals(1, dep.getCount());
        assertEquals("- Seleccione -", mostrado(dep, 0));
        tocar(home, R.id.btn_Buscar);
        assertEquals("Debe seleccionar un Pais", ShadowToast.getTextOfLatestToast());

        elegir(home, R.id.spi_Pais, "Perú");
        elegir(home, R.id.spi_Departamento, "Lima");
        // Lima's provinces: the placeholder plus two, with Cañete second, compared ignoring case.
        assertEquals(3, prov.getCount());
        assertTrue(mostrado(prov, 1).equalsIgnoreCase("Cañete"));
        elegir(home, R.id.spi_Provincia, "Lima");
        elegir(home, R.id.spi_Distrito, "Miraflores");
        tocar(home, R.id.btn_Buscar);
        assertNull(fila((RecyclerView) abrir(BuscarCronogramaDetActivity.class).findViewById(R.id.recycler_categorias), R.id.tv_NomProfesional, a + " Prueba"));

        // The placeholder on the district widens the search to any district of the province.
        elegir(home, R.id.spi_Distrito, "- Seleccione -");
        tocar(home, R.id.btn_Buscar);
        assertNotNull(fila((RecyclerView) abrir(BuscarCronogramaDetActivity.class).findViewById(R.id.recycler_categorias), R.id.tv_NomProfesional, a + " Prueba"));

        // the suggestions for a symptom come after the patient left the search tab
        ((AutoCompleteTextView) home.findViewById(R.id.autoCompleteTextView1)).setText("ACIDEZ");
        // No assertion follows: the test passes if the late suggestions arrive without an
        // exception.
        home.findViewById(R.id.action_Citas).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        Servidores.esperar();
    }
}
