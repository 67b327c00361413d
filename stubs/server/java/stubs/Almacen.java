// Stand-in replacement server for the app's backend: the in-memory data it stores and reads.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.BackendServer.s;

/** The replacement server's data: what the app posted, the reference lists, and lookups over both. */
final class Almacen {

    static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter FECHA_LEER = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    /** One bookable slot of an office (cronograma). */
    static final class Horario {
        String cronogramaID, linea, descripcion, mostrarCita, citaID;
        LocalDate fecha;
        LocalTime hora;
    }

    /** One booking of a slot. */
    static final class Cita {
        String citaID, nro, cronogramaID, linea, clienteID, confirmacion = "PENDIENTE";
        String flagOtroPaciente, ranking, comentario, fechaRanking;
        LocalDate fecha;
        LocalTime hora;
    }

    final JsonObject ref;
    final Map<String, JsonObject> personas = new LinkedHashMap<>();   // PersonaOut by PERSONA_ID
    final List<JsonObject> especialidades = new ArrayList<>();          // ProfEspecialidadOut rows
    final List<JsonObject> laborales = new ArrayList<>();               // LaboralOut rows
    final Map<String, JsonObject> consultorios = new LinkedHashMap<>(); // HorarioOut by CronogramaID
    final List<Horario> horarios = new ArrayList<>();
    final Map<String, Cita> citas = new LinkedHashMap<>();
    final Map<String, JsonObject> historias = new HashMap<>();          // HistorialOut by person
    final Map<String, JsonObject> historiasMedico = new HashMap<>();    // HistorialMedicoOut by cita
    final Map<String, byte[]> fotos = new HashMap<>();                  // photo bytes by person
    private int secuencia, nroCitas;

    Almacen(JsonObject ref) {
        this.ref = ref;
    }

    String nuevoId() {
        return String.valueOf(++secuencia);
    }

    String nuevoNroCita() {
        return String.valueOf(++nroCitas);
    }

    // ---- people ----

    JsonObject personaPorCorreo(String correo) {
        for (JsonObject p : personas.values())
            if (s(p, "CORREO").equalsIgnoreCase(correo.trim())) return p;
        return null;
    }

    String nombre(String personaID) {
        JsonObject p = personas.get(personaID);
        if (p == null) return "";
        return (s(p, "NOMBRE") + " " + s(p, "NOMBRE2") + " " + s(p, "APEPAT") + " " + s(p, "APEMAT")).trim().replaceAll("\\s+", " ");
    }

    /** A person's professional-record id (PER_PRO_ID), given when the first specialty is stored. */
    String perPro(String personaID, boolean crear) {
        JsonObject p = personas.get(personaID);
        if (p == null) return "";
        if (!p.has("PER_PRO_ID") && crear) p.addProperty("PER_PRO_ID", nuevoId());
        return s(p, "PER_PRO_ID");
    }

    /** True when the typed text (accents and case ignored) occurs in the person's name, DNI or e-mail. */
    boolean coincide(String personaID, String texto) {
        JsonObject p = personas.get(personaID);
        String t = plano(texto);
        return p != null && (t.isEmpty() || plano(nombre(personaID) + " " + s(p, "DNI") + " " + s(p, "CORREO")).contains(t));
    }

    static String plano(String texto) {
        return Normalizer.normalize(texto == null ? "" : texto, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT).trim();
    }

    // ---- reference lists ----

    JsonArray listaRef(String nombre) {
        JsonElement e = ref.get(nombre);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** The description of id in a reference list whose rows use idCampo/descCampo. */
    String descripcion(String lista, String idCampo, String descCampo, String id) {
        for (JsonElement e : listaRef(lista))
            if (s(e.getAsJsonObject(), idCampo).equals(id)) return s(e.getAsJsonObject(), descCampo);
        return "";
    }

    String especialidadDes(String id) {
        return descripcion("especialidades", "EspecialidadID", "DesEspecialidad", id);
    }

    /** Names of the payment types (or insurers) ticked in an office's HorarioOut. */
    String tiposPago(JsonObject consultorio, boolean seguros) {
        JsonArray tipos = seguros ? (ref.getAsJsonObject("segurosPorTipoPago").has("4")
                ? ref.getAsJsonObject("segurosPorTipoPago").getAsJsonArray("4") : new JsonArray())
                : listaRef("tiposPago");
        StringBuilder r = new StringBuilder();
        for (JsonElement e : tipos) {
            JsonObject t = e.getAsJsonObject();
            if (s(consultorio, s(t, "campo")).equals("1")) r.append(r.length() == 0 ? "" : ", ").append(s(t, "DesTipBusqueda"));
        }
        return r.toString();
    }

    // ---- dates ----

    static LocalDate fecha(String texto) {
        try {
            return LocalDate.parse(texto.trim(), FECHA_LEER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalTime hora(String texto) {
        try {
            return LocalTime.parse(texto.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Date d lies in [desde, hasta]; an unreadable bound does not limit. */
    static boolean enRango(LocalDate d, String desde, String hasta) {
        LocalDate a = fecha(desde), b = fecha(hasta);
        return (a == null || !d.isBefore(a)) && (b == null || !d.isAfter(b));
    }

    /** The server's clock (tests may set another through BackendServer.setReloj). */
    Clock reloj = Clock.systemDefaultZone();

    boolean pasado(LocalDate d, LocalTime h) {
        return LocalDateTime.of(d, h).isBefore(LocalDateTime.now(reloj));
    }

    // ---- offices, slots, bookings ----

    boolean reservado(Horario h) {
        return h.citaID != null && !citas.get(h.citaID).confirmacion.equals("ANULADA");
    }

    /** The office matches a place chosen as country/department/province/district codes ("-1" = any). */
    static boolean enLugar(JsonObject c, String pais, String dep, String prov, String dist) {
        return (BackendServer.todos(pais) || s(c, "pais").equals(pais))
                && (BackendServer.todos(dep) || s(c, "depa").equals(dep))
                && (BackendServer.todos(prov) || s(c, "prov").equals(prov))
                && (BackendServer.todos(dist) || s(c, "dist").equals(dist));
    }

    /** Ratings given to a professional's appointments in one specialty ("-1" = all). */
    List<Cita> calificadas(String medicoID, String especialidadID) {
        List<Cita> r = new ArrayList<>();
        for (Cita c : citas.values()) {
            JsonObject o = consultorios.get(c.cronogramaID);
            if (c.ranking != null && (BackendServer.todos(medicoID) || s(o, "personaID").equals(medicoID))
                    && (BackendServer.todos(especialidadID) || s(o, "especialidadID").equals(especialidadID)))
                r.add(c);
        }
        return r;
    }

    static String promedio(List<Cita> calificadas) {
        double suma = 0;
        for (Cita c : calificadas) suma += Double.parseDouble(c.ranking);
        return String.format(Locale.US, "%.1f", calificadas.isEmpty() ? 0 : suma / calificadas.size());
    }

    boolean tieneHorarios(String personaID) {
        for (Horario h : horarios)
            if (s(consultorios.get(h.cronogramaID), "personaID").equals(personaID)) return true;
        return false;
    }
}
