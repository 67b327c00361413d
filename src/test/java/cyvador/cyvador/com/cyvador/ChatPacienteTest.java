package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cyvador.cyvador.com.cyvador.Adapter.SocketHandler;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.ChatDB;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.Usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the patient chats with a professional (ChatPacienteActivity, Chat tab of the professional's page). */
@RunWith(AppRunner.class)
public class ChatPacienteTest {

    @Test
    public void pacienteChateaConElProfesional() throws Exception {
        Servidores.iniciar();
        conTimbre();
        Usuario medico = registrar("2", "ANA", "ROJAS");
        Usuario paciente = registrar("1", "LUIS", "PAZ");
        Dispositivo delMedico = new Dispositivo(medico);

        Activity principal = Robolectric.buildActivity(FragmentoPrincipalActivity.class).setup().get();
        ingresar(principal, paciente, R.id.btnIngresar);
        assertNotNull(iniciada(principal, FragmentoActivity.class));

        // the professional's page, opened from a row of the search list with that row's extras
        Intent i = new Intent(principal, FragmentoDatosProfesionalActivity.class).putExtra("pantalla", "1")
                .putExtra("PersonID", medico.getUserID()).putExtra("PerProfesionEsp_ID", "")
                .putExtra("nomMedico", medico.getNombreUsu()).putExtra("varPais", "-1").putExtra("varDepa", "-1")
                .putExtra("varProv", "-1").putExtra("varDitrito", "-1").putExtra("ranking", "0.0").putExtra("votantes", "0");
        ActivityController<FragmentoDatosProfesionalActivity> control = Robolectric.buildActivity(FragmentoDatosProfesionalActivity.class, i).setup();
        FragmentoDatosProfesionalActivity datos = control.get();
        Servidores.esperar();
        datos.findViewById(R.id.action_Chat).performClick();
        Servidores.esperar();
        assertEquals(" " + medico.getNombreUsu(), datos.getSupportActionBar().getTitle().toString());

        // the patient writes: it reaches the professional and comes back into the list
        ((EditText) datos.findViewById(R.id.messagetxt)).setText("Hola doctora");
        datos.findViewById(R.id.imgBtn_Enviar).performClick();
        JSONObject llegado = delMedico.recibir();
        assertEquals("Hola doctora", llegado.getString("message"));
        assertEquals(paciente.getUserID(), llegado.getString("senderNickID"));
        RecyclerView lista = datos.findViewById(R.id.myRecyclerView);
        hasta(() -> filas(lista) == 1);

        // the professional answers: shown, and both are stored, once each although every message
        // reaches two receivers (the one registered at login and the screen's)
        delMedico.enviar(paciente, "Buenos dias");
        hasta(() -> filas(lista) == 2);
        assertEquals("Buenos dias", texto(lista, 1));
        assertEquals(2, chat(paciente, medico).size());
        // a row that showed an own message, reused for the professional's, loses the own tint
        RecyclerView.Adapter filasChat = lista.getAdapter();
        RecyclerView.ViewHolder reusada = filasChat.createViewHolder(lista, 0);
        filasChat.bindViewHolder(reusada, 0);
        filasChat.bindViewHolder(reusada, 1);
        assertEquals(fondo(lista.getLayoutManager().findViewByPosition(1)), fondo(reusada.itemView));

        // another professional's message is stored but stays out of this conversation
        Dispositivo deOtro = new Dispositivo(registrar("2", "EVA", "SOTO"));
        deOtro.enviar(paciente, "Soy otra doctora");
        hasta(() -> chat(paciente, deOtro.yo).size() == 1);
        assertEquals(2, filas(lista));
        deOtro.socket.close();

        // with the chat in the background a message from the professional notifies
        control.pause();
        delMedico.enviar(paciente, "Le espero");
        hasta(() -> chat(paciente, medico).size() == 3);
        List<Notification> avisos = shadowOf(SocketHandler.getSync(null).notificationManager()).getAllNotifications();
        Notification aviso = avisos.get(avisos.size() - 1);
        assertEquals("Le espero", aviso.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(medico.getNombreUsu(), aviso.extras.getString(Notification.EXTRA_TITLE));
        control.resume();

        // "delete chat" empties the list and the table
        datos.findViewById(R.id.imgBtn_Borrar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Servidores.esperar();
        assertEquals(0, filas(lista));
        assertEquals(0, chat(paciente, medico).size());
        delMedico.socket.close();

        // logged out from the page's own tab, its chat tab opens without a conversation and does not crash
        LoginTest.salir(datos);
        datos.findViewById(R.id.action_Chat).performClick();
        Servidores.esperar();
    }

    static int fondo(View fila) {
        return ((CardView) fila.findViewById(R.id.panel_Almacen)).getCardBackgroundColor().getDefaultColor();
    }

    // ---- helpers ----

    static int secuencia = (int) (System.nanoTime() % 100000);

    /** Signs up a person as the sign-up screens do (tipPer "2" professional) and reads its login row. */
    static Usuario registrar(String tipPer, String nombre, String apellido) throws Exception {
        int n = ++secuencia;
        PersonaOut p = new PersonaOut();
        p.setDNI("CH" + n);
        p.setNOMBRE(nombre);
        p.setAPEPAT(apellido);
        p.setCORREO("chat." + nombre.toLowerCase() + n + "@correo.pe");
        p.setClave("clave" + n);
        p.setCELULAR("999000111");
        p.setTipPer(tipPer);
        assertEquals("0", ApiClient.getMyApiClient().postUpdPersonaSin(p).execute().body().getUpdPersonaSinResult());
        Usuario u = ApiClient.getMyApiClient().getUsuario(p.getCORREO(), p.getClave()).execute().body().get(0);
        u.setPassword(p.getClave());
        return u;
    }

    /** The device's default notification sound, which the chat screens play on each notice. */
    static void conTimbre() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo());
    }

    /** Types the e-mail and key into the login tab shown and taps its button. */
    static void ingresar(Activity principal, Usuario u, int boton) throws Exception {
        ((EditText) principal.findViewById(R.id.edt_Usuario)).setText(u.getCorreo());
        ((EditText) principal.findViewById(R.id.edt_Contraseña)).setText(u.getPassword());
        principal.findViewById(boton).performClick();
        Servidores.esperar();
    }

    /** The Activity of that class among those the screen started, as an Intent (null if none). */
    static Intent iniciada(Activity a, Class<?> clase) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(clase.getName())) return i;
        return null;
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void hasta(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(cond.getAsBoolean());
    }

    static int filas(RecyclerView lista) {
        return lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount();
    }

    static String texto(RecyclerView lista, int fila) {
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        return ((TextView) lista.getLayoutManager().findViewByPosition(fila).findViewById(R.id.message)).getText().toString();
    }

    static List<ChatDB> chat(Usuario duenio, Usuario otro) {
        try {
            return UsuarioDatabase.getInstance(null).getUsuarioChatDao().cargarChat(duenio.getUserID(), duenio.getUserID(), otro.getUserID());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The other party's own device: a second socket.io client of the chat server. */
    static final class Dispositivo {
        final Usuario yo;
        final Socket socket;
        final BlockingQueue<JSONObject> recibidos = new LinkedBlockingQueue<>();

        Dispositivo(Usuario yo) throws Exception {
            this.yo = yo;
            IO.Options o = new IO.Options();
            o.forceNew = true;
            socket = IO.socket("http://" + System.getProperty("cyvador.servidor"), o);
            socket.on("message", args -> recibidos.add((JSONObject) args[0]));
            socket.connect();
            socket.emit("join", yo.getNombreUsu(), yo.getUserID());
        }

        void enviar(Usuario a, String mensaje) {
            socket.emit("messagedetection", yo.getNombreUsu(), yo.getUserID(), a.getUserID(), a.getNombreUsu(), mensaje);
        }

        JSONObject recibir() throws InterruptedException {
            JSONObject m = recibidos.poll(15, TimeUnit.SECONDS);
            assertNotNull(m);
            return m;
        }
    }
}
