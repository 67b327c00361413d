/*
 * Drives the patient's appointment list end to end: the backend is seeded through the app's API,
 * the app is logged into and its Citas tab searched, and the rows of CitaReservadaActivity are
 * checked and acted on. Each test starts the servers first, and any test that bends the backend
 * (clock or failing requests) undoes it in a finally block so later tests see normal behaviour.
 */
package cyvador.cyvador.com.cyvador;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Model.ConfirmarOut;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;

import static cyvador.cyvador.com.cyvador.BuscarProfesionTest.*;
import static org.junit.Assert.*;

/**
 * J13: the patient's appointments (Citas tab → CitaReservadaActivity), cancelling one and rating
 * another. The bookings and the professional's confirmation are set up through the app's
 * ApiClient; the backend's clock is then moved ahead so that the first appointment is over.
 */
@RunWith(AppRunner.class)
public class CitasPacienteTest {

    @Test
    public void misCitasAnularUnaYCalificarOtra() throws Exception {
        Servidores.iniciar();
        String[] m = profesional(unico("Franco"), "9", "22");
        horas(m[0], m[1], 10);
        String pac = unico("Paciente"), pacId = registrar("4", pac, "-1");
        ArrayList<MedicoCronograma> l = libres(m[0]);
        // Slots 0 and 5 are booked so that, once the clock moves, the earlier one is past and the
        // later still ahead.
        assertEquals("0", reservar(pacId, l.get(0)));
        assertEquals("0", reservar(pacId, l.get(5)));
        ConfirmarOut c = new ConfirmarOut();
        // The first appointment returned for this patient is confirmed by the professional, which
        // is why the past row later reads CONFIRMADA.
        c.setCitaID(citas(pacId).get(0).getCitaID()); c.setUserID(m[0]); c.setToken("t");
        assertEquals("0", api().postUpdConfirmar(c).execute().body().getUpdConfirmarResult());
        reloj(3);
        // Everything after the clock change sits in try so that reloj(0) runs even when an
        // assertion fails.
        try {
            FragmentoActivity home = entrar(pac);
            tocar(home, R.id.action_Citas);
            elegir(home, R.id.spi_Especialidad, "OFTALMOLOGIA");
            tocar(home, R.id.btn_Buscar);
            RecyclerView rv = abrir(CitaReservadaActivity.class).findViewById(R.id.recycler_cita_reservada);
            assertEquals(2, rv.getAdapter().getItemCount());
            // Row 0 is the confirmed, now past appointment and row 1 the future one.
            View pasada = fila(rv, 0), futura = fila(rv, 1);

            assertEquals("CONFIRMADA", texto(pasada, R.id.tv_confirmacion));
            assertEquals(View.GONE, pasada.findViewById(R.id.btn_Anular).getVisibility());
            // A past appointment can be rated but no longer cancelled.
            assertEquals(View.VISIBLE, pasada.findViewById(R.id.btn_enviarRanking).getVisibility());
            ((RatingBar) pasada.findViewById(R.id.simpleRatingBar)).setRating(4);
            ((EditText) pasada.findViewById(R.id.ed_comentario)).setText("Puntual");
            pasada.findViewById(R.id.btn_enviarRanking).performClick();
            aceptar();
            assertEquals("Calificación correcta", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, pasada.findViewById(R.id.btn_enviarRanking).getVisibility());

            // A future appointment is the reverse: cancellable, with no rating bar.
            assertEquals(View.GONE, futura.findViewById(R.id.simpleRatingBar).getVisibility());
            assertEquals(View.VISIBLE, futura.findViewById(R.id.btn_Anular).getVisibility());
            futura.findViewById(R.id.btn_Anular).performClick();
            aceptar();
            assertEquals("Anulación correcta", ShadowToast.getTextOfLatestToast());
            assertEquals("ANULADA", texto(futura, R.id.tv_confirmacion));

            // Bound again (as after scrolling away and back), both rows keep what was sent.
            rv.getAdapter().notifyDataSetChanged();
            // Rows are fetched again after the rebind instead of reusing pasada and futura, since
            // binding may hand the positions other views.
            assertEquals(View.GONE, fila(rv, 0).findViewById(R.id.btn_enviarRanking).getVisibility());
            // After sending, the rating bar is shown as an indicator only, so the rating cannot be
            // changed.
            assertTrue(((RatingBar) fila(rv, 0).findViewById(R.id.simpleRatingBar)).isIndicator());
            assertEquals("ANULADA", texto(fila(rv, 1), R.id.tv_confirmacion));
            assertEquals(View.GONE, fila(rv, 1).findViewById(R.id.btn_Anular).getVisibility());

            // Searching again shows what was stored: the rating read-only, the cancelled one without its button.
            rv = Robolectric.buildActivity(CitaReservadaActivity.class).setup().get().findViewById(R.id.recycler_cita_reservada);
            // A fresh activity reloads from the backend, proving the rating and cancellation were
            // stored and not just shown.
            Servidores.esperar();
            RatingBar estrellas = fila(rv, 0).findViewById(R.id.simpleRatingBar);
            assertEquals(4f, estrellas.getRating(), 0);
            assertTrue(estrellas.isIndicator());
            assertEquals("Puntual", texto(fila(rv, 0), R.id.ed_comentario));
            assertEquals("ANULADA", texto(fila(rv, 1), R.id.tv_confirmacion));
            assertEquals(View.GONE, fila(rv, 1).findViewById(R.id.btn_Anular).getVisibility());
        } finally {
            reloj(0);
        }
    }

    /** After a failed next page, scrolling down asks again; an error status ends the list instead of crashing. */
    @Test
    public void siguientePaginaSinRedOConError() throws Exception {
        Servidores.iniciar();
        String[] m = profesional(unico("Paz"), "9", "22");
        horas(m[0], m[1], 10);
        String pac = unico("Paciente"), pacId = registrar("4", pac, "-1");
        ArrayList<MedicoCronograma> l = libres(m[0]);
        for (int i = 0; i < 5; i++) assertEquals("0", reservar(pacId, l.get(i)));
        FragmentoActivity home = entrar(pac);
        tocar(home, R.id.action_Citas);
        elegir(home, R.id.spi_Especialidad, "OFTALMOLOGIA");
        tocar(home, R.id.btn_Buscar);
        RecyclerView rv = abrir(CitaReservadaActivity.class).findViewById(R.id.recycler_cita_reservada);
        // Five bookings give six rows: the extra one stands for the next page still to load.
        assertEquals(6, rv.getAdapter().getItemCount());
        try {
            // Order matters: code 0 (no connection) must leave paging open for another try, and
            // only then does 500 end the list.
            for (int codigo : new int[]{0, 500}) {
                Servidores.fallar(codigo);
                Servidores.alFinal(rv);
            }
            // With the list ended the extra row is gone, leaving the five bookings.
            assertEquals(5, rv.getAdapter().getItemCount());
        } finally {
            Servidores.reponer();
        }
    }

    /**
     * The Citas tab's wait dialog closes when the specialties come with an error status or the
     * local user table is empty, and no answer arrives into a tab that was already left.
     */
    @Test
    public void pestanaCitasConErrorSinUsuarioOAbandonada() throws Exception {
        Servidores.iniciar();
        String pac = unico("Paciente");
        registrar("4", pac, "-1");
        FragmentoActivity home = entrar(pac);
        // The tab is opened and left at once, so its pending answer arrives into a tab no longer
        // shown.
        home.findViewById(R.id.action_Citas).performClick();
        tocar(home, R.id.action_Datos);
        try {
            Servidores.fallar(500);
            tocar(home, R.id.action_Citas);
            // Even when the specialties come back with an error status, the wait dialog must be
            // closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Servidores.reponer();
        }
        // With the local user table emptied, the tab has no user to search with, and its dialog
        // must still close.
        UsuarioDatabase.getInstance(home).getUsuarioDao().deleteAll();
        tocar(home, R.id.action_Datos);
        tocar(home, R.id.action_Citas);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
