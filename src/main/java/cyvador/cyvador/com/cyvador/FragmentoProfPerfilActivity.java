/*
 * Profile screen with a bottom bar, like FragmentoProfParquePerfilActivity but with its own layout
 * and container. It also handles "pantalla" values "3" (specialty list) and "4" (work list), and
 * it sends varOcultarMenu "0". The initial fragment comes from the extra, with "1" used when the
 * extra is missing. Later taps replace the fragment held in the shared field, wrapped in a wait
 * dialog.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.fragmento.CerrarActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentoProfPerfilActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    /**
     * pantalla selects the first screen; varPantalla holds the raw extra, which can be null.
     */
    String pantalla = "0",
            varPantalla = "0";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmento_prof_perfil);
        progressDialog = new ProgressDialog(FragmentoProfPerfilActivity.this, R.style.NewDialog);
        fragmentManager = getSupportFragmentManager();

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation_prof_perfil);

        // A missing extra (null) or any exception while reading it falls back to "1", showing
        // profile data.
        try {
            varPantalla = getIntent().getStringExtra("pantalla");
            if (varPantalla == null) {
                pantalla = "1";
            } else
                pantalla = varPantalla;
        } catch (Exception exc) {
            pantalla = "1";
        }

        // setSelectedItemId runs before the listener exists, so it only highlights the tab and
        // starts no transaction.
        if (pantalla.equals("1")) {
            fragment = new PerfilProfesionalActivity();
            bottomNav.setSelectedItemId(R.id.action_Datos);
        } else if (pantalla.equals("2")) {
            fragment = new PerfilProfesionalFotosActivity();
            bottomNav.setSelectedItemId(R.id.action_Foto);
        } else if (pantalla.equals("0")) {
            // "0" shows CerrarActivity without changing the selected tab.
            fragment = new CerrarActivity();
        } else if (pantalla.equals("3")) {
            fragment = new PerfilEspecialidadListaActivity();
            bottomNav.setSelectedItemId(R.id.action_Especialidad);
        } else if (pantalla.equals("4")) {
            fragment = new PerfilLaboralListaActivity();
            bottomNav.setSelectedItemId(R.id.action_Laboral);
        } else if (pantalla.equals("5")) {
            fragment = new BuscarHorarioActivity();
            bottomNav.setSelectedItemId(R.id.action_Horario);
        } else
            fragment = new PerfilProfesionalActivity();

        // This screen passes "0" where the other two screens pass "1"; the listener repeats the
        // same value so that every fragment here gets it.
        Bundle b = new Bundle();
        b.putString("varOcultarMenu", "0");
        fragment.setArguments(b);

        // The first fragment is added because the container starts empty. Taps replace it later.
        // A recreated screen already has its fragment back from the saved state.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.main_container_prof_perfil, fragment)
                    .commit();
        }

        // Same id as bottomNav, so both names refer to the same bar in this layout.
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation_prof_perfil);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                AbrirEspera();
                // Six tabs, each building a new fragment instance, so switching back to a tab
                // recreates it.
                switch (menuItem.getItemId()) {
                    case R.id.action_Horario:
                        fragment = new BuscarHorarioActivity();
                        break;
                    case R.id.action_Datos:
                        fragment = new PerfilProfesionalActivity();
                        break;
                    case R.id.action_Especialidad:
                        fragment = new PerfilEspecialidadListaActivity();
                        break;
                    case R.id.action_Laboral:
                        fragment = new PerfilLaboralListaActivity();
                        break;
                    case R.id.action_Foto:
                        fragment = new PerfilProfesionalFotosActivity();
                        break;
                    case R.id.action_Cerrar:
                        fragment = new CerrarActivity();
                        break;
                }
                Bundle b = new Bundle();
                b.putString("varOcultarMenu", "0");
                fragment.setArguments(b);

                // replace swaps out whatever fragment the container holds, including one restored
                // from saved state.
                fragmentManager.beginTransaction()
                        .replace(R.id.main_container_prof_perfil, fragment)
                        .commit();
                CerrarEspera();
                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * Shows an indeterminate, non-cancelable "Cargando..." dialog before each swap.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses only when the dialog is showing, so an extra call does nothing.
     */
    private void CerrarEspera() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
