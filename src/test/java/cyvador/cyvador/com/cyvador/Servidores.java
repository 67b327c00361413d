package cyvador.cyvador.com.cyvador;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub servers once per test run and drives the main looper while replies come in. */
public class Servidores {

    public static void iniciar() throws Exception {
        synchronized (stubs.BackendServer.class) {
            if (stubs.BackendServer.ultimo() != null) return;
            stubs.BackendServer.start(8585);
            stubs.ChatServer.start(80);
        }
    }

    /** Runs the main looper until the app's network callbacks have come in (half a second quiet, 5 s at most). */
    public static void esperar() throws InterruptedException {
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        for (int i = 0, quieto = 0; i < 250 && quieto < 25; i++) {
            quieto = principal.isIdle() ? quieto + 1 : 0;
            principal.idle();
            Thread.sleep(20);
        }
        principal.idle();
    }
}
