/*
 * Tests the launcher and the screens it starts: which login tab shows first and after a tab tap,
 * that a tab chosen early survives a recreate, that the first-run intro opens only once, and when
 * a new-version dialog appears. Each test starts with `Servidores.iniciar()`, and `principal()`
 * waits with `Servidores.esperar()` so server answers are handled before any assertion. The
 * version test swaps `ApiClient.serviceApiInterface` for a Retrofit client with a fixed answer,
 * then calls `Servidores.reponer()` in a `finally` block.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.utils.Utils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start and login tabs, J2 first-run intro, J3 version check. */
@RunWith(AppRunner.class)
public class InicioTest {

    /**
     * JUnit runs this before each test, so every launch here has the servers to answer its startup
     * calls.
     */
    @Before
    public void servidores() throws Exception {
        Servidores.iniciar();
    }

    static Activity principal() throws Exception {
        // `setup()` takes the activity through create, start, resume and visible, so the first tab
        // is already committed.
        Activity a = Robolectric.buildActivity(FragmentoPrincipalActivity.class).setup().get();
        Servidores.esperar();
        return a;
    }

    static Object pestana(Activity a) {
        // The fragment in `principal_container` is the tab on screen; callers check only its type.
        return ((FragmentoPrincipalActivity) a).getSupportFragmentManager().findFragmentById(R.id.principal_container);
    }

    @Test
    public void arrancaEnPacienteYCambiaAProfesional() throws Exception {
        Activity a = principal();
        BottomNavigationView barra = a.findViewById(R.id.bottom_navigation_prin);
        assertTrue(pestana(a) instanceof LoginActivity);
        assertEquals(R.id.action_Agenda, barra.getSelectedItemId());

        a.findViewById(R.id.action_Bom).performClick();
        Servidores.esperar();
        assertTrue(pestana(a) instanceof LoginProfesionalActivity);
        assertEquals(R.id.action_Bom, barra.getSelectedItemId());
    }

    @Test
    public void pestanaCambiadaAntesDeLaVersionYRecreada() throws Exception {
        // Only create and start run here, so the tap below happens before resume and before the
        // version answer has been waited for.
        ActivityController<FragmentoPrincipalActivity> c = Robolectric.buildActivity(FragmentoPrincipalActivity.class).create().start();
        // the professional tab tapped before the version answer arrives
        c.get().findViewById(R.id.action_Bom).performClick();
        // This commits the tab change now, so the recreate below sees the professional tab rather
        // than a pending transaction.
        c.get().getSupportFragmentManager().executePendingTransactions();
        c.resume().visible();
        Servidores.esperar();
        // `c.get()` then returns the new instance; the size check of 1 shows the restored tab was
        // not added beside a fresh default tab.
        c.recreate();
        Servidores.esperar();
        FragmentoPrincipalActivity a = c.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(pestana(a) instanceof LoginProfesionalActivity);
        a.findViewById(R.id.action_Agenda).performClick();
        Servidores.esperar();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(pestana(a) instanceof LoginActivity);
    }

    @Test
    public void introSoloLaPrimeraVez() throws Exception {
        // On a first launch the launcher itself starts the intro and passes the first-time flag as
        // true.
        Intent intro = shadowOf(principal()).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getBooleanExtra(LoginActivity.PREF_USER_FIRST_TIME, false));

        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class, intro).setup().get();
        TextView siguiente = pager.findViewById(R.id.btn_Siguiente);
        // Two taps reach the last page, where the button reads "Finalizar"; the third tap closes
        // the pager.
        siguiente.performClick();
        siguiente.performClick();
        assertEquals("Finalizar", siguiente.getText().toString());
        siguiente.performClick();
        assertTrue(pager.isFinishing());
        // The default "true" makes this pass only if the pager wrote "false".
        assertEquals("false", Utils.readSharedSetting(pager, LoginActivity.PREF_USER_FIRST_TIME, "true"));

        // A second launch finds the flag written and starts nothing.
        assertNull(shadowOf(principal()).getNextStartedActivity());
    }

    @Test
    public void avisoDeVersionSoloSiDifiere() throws Exception {
        principal();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // the same version written with digits its number form drops ("1.10" reads as 1.1)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10";
        // The interceptor never calls `proceed`, so every request gets status 200 and the JSON
        // body without touching the base URL.
        ApiClient.serviceApiInterface = new Retrofit.Builder().baseUrl("http://127.0.0.1:8585/WSProf/pedidos.svc/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "[{\"version\":\"1.10\"}]")).build()).build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiClient.ServiceApiInterface.class);
        // The `finally` block makes `reponer` run even when the assertion fails.
        try {
            principal();
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            Servidores.reponer();
        }

        // the installed app is older than the version the server announces
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        // After `reponer` the version answer comes from `Servidores` again, and it differs from
        // "0.9".
        principal();
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertTrue(aviso instanceof AlertDialog && aviso.isShowing());
        assertEquals("Nueva versión disponible", ((TextView) aviso.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
