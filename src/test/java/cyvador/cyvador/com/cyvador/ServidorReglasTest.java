/*
 * Checks three rules of the stub backend through the app's API: login matches the password given
 * at sign-up, a booked slot leaves the free list until its booking is cancelled, and ratings give
 * an average, a voter count and comments. Each test first calls Servidores.iniciar, which starts
 * the servers only if none is running, so all tests share one store and each registers its own
 * people.
 */
package cyvador.cyvador.com.cyvador;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import cyvador.cyvador.com.cyvador.Model.Articulo;
import cyvador.cyvador.com.cyvador.Model.Comentario;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;

import static cyvador.cyvador.com.cyvador.BuscarProfesionTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The backend replacement's rules that the patient's search, booking and appointments rest on,
 * called over HTTP through the app's ApiClient.
 */
@RunWith(AppRunner.class)
public class ServidorReglasTest {

    @Test
    public void loginComparaLaClaveDelRegistro() throws Exception {
        Servidores.iniciar();
        String pac = unico("Juan");
        registrar("4", pac, "-1");
        // The address is upper-cased on purpose: the stub's personaPorCorreo trims and ignores
        // case when it compares e-mails.
        String usuario = pac.toUpperCase() + "@CORREO.PE";
        // A match shows in the first row's password field as "Satisfactorio"; a wrong password
        // gives another value, and an unknown e-mail gives an empty list.
        assertEquals("Satisfactorio", api().getUsuario(usuario, "clave1").execute().body().get(0).getPassword());
        assertNotEquals("Satisfactorio", api().getUsuario(usuario, "clave2").execute().body().get(0).getPassword());
        assertEquals(0, api().getUsuario("X" + usuario, "clave1").execute().body().size());
    }

    @Test
    public void horarioReservadoDejaDeEstarLibreHastaAnularse() throws Exception {
        Servidores.iniciar();
        String med = profesional(unico("Karen"), "3", "22")[0];
        String p1 = registrar("4", unico("Paciente"), "-1"), p2 = registrar("4", unico("Paciente"), "-1");
        MedicoCronograma h = libres(med).get(0);
        // The professional starts with three free slots: booking h answers "0" and leaves two,
        // with h no longer first; booking h again, by anyone, answers "1".
        assertEquals("0", reservar(p1, h));
        assertEquals(2, libres(med).size());
        assertNotEquals(h.getLinea_horario(), libres(med).get(0).getLinea_horario());
        assertEquals("1", reservar(p2, h));
        assertEquals("1", reservar(p1, h));

        String cita = citas(p1).get(0).getCitaID();
        assertEquals("0", anular(cita, p1));
        // Once its booking is ANULADA, Almacen.reservado no longer counts the slot as taken, so it
        // is free again (three) and p2 can book it (two).
        assertEquals("ANULADA", citas(p1).get(0).getConfirmacion());
        assertEquals(3, libres(med).size());
        assertEquals("0", reservar(p2, h));
        assertEquals(2, libres(med).size());
    }

    @Test
    public void calificacionesDanRankinVotantesYComentarios() throws Exception {
        Servidores.iniciar();
        String med = profesional(unico("Luis"), "7", "22")[0];
        opinar(med, "5", "Excelente");
        opinar(med, "2", "Tardo mucho");

        Articulo fila = null;
        for (Articulo a : api().getMedicoEspcialidad("1", "7", "1", "-1", "-1", "1", "50", "51", "15", "01", "22", "t").execute().body())
            if (a.getPersonaID().equals(med)) fila = a;
        // Ratings 5 and 2 average to (5 + 2) / 2 = 3.5, which promedio formats with one decimal,
        // from 2 voters.
        assertEquals("3.5", fila.getRankin());
        assertEquals("2", fila.getVotantes());
        ArrayList<Comentario> c = api().BusComentario(med, "1", "7", "1", "20", "t").execute().body();
        // The newest comment comes first.
        assertEquals("Tardo mucho", c.get(0).getComentario());
        assertEquals("Excelente", c.get(1).getComentario());
    }
}
