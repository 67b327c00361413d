/*
 * Starts the program under Robolectric on a 360×640 dp xhdpi screen with native graphics, so views
 * really draw into bitmaps. arrancar starts the stub servers and builds the launcher. If the
 * launcher queued another Activity (the first-run intro), it builds that one from the queued
 * Intent, captures it and presses its skip button. It then captures the patient login, switches to
 * the professional tab and captures again. mostrar and textos form the shared capture step: a PNG
 * under target/ plus a depth-first dump of the visible texts.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (README): starts the stub servers, points the app at them,
 * opens the launcher Activity (with the first-run intro on top), writes target/pantalla-*.png and
 * prints the texts shown. Run with: mvn test -Dtest=ArranqueApp
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArranqueApp {

    @Test
    public void arrancar() throws Exception {
        Servidores.arrancar();
        Activity principal = Robolectric.buildActivity(FragmentoPrincipalActivity.class).setup().get();
        Servidores.esperar();
        // Only the first queued Intent is checked; null means the launcher started nothing, so the
        // intro steps are skipped.
        Intent siguiente = shadowOf(principal).getNextStartedActivity();
        if (siguiente != null) {
            Activity intro = Robolectric.buildActivity(PagerActivity.class, siguiente).setup().get();
            mostrar(intro, "intro");
            intro.findViewById(R.id.btn_Saltar).performClick();
        }
        mostrar(principal, "login-paciente");
        principal.findViewById(R.id.action_Bom).performClick();
        Servidores.esperar();
        mostrar(principal, "login-profesional");
    }

    static void mostrar(Activity a, String nombre) throws Exception {
        View raiz = a.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out,
        // which setup() has done.
        Bitmap bmp = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bmp));
        // The path is relative to the working directory, so target/ must exist, as it does under
        // Maven; PNG ignores the quality 100.
        try (FileOutputStream out = new FileOutputStream("target/pantalla-" + nombre + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + a.getClass().getSimpleName() + " (target/pantalla-" + nombre + ".png)");
        textos(raiz);
    }

    static void textos(View v) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden panels
        // print nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, buttons and edit boxes included; empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i));
        }
    }
}
