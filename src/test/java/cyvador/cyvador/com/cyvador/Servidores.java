package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub servers once per test run, drives the main looper while replies come in, and opens screens. */
public class Servidores {

    /** The stub servers as the start uses them: professionals who sign up get the unpaid package 1. */
    public static void arrancar() throws Exception {
        synchronized (stubs.BackendServer.class) {
            if (stubs.BackendServer.ultimo() != null) return;
            stubs.BackendServer.start(8585);
            stubs.ChatServer.start(80);
        }
    }

    /** The stub servers for the tests: professionals who sign up get package 3, set by test code alone. */
    public static void iniciar() throws Exception {
        arrancar();
        stubs.Pago.paqueteDeLosNuevos("3");
    }

    /**
     * Runs the main looper until the app's network callbacks have come in: no request of the app in
     * flight (OkHttp names its thread after the request while it runs) and the looper quiet for a
     * fifth of a second; 10 s at most.
     */
    public static void esperar() throws InterruptedException {
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        for (int i = 0, quieto = 0; i < 500 && quieto < 10; i++) {
            quieto = principal.isIdle() && !enCurso() ? quieto + 1 : 0;
            principal.idle();
            Thread.sleep(20);
        }
        principal.idle();
    }

    static boolean enCurso() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** The next Activity of class c that the app started (earlier ones are passed over). */
    public static Intent siguiente(Class<?> c) {
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && !i.getComponent().getClassName().equals(c.getName()));
        return i;
    }

    /** Opens the Activity that intent i names, as the system would, and lets its first replies arrive. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T abrir(Intent i) throws Exception {
        iniciar();
        T a = (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        esperar();
        return a;
    }

    /** The row at pos of a list, laid out as on a screen. */
    public static View fila(RecyclerView r, int pos) {
        r.measure(0, 0);
        r.layout(0, 0, 1000, 5000);
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The comment popup just opened: five comments and their own loading footer; scrolled to its end, the list ends. Closes it. */
    public static void cincoComentarios() throws InterruptedException {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView comentarios = popup.findViewById(R.id.recycler_comentario);
        assertEquals(6, comentarios.getAdapter().getItemCount());
        fila(comentarios, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        esperar();
        assertEquals(5, comentarios.getAdapter().getItemCount());
        popup.findViewById(R.id.ib_close).performClick();
    }

    /** Scrolls the list, 600 px high, from its top to its end and lets the next page's request, if one starts, come back. */
    public static void alFinal(RecyclerView rv) throws InterruptedException {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        esperar();
    }

    public static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * From now on every request of the app fails: with codigo 0 the connection fails with an exception
     * that has no message, else the backend answers that HTTP status. reponer() puts the backend back.
     */
    public static void fallar(int codigo) {
        OkHttpClient cliente = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (codigo == 0) throw new IOException();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(codigo).message("Error")
                    .body(ResponseBody.create(MediaType.get("application/json"), "")).build();
        }).build();
        ApiClient.serviceApiInterface = new Retrofit.Builder().baseUrl("http://127.0.0.1:8585/WSProf/pedidos.svc/").client(cliente)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiClient.ServiceApiInterface.class);
    }

    public static void reponer() {
        ApiClient.serviceApiInterface = null;
    }
}
