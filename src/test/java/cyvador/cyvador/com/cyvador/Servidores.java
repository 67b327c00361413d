package cyvador.cyvador.com.cyvador;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub servers once per test run and drives the main looper while replies come in. */
public class Servidores {

    static boolean iniciados;

    public static synchronized void iniciar() throws Exception {
        if (iniciados) return;
        stubs.BackendServer.start(8585);
        stubs.ChatServer.start(80);
        iniciados = true;
    }

    /** Runs the main looper until the app's network callbacks have come in. */
    public static void esperar() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
