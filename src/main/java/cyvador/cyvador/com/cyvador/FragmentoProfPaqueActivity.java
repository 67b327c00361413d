/*
 * Hosts a bottom-navigation screen whose first fragment is chosen from the "pantalla" intent
 * extra, with "1" used when the extra is missing. Screen "2" switches to the profile layout and
 * wires that layout's bar; every other value stays on the package layout. Both paths keep the
 * current fragment in a shared field and give each new fragment a "varOcultarMenu" argument of
 * "1". Each tab change is wrapped between AbrirEspera and CerrarEspera. On the package layout the
 * Datos tab starts FragmentoProfParquePerfilActivity instead of swapping fragments.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.fragmento.CerrarActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentoProfPaqueActivity extends AppCompatActivity {
    /**
     * Built once in onCreate with the NewDialog style and reused by every AbrirEspera and
     * CerrarEspera call.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the fragment last chosen; the listeners overwrite it on each tap before committing it.
     */
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNavigation;
    ActionBar actionBar;
    Bundle args;
    /**
     * pantalla picks the initial screen; varPantalla receives the raw extra, which can be null.
     */
    String pantalla = "0",
            varPantalla = "0";
    /**
     * Set to 1 only for screen "2"; it decides which layout's container and navigation bar are
     * wired below.
     */
    int nuevo=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmento_prof_paque);
        actionBar = getSupportActionBar();
        // Ocultar ActionBar y cambiar icono
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        progressDialog = new ProgressDialog(FragmentoProfPaqueActivity.this, R.style.NewDialog);
        fragmentManager = getSupportFragmentManager();
        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation_prof_paque);
        bottomNav.setVisibility(View.VISIBLE);
        // getStringExtra gives null when the extra is absent, so a launch with no extras ends with
        // pantalla "1": BuscarCitaActivity with the Citas tab highlighted.
        try {
            varPantalla = getIntent().getStringExtra("pantalla");
            if (varPantalla == null) {
                pantalla = "1";
            } else
                pantalla = varPantalla;
        } catch (Exception exc) {
            pantalla = "1";
        }

        // The tab is highlighted before the listener is attached, so selecting it runs no listener
        // transaction.
        if (pantalla.equals("1")) {
            fragment = new BuscarCitaActivity();
            bottomNav.setSelectedItemId(R.id.action_Citas);
        } else if (pantalla.equals("2")) {
            nuevo=1;
            bottomNav.setVisibility(View.GONE);
            // A second setContentView replaces the whole view hierarchy, so the profile bar has to
            // be looked up from the new layout.
            setContentView(R.layout.activity_fragmento_prof_parque_perfil);
            BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation_prof_parque_perfil);
            bottomNavigation.setVisibility(View.VISIBLE);
            fragment = new PerfilProfesionalActivity();
            args = new Bundle();
            args.putString("dato", "");
            fragment.setArguments(args);
        } else if (pantalla.equals("0")) {
            bottomNav.setSelectedItemId(R.id.action_Cerrar);
            fragment = new CerrarActivity();
        } else if (pantalla.equals("6")) {
            fragment = new PerfilPaqueteActivity();
            bottomNav.setSelectedItemId(R.id.action_paquete);
        } else
            fragment = new BuscarCitaActivity();

        // Every initial fragment gets varOcultarMenu "1", whichever branch chose it.
        Bundle b = new Bundle();
        b.putString("varOcultarMenu", "1");
        fragment.setArguments(b);
        if (nuevo ==0) {
            // add is used because the package container starts empty; later taps use replace so
            // that only one fragment sits in it.
            fragmentManager.beginTransaction()
                    .add(R.id.main_container_prof_paque, fragment)
                    .commit();
            bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    AbrirEspera();
                    // Only the Datos tab sets this; it then opens another activity instead of
                    // swapping fragments.
                    boolean nuevaActivity = false;
                    switch (menuItem.getItemId()) {
                        case R.id.action_Citas:
                            fragment = new BuscarCitaActivity();
                            break;
                        case R.id.action_Horario:
                            fragment = new BuscarHorarioActivity();
                            break;
                        case R.id.action_paquete:
                            fragment = new PerfilPaqueteActivity();
                            break;
                        case R.id.action_Datos:
                            nuevaActivity = true;
                            break;
                        case R.id.action_Cerrar:
                            fragment = new CerrarActivity();
                            break;
                    }
                    Bundle b = new Bundle();
                    b.putString("varOcultarMenu", "1");
                    fragment.setArguments(b);
                    if (nuevaActivity) {
                        // No "pantalla" extra is passed, so the opened screen takes its "1"
                        // default and shows PerfilProfesionalActivity.
                        Intent intencion1 = new Intent(getApplicationContext(), FragmentoProfParquePerfilActivity.class);
                        startActivity(intencion1);
                    } else {
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_container_prof_paque, fragment)
                                .commit();
                    }
                    CerrarEspera();
                    // Returning true lets the bar mark the tapped item as selected.
                    return true;
                }
            });
        } else {
            // Screen "2" path: the fragment goes into the profile layout's container rather than
            // the package one.
            fragmentManager.beginTransaction()
                    .add(R.id.main_container_prof_parque_perfil, fragment )
                    .commit();
            BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation_prof_parque_perfil);

            // On this bar, CV maps to BuscarCitaActivity and Especialidad to
            // BuscarHorarioActivity; Datos swaps fragments here instead of opening an activity.
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    AbrirEspera();
                    switch (menuItem.getItemId()) {
                        case R.id.action_CV:
                            fragment = new BuscarCitaActivity();
                            break;
                        case R.id.action_Datos:
                            fragment = new PerfilProfesionalActivity();
                            break;
                        case R.id.action_Especialidad:
                            fragment = new BuscarHorarioActivity();
                            break;
                        case R.id.action_Cerrar:
                            fragment = new CerrarActivity();
                            break;
                    }
                    Bundle b = new Bundle();
                    b.putString("varOcultarMenu", "1");
                    fragment.setArguments(b);
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_container_prof_parque_perfil, fragment)
                            .commit();
                    CerrarEspera();
                    return true;
                }
            });
        }
    }

    /**
     * Shows an indeterminate, non-cancelable "Cargando..." dialog; each listener call pairs it
     * with CerrarEspera.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The isShowing check turns dismiss into a no-op when the dialog is not up.
     */
    private void CerrarEspera() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
