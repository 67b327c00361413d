package cyvador.cyvador.com.cyvador;

import static cyvador.cyvador.com.cyvador.Servidores.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * A professional's appointments (J23: search, list, confirm, cancel, rating and comments, find by
 * number) and patient histories (J24: search, list, open one, save an entry, the photo view).
 */
@RunWith(AppRunner.class)
public class CitasProfesionalTest {

    static final ApiClient.ServiceApiInterface api = ApiClient.getMyApiClient();
    String correo;
    final List<String> pacientes = new ArrayList<>();

    @Test
    public void citasDelProfesional() throws Exception {
        List<MedicoCitas> citas = agenda("Luis", "Rosa", "Eva");
        api.postInsEnviarRanking(dato(EnviarRankingOut.class, "citaID", citas.get(2).getCitaID(), "ranking", "4", "comentario", "Muy amable")).execute();

        RecyclerView lista = citas();
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Rosa Paz", texto(fila(lista, 1), R.id.tv_Cliente));
        fila(lista, 0).findViewById(R.id.btn_Confirmar).performClick();
        aceptar();
        assertEquals("Confirmación correcta", getTextOfLatestToast());
        assertEquals("CONFIRMADA", texto(fila(lista, 0), R.id.tv_confirmacion));
        fila(lista, 1).findViewById(R.id.btn_Anular).performClick();
        aceptar();
        assertEquals("Anulación correcta", getTextOfLatestToast());
        assertEquals("ANULADA", texto(fila(lista, 1), R.id.tv_confirmacion));
        // Bound again, as when scrolled back, the rows keep what was confirmed and cancelled.
        lista.getAdapter().notifyDataSetChanged();
        assertEquals("CONFIRMADA", texto(fila(lista, 0), R.id.tv_confirmacion));
        assertEquals(View.GONE, fila(lista, 1).findViewById(R.id.btn_Anular).getVisibility());

        // The rated appointment has no buttons; tapping it shows its rating and the comments.
        assertEquals(View.GONE, fila(lista, 2).findViewById(R.id.btn_Confirmar).getVisibility());
        fila(lista, 2).findViewById(R.id.panel_1).performClick();
        Servidores.esperar();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1", texto(popup, R.id.tv_votantes));
        assertEquals("Muy amable", texto(fila(popup.findViewById(R.id.recycler_comentario), 0), R.id.tv_comentario));
        popup.findViewById(R.id.ib_close).performClick();

        // Find by number: the search action shows just that appointment.
        String nro = texto(fila(lista, 1), R.id.tv_nroCita);
        buscarNro(lista, nro);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Rosa Paz", texto(fila(lista, 0), R.id.tv_Cliente));
    }

    @Test
    public void comentariosPaginados() throws Exception {
        for (MedicoCitas c : agenda("Ana", "Beto", "Carla", "Dario", "Eva"))
            api.postInsEnviarRanking(dato(EnviarRankingOut.class, "citaID", c.getCitaID(), "ranking", "4", "comentario", "Bien")).execute();
        RecyclerView lista = citas();
        // five appointments are less than a page: no loading footer
        assertEquals(5, lista.getAdapter().getItemCount());
        // the comments page on their own, and each popup starts again at their first page; a next
        // page lost to no connection is asked again, one with an error status ends the list
        for (int codigo : new int[]{200, 0, 500}) {
            fila(lista, 0).findViewById(R.id.panel_1).performClick();
            Servidores.esperar();
            RecyclerView comentarios = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_comentario);
            if (codigo == 0) fallando(0, comentarios);
            if (codigo == 500) Servidores.fallar(500);
            try {
                cincoComentarios();
            } finally {
                Servidores.reponer();
            }
        }
    }

    @Test
    public void fallasDelServidor() throws Exception {
        String nro = agenda(new String[20]).get(0).getNroCita();
        Activity shell = ingresar();
        // Tabs left before their replies come: the replies fill nothing and crash nothing.
        for (int pestana : new int[]{R.id.action_Historia, R.id.action_Citas, R.id.action_Historia})
            shell.findViewById(pestana).performClick();
        Servidores.esperar();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An error status for the specialties closes the wait dialog of both search tabs.
        Servidores.fallar(500);
        try {
            for (int pestana : new int[]{R.id.action_Historia, R.id.action_Citas}) {
                shell.findViewById(pestana).performClick();
                Servidores.esperar();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            Servidores.reponer();
        }
        // Twenty histories, then twenty appointments: a next page lost to no connection is asked
        // again, one with an error status ends the list.
        shell.findViewById(R.id.action_Historia).performClick();
        Servidores.esperar();
        shell.findViewById(R.id.btn_Buscar).performClick();
        RecyclerView lista = abrir(siguiente(BuscarHistorialDetActivity.class)).findViewById(R.id.recycler_historial);
        fallando(0, lista);
        fallando(500, lista);
        assertEquals(20, lista.getAdapter().getItemCount());
        shell.findViewById(R.id.action_Citas).performClick();
        Servidores.esperar();
        shell.findViewById(R.id.btn_Buscar).performClick();
        lista = abrir(siguiente(BuscarCitaDetActivity.class)).findViewById(R.id.recycler_cita_doc);
        assertEquals(21, lista.getAdapter().getItemCount());
        fallando(0, lista);
        fallando(500, lista);
        assertEquals(20, lista.getAdapter().getItemCount());
        // Closing a search by number reloads the list, which pages again.
        buscarNro(lista, nro);
        assertEquals(1, lista.getAdapter().getItemCount());
        ((SearchView) lista.getRootView().findViewById(R.id.accion_Buscar)).setIconified(true);
        Servidores.esperar();
        assertEquals(21, lista.getAdapter().getItemCount());
        alFinal(lista);
        assertEquals(20, lista.getAdapter().getItemCount());
    }

    @Test
    public void reglasDeCitas() throws Exception {
        List<MedicoCitas> citas = agenda("Luis", "Rosa");
        RecyclerView lista = citas();
        // The patient cancels after the list was shown: confirming it is refused.
        api.postInsReservarCancelar(dato(ReservarCancelarOut.class, "citaID", citas.get(0).getCitaID())).execute();
        fila(lista, 0).findViewById(R.id.btn_Confirmar).performClick();
        aceptar();
        assertEquals("Error al enviar la reserva", getTextOfLatestToast());
        // A number that is no appointment leaves the list as it was.
        buscarNro(lista, "999999");
        assertEquals("No se encontraron items", getTextOfLatestToast());
        assertEquals(2, lista.getAdapter().getItemCount());
    }

    @Test
    public void historiaDeUnPaciente() throws Exception {
        api.postUpdConfirmar(dato(ConfirmarOut.class, "citaID", agenda("Eva").get(0).getCitaID())).execute();
        api.postInsHistorial(dato(HistorialOut.class, "PERSONA_ID", pacientes.get(0), "sintomas", "Dolor de estómago", "sexo", "F")).execute();

        Activity shell = historias();
        shell.findViewById(R.id.btn_Buscar).performClick();
        Intent aLista = siguiente(BuscarHistorialDetActivity.class);
        RecyclerView lista = abrir(aLista).findViewById(R.id.recycler_historial);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Eva Paz", texto(fila(lista, 0), R.id.tv_Cliente));

        // The patient's own data is shown; the professional writes the entry and saves it.
        fila(lista, 0).performClick();
        View crear = abrir(siguiente(BuscarHistorialCrearActivity.class)).getWindow().getDecorView();
        assertEquals("Historia Clínica de Eva Paz", texto(crear, R.id.tv_Titulo));
        assertEquals("Dolor de estómago", texto(crear, R.id.tv_Sintomas));
        assertEquals("Femenino", texto(crear, R.id.tv_sexo));
        ((EditText) crear.findViewById(R.id.ed_descripcion)).setText("Gastritis");
        ((EditText) crear.findViewById(R.id.ed_tratamiento)).setText("Dieta blanda");
        crear.findViewById(R.id.btnRegistrar).performClick();
        aceptar();
        assertEquals("Envío Satisfactorio", getTextOfLatestToast());
        assertEquals("3", siguiente(FragmentoProfActivity.class).getStringExtra("pantalla"));
        crear.findViewById(R.id.btn_Fotos).performClick();
        assertNotNull(abrir(siguiente(BuscarHistorialCrearFotoActivity.class)).findViewById(R.id.img_FotoZoom));

        // Read back: the list shows the saved entry and the history opens with it.
        lista = abrir(aLista).findViewById(R.id.recycler_historial);
        assertEquals("Gastritis", texto(fila(lista, 0), R.id.tv_DesHistorial));
        fila(lista, 0).performClick();
        assertEquals("Dieta blanda", texto(abrir(siguiente(BuscarHistorialCrearActivity.class)).getWindow().getDecorView(), R.id.ed_tratamiento));
    }

    @Test
    public void historiasPorPacienteYSoloVisualizacion() throws Exception {
        agenda("Eva", "Tomas");
        Activity shell = historias();
        // Picking a patient limits the list to that patient's appointments.
        AutoCompleteTextView paciente = shell.findViewById(R.id.autoCompleteTextView1);
        paciente.setText("TOMAS");
        Servidores.esperar();
        paciente.setListSelection(0);
        paciente.performCompletion();
        Servidores.esperar();
        shell.findViewById(R.id.btn_Buscar).performClick();
        Activity det = abrir(siguiente(BuscarHistorialDetActivity.class));
        RecyclerView lista = det.findViewById(R.id.recycler_historial);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Tomas Paz", texto(fila(lista, 0), R.id.tv_Cliente));
        // An appointment not yet confirmed is for reading only, marked in the dark colour.
        TextView esCita = fila(lista, 0).findViewById(R.id.tv_esCita);
        assertEquals("Solo visualización", esCita.getText().toString());
        assertEquals(ContextCompat.getColor(lista.getContext(), R.color.colorPrimaryDark), esCita.getCurrentTextColor());
        // A patient who wrote no history of their own: nothing is shown as their data.
        fila(lista, 0).performClick();
        assertEquals("", texto(abrir(siguiente(BuscarHistorialCrearActivity.class)).getWindow().getDecorView(), R.id.tv_sexo));
        // The list's Cerrar goes back to the professional's shell.
        shadowOf(det).clickMenuItem(R.id.action_Cerrar);
        assertEquals("0", siguiente(FragmentoProfActivity.class).getStringExtra("pantalla"));
        // Another name typed over the picked patient searches every patient again.
        paciente.setText("EVA");
        shell.findViewById(R.id.btn_Buscar).performClick();
        lista = abrir(siguiente(BuscarHistorialDetActivity.class)).findViewById(R.id.recycler_historial);
        assertEquals(2, lista.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** From the program's start: the professional tab, log in; answers the shell the login opens. */
    private Activity ingresar() throws Exception {
        Activity p = abrir(new Intent(RuntimeEnvironment.getApplication(), FragmentoPrincipalActivity.class));
        p.findViewById(R.id.action_Bom).performClick();
        Servidores.esperar();
        View l = p.findViewById(R.id.frame_LoginProf);
        ((EditText) l.findViewById(R.id.edt_Usuario)).setText(correo);
        ((EditText) l.findViewById(R.id.edt_Contraseña)).setText("clave1");
        l.findViewById(R.id.btnIngresar).performClick();
        Servidores.esperar();
        return abrir(siguiente(FragmentoProfActivity.class));
    }

    /** The Citas tab's search; answers the appointment list. */
    private RecyclerView citas() throws Exception {
        ingresar().findViewById(R.id.btn_Buscar).performClick();
        return abrir(siguiente(BuscarCitaDetActivity.class)).findViewById(R.id.recycler_cita_doc);
    }

    private Activity historias() throws Exception {
        Activity shell = ingresar();
        shell.findViewById(R.id.action_Historia).performClick();
        Servidores.esperar();
        return shell;
    }

    /** Searches an appointment number with the search action (the SearchView carries the item's id). */
    private static void buscarNro(View v, String nro) throws InterruptedException {
        ((SearchView) v.getRootView().findViewById(R.id.accion_Buscar)).setQuery(nro, true);
        Servidores.esperar();
    }

    /** Scrolls a list to its end while every request fails with codigo (see Servidores.fallar). */
    private static void fallando(int codigo, RecyclerView r) throws InterruptedException {
        Servidores.fallar(codigo);
        try {
            alFinal(r);
        } finally {
            Servidores.reponer();
        }
    }

    private static void aceptar() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servidores.esperar();
    }

    /**
     * Through the app's ApiClient: a professional with a specialty, a work record and an office with
     * quarter-hour slots tomorrow from 09:00, each patient (Eva where the name is null) booking the
     * next slot. Answers the appointments.
     */
    private List<MedicoCitas> agenda(String... nombres) throws Exception {
        Servidores.iniciar();
        String medico = persona("2", "Ana", correo = "ana" + System.nanoTime() + "@correo.pe");
        api.postInsProfEspecialidad(dato(ProfEspecialidadOut.class, "PERSONA_ID", medico, "PROFESION_ID", "1", "ESPECIALIDAD_ID", "2")).execute();
        api.postInsLaboral(dato(LaboralOut.class, "PersonaID", medico)).execute();
        String cron = api.postInsConsultorio(dato(HorarioOut.class, "personaID", medico, "especialidadID", "2")).execute().body().getInsConsultorioResult();
        String manana = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        api.postInsHorario(dato(HoraInsertOut.class, "cronogramaID", cron, "fechaIni", manana, "hora", "09:00", "hora2", "14:00",
                "duracionCita", "15", "diaSeleccionado", "1")).execute();
        List<HorarioFila> horas = api.getHorarios(cron, "-1", medico, manana, "1", "20", "t").execute().body();
        for (int i = 0; i < nombres.length; i++) {
            if (nombres[i] == null) nombres[i] = "Eva";
            pacientes.add(persona("1", nombres[i], nombres[i] + System.nanoTime() + "@correo.pe"));
            api.postInsReservar(dato(ReservarOut.class, "cronogramaID", cron, "lineaHorario", horas.get(i).getLineaHorario(),
                    "userID", pacientes.get(i))).execute();
        }
        return api.getMedicoCitas("-1", "1", "-1", "1", medico, "-1", "-1", "-1", "1", "20", "t").execute().body();
    }

    private static String persona(String tipo, String nombre, String correo) throws Exception {
        api.postUpdPersonaSin(dato(PersonaOut.class, "tipPer", tipo, "NOMBRE", nombre, "APEPAT", "Paz", "CORREO", correo, "clave", "clave1")).execute();
        return api.getUsuario(correo, "clave1").execute().body().get(0).getUserID();
    }

    /** A request body of the app's model class, from JSON name/value pairs read as the app's Gson reads them. */
    private static <T> T dato(Class<T> clase, String... campos) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < campos.length; i += 2) o.addProperty(campos[i], campos[i + 1]);
        return new Gson().fromJson(o, clase);
    }
}
