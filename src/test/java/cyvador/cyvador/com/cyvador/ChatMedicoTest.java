/*
 * Runs the professional's side of the chat against the stub servers and checks the local chat
 * table. The first test has the professional log in through the launcher's professional tab and
 * open a conversation by searching for the patient. It then exchanges messages with a simulated
 * patient device, expects a notification only while the conversation is paused, reopens the stored
 * history, deletes it with a swipe, and checks the socket listeners across a tab round trip.
 * reglasDeLaTablaChat drives UsuarioChatDAO directly through guardar, the same insert the screens
 * perform. Shared helpers come from ChatPacienteTest.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvador.cyvador.com.cyvador.Adapter.SocketHandler;
import cyvador.cyvador.com.cyvador.BD.UsuarioChatDAO;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.ChatDB;
import cyvador.cyvador.com.cyvador.Model.HoraInsertOut;
import cyvador.cyvador.com.cyvador.Model.HorarioOut;
import cyvador.cyvador.com.cyvador.Model.LaboralOut;
import cyvador.cyvador.com.cyvador.Model.ProfEspecialidadOut;
import cyvador.cyvador.com.cyvador.Model.ReservarOut;
import cyvador.cyvador.com.cyvador.Model.Usuario;

import static cyvador.cyvador.com.cyvador.ChatPacienteTest.chat;
import static cyvador.cyvador.com.cyvador.ChatPacienteTest.filas;
import static cyvador.cyvador.com.cyvador.ChatPacienteTest.hasta;
import static cyvador.cyvador.com.cyvador.ChatPacienteTest.iniciada;
import static cyvador.cyvador.com.cyvador.ChatPacienteTest.texto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J25: the professional's chats (BuscarChatMedicoActivity, BuscarChatMedicoDetActivity). */
@RunWith(AppRunner.class)
public class ChatMedicoTest {

    @Test
    public void profesionalChateaConSuPaciente() throws Exception {
        Servidores.iniciar();
        ChatPacienteTest.conTimbre();
        Usuario medico = ChatPacienteTest.registrar("2", "ANA", "ROJAS");
        Usuario paciente = ChatPacienteTest.registrar("1", "LUIS", "QUISPE");
        // citaReservada works through ApiClient directly, before any screen exists.
        citaReservada(medico, paciente);
        ChatPacienteTest.Dispositivo delPaciente = new ChatPacienteTest.Dispositivo(paciente);

        Activity principal = Robolectric.buildActivity(FragmentoPrincipalActivity.class).setup().get();
        Servidores.esperar();
        // The launcher's professional tab; ingresar then logs in from it with the professional.
        principal.findViewById(R.id.action_Bom).performClick();
        Servidores.esperar();
        ChatPacienteTest.ingresar(principal, medico, R.id.btnIngresar);
        Activity inicio = Robolectric.buildActivity(FragmentoProfActivity.class, iniciada(principal, FragmentoProfActivity.class)).setup().get();
        Servidores.esperar();
        inicio.findViewById(R.id.action_ChatMedico).performClick();
        Servidores.esperar();

        // searching the patient by surname starts a conversation row
        AutoCompleteTextView buscar = inicio.findViewById(R.id.autoCompleteTextView1);
        buscar.setText("quis");
        Servidores.esperar();
        // setListSelection(0) and performCompletion accept the first suggestion, as a tap would.
        buscar.setListSelection(0);
        buscar.performCompletion();
        RecyclerView lista = inicio.findViewById(R.id.myRecyclerView);
        hasta(() -> filas(lista) == 1);
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();

        // the conversation: sending reaches the patient, the answer shows, both are stored once
        Intent abrir = iniciada(inicio, BuscarChatMedicoDetActivity.class);
        assertEquals(paciente.getUserID(), abrir.getStringExtra("varChateadoID"));
        ActivityController<BuscarChatMedicoDetActivity> control = Robolectric.buildActivity(BuscarChatMedicoDetActivity.class, abrir).setup();
        BuscarChatMedicoDetActivity det = control.get();
        assertEquals(" QUISPE", det.getSupportActionBar().getTitle().toString());
        ((EditText) det.findViewById(R.id.messagetxt)).setText("Hola Luis");
        det.findViewById(R.id.send).performClick();
        // recibir gives what the patient's device received as JSON, with the text under "message".
        JSONObject llegado = delPaciente.recibir();
        assertEquals("Hola Luis", llegado.getString("message"));
        RecyclerView mensajes = det.findViewById(R.id.myRecyclerView);
        hasta(() -> filas(mensajes) == 1);
        // Notification count taken before the patient answers, to show that the open conversation
        // adds none.
        int antes = shadowOf(SocketHandler.getSync(null).notificationManager()).size();
        delPaciente.enviar(medico, "Gracias doctora");
        hasta(() -> filas(mensajes) == 2);
        assertEquals("Gracias doctora", texto(mensajes, 1));
        // the open conversation's messages do not notify
        assertEquals(antes, shadowOf(SocketHandler.getSync(null).notificationManager()).size());
        // Two stored rows for the pair: the message sent and the answer received.
        assertEquals(2, chat(medico, paciente).size());

        // in the background a message from the patient notifies
        control.pause();
        delPaciente.enviar(medico, "Hasta luego");
        // Waits on the stored rows rather than the list; then the newest notification must carry
        // this message.
        hasta(() -> chat(medico, paciente).size() == 3);
        List<Notification> avisos = shadowOf(SocketHandler.getSync(null).notificationManager()).getAllNotifications();
        assertEquals("Hasta luego", avisos.get(avisos.size() - 1).extras.getString(Notification.EXTRA_TEXT));
        control.resume();

        // back in the list: one stored row for the conversation, which opens with its history
        det.onBackPressed();
        // Back from the conversation, the shell is started again and built from that Intent; its
        // list holds one row per conversation.
        Activity otra = Robolectric.buildActivity(FragmentoProfActivity.class, iniciada(det, FragmentoProfActivity.class)).setup().get();
        RecyclerView conversaciones = otra.findViewById(R.id.myRecyclerView);
        hasta(() -> filas(conversaciones) == 1);
        conversaciones.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity historia = Robolectric.buildActivity(BuscarChatMedicoDetActivity.class, iniciada(otra, BuscarChatMedicoDetActivity.class)).setup().get();
        RecyclerView previos = historia.findViewById(R.id.myRecyclerView);
        // The reopened history shows all three stored messages of the pair.
        hasta(() -> filas(previos) == 3);

        // a swipe deletes the conversation after the dialog
        deslizar(conversaciones.findViewHolderForAdapterPosition(0).itemView, conversaciones);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Servidores.esperar();
        // Confirming removes the row and every stored message of the pair.
        assertEquals(0, filas(conversaciones));
        assertEquals(0, chat(medico, paciente).size());

        // the list's socket listener goes with its view and is on again with the next one
        int escuchas = SocketHandler.getSync(null).getSocket().listeners("message").size();
        otra.findViewById(R.id.action_Historia).performClick();
        Servidores.esperar();
        otra.findViewById(R.id.action_ChatMedico).performClick();
        Servidores.esperar();
        assertEquals(escuchas, SocketHandler.getSync(null).getSocket().listeners("message").size());
        RecyclerView nuevas = otra.findViewById(R.id.myRecyclerView);

        // each new conversation's row comes after the rows already shown; another patient's
        // message stays out of the open conversation
        ChatPacienteTest.Dispositivo delOtro = new ChatPacienteTest.Dispositivo(ChatPacienteTest.registrar("1", "EVA", "TORRES"));
        delOtro.enviar(medico, "Buenas");
        hasta(() -> filas(nuevas) == 1);
        // EVA's message adds a list row, but the open conversation with LUIS keeps its three
        // messages.
        assertEquals(3, filas(previos));
        delPaciente.enviar(medico, "Otra consulta");
        hasta(() -> filas(nuevas) == 2);
        // A 0 spec is UNSPECIFIED; the fixed 1000×2000 layout then binds both rows, so
        // findViewByPosition(1) is not null.
        nuevas.measure(0, 0);
        nuevas.layout(0, 0, 1000, 2000);
        // Row 1 is LUIS: his conversation, deleted earlier and now new again, is appended after
        // EVA's.
        assertEquals(paciente.getUserID(), ((TextView) nuevas.getLayoutManager().findViewByPosition(1).findViewById(R.id.hd_PacienteID)).getText().toString());
        delOtro.socket.close();
        delPaciente.socket.close();

        // logged out, back on the shell, the chat tab opens without a list and does not crash
        LoginTest.salir((FragmentoProfActivity) otra);
        otra.findViewById(R.id.action_ChatMedico).performClick();
        Servidores.esperar();
    }

    /** The chat table's rules that the three screens rely on (BD/UsuarioChatDAO). */
    @Test
    public void reglasDeLaTablaChat() throws Exception {
        // One table holds rows of several owners; yo is made unique per run with nanoTime, and a
        // and b derive from it.
        UsuarioChatDAO dao = UsuarioDatabase.getInstance(RuntimeEnvironment.getApplication()).getUsuarioChatDao();
        String yo = "R" + System.nanoTime(), a = yo + "A", b = yo + "B";
        // max_orden is already the next free orden, which the screens store unchanged
        assertEquals("1", dao.max_orden(yo));
        guardar(dao, yo, yo, "YO", a, "ANA", "hola Ana");
        guardar(dao, yo, a, "ANA", yo, "YO", "hola");
        guardar(dao, yo, b, "BETO", yo, "YO", "soy Beto");
        guardar(dao, yo, yo, "YO", a, "ANA", "chao Ana");
        // A row owned by a, as stored on another phone; it counts only toward a's orden and
        // survives the delete below.
        guardar(dao, a, a, "ANA", yo, "YO", "fila de otro telefono");
        assertEquals("5", dao.max_orden(yo));
        assertEquals("2", dao.max_orden(a));
        // Three of yo's rows involve a in either direction ("hola Ana", "hola", "chao Ana");
        // Beto's is left out.
        assertEquals(3, dao.cargarChat(yo, yo, a).size());

        // the list: one row per conversation, the other party as chateante, with its latest message
        Map<String, String> filas = new HashMap<>();
        for (ChatDB c : dao.cargarListaChat(yo)) filas.put(c.getChateanteID(), c.getChateanteNom() + ": " + c.getMsg());
        // ANA's row carries the latest message, "chao Ana", although yo sent it; BETO's carries
        // his only one.
        assertEquals(Map.of(a, "ANA: chao Ana", b, "BETO: soy Beto"), filas);

        // deleting a conversation takes both directions, and only that one of this owner
        dao.deleteChat_ID(yo, a);
        assertEquals(0, dao.cargarChat(yo, yo, a).size());
        assertEquals(1, dao.cargarListaChat(yo).size());
        // a's own row remains, and yo's conversation with b is the one list row left.
        assertEquals(1, dao.cargarChat(a, a, yo).size());
    }

    /** Stores a row as the screens' guardarChat does. */
    static void guardar(UsuarioChatDAO dao, String duenio, String de, String deNom, String para, String paraNom, String msg) {
        ChatDB c = new ChatDB();
        c.setUserID(duenio);
        // max_orden returns text, which parseInt turns into the int orden: "5" is stored as 5.
        c.setOrden(Integer.parseInt(dao.max_orden(duenio)));
        c.setChateanteID(de);
        c.setChateanteNom(deNom);
        c.setChateadoID(para);
        c.setChateadoNom(paraNom);
        c.setMsg(msg);
        c.setHora("10:00:00");
        dao.insertarChat(c);
    }

    /** A finger dragging the row to the right across the list. */
    static void deslizar(View fila, RecyclerView lista) {
        // Presses at x 10 on the row's vertical middle, moves in ten 10 ms steps of a tenth of the
        // width, and lifts at the right edge 120 ms after the press; on a 1000 px list the moves
        // reach 110, 210 … 1010.
        long t = SystemClock.uptimeMillis();
        float y = fila.getTop() + fila.getHeight() / 2f;
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++)
            lista.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * lista.getWidth() / 10f, y, 0));
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, lista.getWidth(), y, 0));
        // Advancing the main looper two seconds runs the swipe's animation and posted work, so the
        // confirmation dialog is there to press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The professional's specialty, work entry, office and an hour tomorrow, booked by the patient. */
    static void citaReservada(Usuario medico, Usuario paciente) throws Exception {
        // Unlike BuscarProfesionTest's helpers, most fields are left unset, and only the booking's
        // result is asserted.
        ApiClient.ServiceApiInterface api = ApiClient.getMyApiClient();
        String m = medico.getUserID(), tok = medico.getToken();
        ProfEspecialidadOut e = new ProfEspecialidadOut();
        e.setAccionID("0");
        e.setUserID(m);
        e.setPERSONA_ID(m);
        e.setPROFESION_ID("1");
        e.setESPECIALIDAD_ID("1");
        api.postInsProfEspecialidad(e).execute();
        LaboralOut l = new LaboralOut();
        l.setAccionID("0");
        l.setUserID(m);
        l.setEMPRESA("Clinica");
        api.postInsLaboral(l).execute();
        HorarioOut c = new HorarioOut();
        c.setAccionID("0");
        c.setUserID(m);
        c.setPersonaID(m);
        String cron = api.postInsConsultorio(c).execute().body().getInsConsultorioResult();
        String manana = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        HoraInsertOut h = new HoraInsertOut();
        h.setAccionID("0");
        h.setCronogramaID(cron);
        h.setFechaIni(manana);
        // 10:00 to 10:30 in 30-minute steps gives a single slot, which the patient books.
        h.setHora("10:00");
        h.setHora2("10:30");
        h.setDuracionCita("30");
        h.setDiaSeleccionado("1");
        api.postInsHorario(h).execute();
        ReservarOut r = new ReservarOut();
        r.setUserID(paciente.getUserID());
        r.setCronogramaID(cron);
        // The schedule line is the first row that getHorarios returns for tomorrow in this
        // cronograma, asked with the professional's token.
        r.setLineaHorario(api.getHorarios(cron, "-1", m, manana, "1", "10", tok).execute().body().get(0).getLineaHorario());
        assertEquals("0", api.postInsReservar(r).execute().body().getInsReservarResult());
    }
}
