package cyvador.cyvador.com.cyvador;

import static cyvador.cyvador.com.cyvador.Servidores.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.*;
import sun.bob.mcalendarview.vo.DateData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** J22: a professional's hours of one office (calendar, a day's hours, add, edit, delete) and their rules. */
@RunWith(AppRunner.class)
public class HorarioTest {

    static final ApiClient.ServiceApiInterface api = ApiClient.getMyApiClient();

    @Test
    public void horasDeUnConsultorio() throws Exception {
        String correo = "horas" + System.nanoTime() + "@correo.pe";
        profesional(correo);
        // Without hours the login opens the profile shell on the offices tab; the office row adds hours.
        RecyclerView consultorios = ingresar(correo).findViewById(R.id.recycler_horario_lista);
        fila(consultorios, 0).findViewById(R.id.btn_AddHorario).performClick();
        Intent aHoras = siguiente(BuscarHorarioHoraCrearActivity.class);
        Activity horas = abrir(aHoras);
        assertEquals(View.VISIBLE, horas.findViewById(R.id.RL_pasos).getVisibility());

        // Next month's first Monday, 09:00 to 11:00 in one-hour slots, repeated on Mondays.
        LocalDate lunes = LocalDate.now().plusMonths(1).withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        tocar(horas, lunes);
        horas.findViewById(R.id.fab_add_user).performClick();
        Activity det = abrir(siguiente(BuscarHorarioHoraCrearDetActivity.class));
        rango(det, 9, 0, 11, 0, 60, "MAÑANA");
        det.findViewById(R.id.chb_Lunes).performClick();
        guardar(det);
        assertEquals("Registro Satisfactorio", getTextOfLatestToast());
        assertEquals("2", siguiente(FragmentoProfPerfilActivity.class).getStringExtra("pantalla"));

        // The calendar marks the four Mondays only; the day lists its two hours.
        horas = abrir(aHoras);
        for (int i = 0; i < 4; i++) assertNotNull(celda(horas, lunes.plusWeeks(i)).getCompoundDrawables()[3]);
        assertNull(celda(horas, lunes.plusDays(1)).getCompoundDrawables()[3]);
        RecyclerView lista = tocar(horas, lunes);
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("10:00 AM", texto(fila(lista, 1), R.id.tv_Horario));

        // Edit the 10:00 hour: the screen opens on 10:00; a new note is saved for it.
        fila(lista, 1).findViewById(R.id.btn_editar).performClick();
        det = abrir(siguiente(BuscarHorarioHoraCrearDetActivity.class));
        assertEquals(10, ((TimePicker) det.findViewById(R.id.tp_hora)).getHour());
        rango(det, 10, 0, 10, 30, 30, "CONTROL");
        guardar(det);
        assertEquals("Registro Satisfactorio", getTextOfLatestToast());

        // Delete the 09:00 hour.
        lista = tocar(abrir(aHoras), lunes);
        assertEquals("CONTROL", texto(fila(lista, 1), R.id.tv_Obs));
        fila(lista, 0).findViewById(R.id.btn_eliminar).performClick();
        aceptar();
        assertEquals("Eliminación correcta", getTextOfLatestToast());
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("10:00 AM", texto(fila(lista, 0), R.id.tv_Horario));

        // Five hours on the Tuesday: the list pages to its end; the Monday then lists its hour again.
        LocalDate martes = lunes.plusDays(1);
        horas = abrir(aHoras);
        tocar(horas, martes);
        horas.findViewById(R.id.fab_add_user).performClick();
        det = abrir(siguiente(BuscarHorarioHoraCrearDetActivity.class));
        rango(det, 9, 0, 14, 0, 60, "");
        guardar(det);
        horas = abrir(aHoras);
        lista = tocar(horas, martes);
        assertEquals(6, lista.getAdapter().getItemCount());
        fila(lista, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Servidores.esperar();
        assertEquals(5, lista.getAdapter().getItemCount());
        assertEquals(1, tocar(horas, lunes).getAdapter().getItemCount());

        // Tuesday again: after a lost connection scrolling asks for the next page again; an error status ends paging.
        lista = tocar(horas, martes);
        try {
            Servidores.fallar(0);
            assertEquals(6, ConsultorioTest.pagina(lista));
            Servidores.fallar(500);
            assertEquals(5, ConsultorioTest.pagina(lista));
        } finally {
            Servidores.reponer();
        }
    }

    @Test
    public void reglasDeHoras() throws Exception {
        // The hours screen as an office row opens it: no day chosen, then a past day.
        Activity horas = abrir(new Intent(RuntimeEnvironment.getApplication(), BuscarHorarioHoraCrearActivity.class)
                .putExtra("cronogramaID", "999999").putExtra("varOcultarMenu", "0"));
        horas.findViewById(R.id.fab_add_user).performClick();
        assertEquals("Debe selecionar una día del calendario", getTextOfLatestToast());
        tocar(horas, LocalDate.now().minusMonths(1).withDayOfMonth(1));
        horas.findViewById(R.id.fab_add_user).performClick();
        assertEquals("Fecha caducada", getTextOfLatestToast());
        assertNull(siguiente(BuscarHorarioHoraCrearDetActivity.class));

        // Editing an hour fills the start picker from the row's "hh:mm AM/PM" text.
        for (String[] c : new String[][]{{"09:30 AM", "9:30"}, {"12:00 AM", "0:0"}, {"12:15 PM", "12:15"}, {"03:45 PM", "15:45"}}) {
            TimePicker tp = abrir(detalle("1", c[0], 1)).findViewById(R.id.tp_hora);
            assertEquals(c[0], c[1], tp.getHour() + ":" + tp.getMinute());
        }

        // A start after the end, or a start already past, is refused and nothing is saved.
        Activity det = abrir(detalle("0", "-1", 1));
        rango(det, 11, 0, 9, 0, 30, "");
        guardar(det);
        assertEquals("El Rango de Horario DESDE debe ser menor al Rango de Horario HASTA", getTextOfLatestToast());
        det = abrir(detalle("0", "-1", 0));
        rango(det, 0, 0, 23, 59, 30, "");
        guardar(det);
        assertEquals("El Rango de Horario DESDE debe ser mayor o igual a la hora actual", getTextOfLatestToast());
        assertNull(siguiente(FragmentoProfPerfilActivity.class));
    }

    // ---- helpers ----

    /** The hour screen as the calendar's add button (accion "0") or a row's edit button ("1") opens it. */
    private static Intent detalle(String accion, String hora, int dias) {
        return new Intent(RuntimeEnvironment.getApplication(), BuscarHorarioHoraCrearDetActivity.class)
                .putExtra("cronogramaID", "999999").putExtra("lineaHorario", "-1").putExtra("obs", "").putExtra("mostrarCita", "1")
                .putExtra("fecha", LocalDate.now().plusDays(dias).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
                .putExtra("hora", hora).putExtra("accion", accion).putExtra("varOcultarMenu", "0");
    }

    private static void rango(Activity det, int h1, int m1, int h2, int m2, int minutos, String nota) {
        TimePicker desde = det.findViewById(R.id.tp_hora), hasta = det.findViewById(R.id.tp_hora2);
        desde.setHour(h1);
        desde.setMinute(m1);
        hasta.setHour(h2);
        hasta.setMinute(m2);
        ((NumberPicker) det.findViewById(R.id.pickMinutos)).setValue(minutos);
        ((EditText) det.findViewById(R.id.ed_descripcion)).setText(nota);
    }

    private static void guardar(Activity det) throws InterruptedException {
        det.findViewById(R.id.btnRegistrar).performClick();
        aceptar();
    }

    private static void aceptar() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servidores.esperar();
    }

    /** The calendar's cell of a day, moving the calendar one month towards it when needed. */
    private static TextView celda(Activity horas, LocalDate d) {
        ViewGroup cal = horas.findViewById(R.id.calendar);
        for (int vuelta = 0; vuelta < 2; vuelta++) {
            for (int i = 2; i < cal.getChildCount(); i++)
                for (int j = 0; j < 7; j++) {
                    TextView c = (TextView) ((ViewGroup) cal.getChildAt(i)).getChildAt(j);
                    DateData f = (DateData) c.getTag();
                    if (f != null && LocalDate.of(f.getYear(), f.getMonth(), f.getDay()).equals(d)) return c;
                }
            ((ViewGroup) cal.getChildAt(0)).getChildAt(d.isBefore(LocalDate.now()) ? 0 : 2).performClick();
        }
        throw new AssertionError(d);
    }

    private static RecyclerView tocar(Activity horas, LocalDate d) throws InterruptedException {
        celda(horas, d).performClick();
        Servidores.esperar();
        return horas.findViewById(R.id.recycler_horario_lista_horario);
    }

    /** From the program's start: the professional tab, log in, the profile shell the login opens. */
    private static Activity ingresar(String correo) throws Exception {
        Activity p = abrir(new Intent(RuntimeEnvironment.getApplication(), FragmentoPrincipalActivity.class));
        p.findViewById(R.id.action_Bom).performClick();
        Servidores.esperar();
        View l = p.findViewById(R.id.frame_LoginProf);
        ((EditText) l.findViewById(R.id.edt_Usuario)).setText(correo);
        ((EditText) l.findViewById(R.id.edt_Contraseña)).setText("clave1");
        l.findViewById(R.id.btnIngresar).performClick();
        Servidores.esperar();
        return abrir(siguiente(FragmentoProfPerfilActivity.class));
    }

    /** Through the app's ApiClient (bodies as its Gson reads them): a professional with a specialty, a work record and one office. */
    private static void profesional(String correo) throws Exception {
        Servidores.iniciar();
        api.postUpdPersonaSin(dato(PersonaOut.class, "tipPer", "2", "NOMBRE", "Ana", "CORREO", correo, "clave", "clave1")).execute();
        String id = api.getUsuario(correo, "clave1").execute().body().get(0).getUserID();
        api.postInsProfEspecialidad(dato(ProfEspecialidadOut.class, "PERSONA_ID", id, "PROFESION_ID", "1", "ESPECIALIDAD_ID", "2")).execute();
        api.postInsLaboral(dato(LaboralOut.class, "PersonaID", id)).execute();
        api.postInsConsultorio(dato(HorarioOut.class, "personaID", id, "especialidadID", "2")).execute();
    }

    private static <T> T dato(Class<T> clase, String... campos) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < campos.length; i += 2) o.addProperty(campos[i], campos[i + 1]);
        return new Gson().fromJson(o, clase);
    }
}
