// Stand-in replacement server for the app's REST backend and image host.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server itself: HTTP on 127.0.0.1, routing of "/WSProf/pedidos.svc/" paths to the handlers
 * registered by Endpoints, JSON and paging helpers, and the photo paths of the image host.
 */
public final class BackendServer {

    static final String BASE = "/WSProf/pedidos.svc/";

    /** A GET answer from the decoded path segments after the method name. */
    interface Consulta { JsonElement responder(String[] a); }

    /** A POST answer (the value of its "...Result" field) from the posted JSON. */
    interface Registro { String responder(JsonObject b); }

    /** The app's server setting names the loopback address to bind (127.0.0.1 unless set). */
    static final String HOST = System.getProperty("cyvador.servidor", "127.0.0.1");

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Consulta> consultas = new HashMap<>();
    private final Map<String, Integer> argumentos = new HashMap<>();
    private final Map<String, Registro> registros = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService hilos = Executors.newFixedThreadPool(4);
    final Almacen almacen;

    /** The server start() brought up last (tests move its clock through it). */
    private static BackendServer ultimo;

    private BackendServer(int port, Almacen almacen) throws IOException {
        this.almacen = almacen;
        Endpoints.registrar(this, almacen);
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", this::atender);
        http.setExecutor(hilos);
        http.start();
    }

    /** Binds HOST:port (0 = any free port) and returns the running server. */
    public static BackendServer start(int port) throws IOException {
        String datos = System.getProperty("stubs.referencia", "stubs/server/data/referencia.json");
        try (Reader r = Files.newBufferedReader(Paths.get(datos), StandardCharsets.UTF_8)) {
            return ultimo = new BackendServer(port, new Almacen(GSON.fromJson(r, JsonObject.class)));
        }
    }

    public static BackendServer ultimo() {
        return ultimo;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Sets the clock that decides which slots and appointments are already past. */
    public void setReloj(Clock reloj) {
        synchronized (almacen) {
            almacen.reloj = reloj;
        }
    }

    public void stop() {
        http.stop(0);
        hilos.shutdown();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8585;
        BackendServer s = start(port);
        System.out.println("Backend replacement on http://" + HOST + ":" + s.getPort() + BASE);
    }

    void get(String nombre, int nArgs, Consulta c) {
        consultas.put(nombre, c);
        argumentos.put(nombre, nArgs);
    }

    void post(String nombre, Registro r) {
        registros.put(nombre, r);
    }

    private void atender(HttpExchange ex) throws IOException {
        try {
            String ruta = ex.getRequestURI().getRawPath();
            String metodo = ex.getRequestMethod();
            if (metodo.equals("GET") && (ruta.startsWith("/fotosMedicos/") || ruta.startsWith("/imagenes/"))) {
                String archivo = decodificar(ruta.substring(ruta.lastIndexOf('/') + 1));
                byte[] foto;
                synchronized (almacen) {
                    foto = almacen.fotos.get(archivo.replaceFirst("\\.[^.]*$", ""));
                }
                if (foto == null) {
                    responder(ex, 404, "text/plain", "sin foto".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean png = foto.length > 3 && foto[1] == 'P' && foto[2] == 'N' && foto[3] == 'G';
                    responder(ex, 200, png ? "image/png" : "image/jpeg", foto);
                }
                return;
            }
            if (!ruta.startsWith(BASE)) {
                responder(ex, 404, "text/plain", "no encontrado".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] partes = ruta.substring(BASE.length()).split("/", -1);
            String nombre = decodificar(partes[0]);
            String[] a = Arrays.copyOfRange(partes, 1, partes.length);
            for (int i = 0; i < a.length; i++) a[i] = decodificar(a[i]);

            JsonElement respuesta = null;
            if (metodo.equals("GET") && consultas.containsKey(nombre) && argumentos.get(nombre) == a.length) {
                synchronized (almacen) {
                    respuesta = consultas.get(nombre).responder(a);
                }
            } else if (metodo.equals("POST") && registros.containsKey(nombre) && a.length == 0) {
                JsonObject cuerpo;
                try (InputStream in = ex.getRequestBody()) {
                    cuerpo = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                }
                JsonObject r = new JsonObject();
                synchronized (almacen) {
                    r.addProperty(nombre + "Result", registros.get(nombre).responder(cuerpo == null ? new JsonObject() : cuerpo));
                }
                respuesta = r;
            }
            if (respuesta == null) {
                responder(ex, 404, "text/plain", ("sin ruta " + metodo + " " + ruta).getBytes(StandardCharsets.UTF_8));
            } else {
                responder(ex, 200, "application/json; charset=utf-8", GSON.toJson(respuesta).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            responder(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void responder(HttpExchange ex, int codigo, String tipo, byte[] datos) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, datos.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(datos);
        }
    }

    /** Percent-decoding of one path segment ('+' stays a plus sign). */
    static String decodificar(String segmento) {
        return URLDecoder.decode(segmento.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A JSON object of string properties from name/value pairs; null values become "". */
    static JsonObject fila(Object... nombresValores) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nombresValores.length; i += 2) {
            Object v = nombresValores[i + 1];
            o.addProperty((String) nombresValores[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    /** A string field of a posted or stored object; "" when absent or null. */
    static String s(JsonObject o, String campo) {
        if (o == null) return "";
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** True when a filter argument means "any" ("-1", "0" or empty). */
    static boolean todos(String v) {
        return v == null || v.trim().isEmpty() || v.trim().equals("-1") || v.trim().equals("0");
    }

    /** The rows from position ini to fin (1-based, inclusive), as the app pages its lists. */
    static JsonArray pagina(List<JsonObject> filas, String ini, String fin) {
        JsonArray r = new JsonArray();
        int desde, hasta;
        try {
            desde = Math.max(Integer.parseInt(ini.trim()), 1);
            hasta = Integer.parseInt(fin.trim());
        } catch (NumberFormatException e) {
            desde = 1;
            hasta = filas.size();
        }
        for (int i = desde - 1; i < Math.min(hasta, filas.size()); i++) r.add(filas.get(i));
        return r;
    }

    static JsonArray lista(List<JsonObject> filas) {
        return pagina(filas, "1", String.valueOf(filas.size()));
    }
}
