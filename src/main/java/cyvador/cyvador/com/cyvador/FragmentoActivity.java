/*
 * Hosts the main tabs: one container shows one fragment at a time, chosen from a bottom navigation
 * bar. onCreate turns the "pantalla" string extra into a starting tab and fragment. After that,
 * each tab tap builds a new fragment and swaps it in with a replace transaction, with a progress
 * dialog opened and closed around the swap.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.fragmento.BuscarCronogramaActivity;
import cyvador.cyvador.com.cyvador.fragmento.CerrarActivity;
import cyvador.cyvador.com.cyvador.fragmento.CitaActivity;
import cyvador.cyvador.com.cyvador.fragmento.HistorialActivity;
import cyvador.cyvador.com.cyvador.fragmento.PerfilActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentoActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigation;

    private FragmentManager fragmentManager;

    ProgressDialog progressDialog;

    String pantalla = "0";
    private Fragment fragment;

    String varPantalla = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmento);
        progressDialog=new ProgressDialog(this, R.style.NewDialog);
        fragmentManager = getSupportFragmentManager();

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        try{

            // The extra is read as a string, so callers must put it as one. A missing extra gives
            // null, which opens tab "1".
            varPantalla = getIntent().getStringExtra("pantalla");

            if (varPantalla==null){
                pantalla="1";
            }else{
                pantalla=varPantalla;
            }
        }catch (Exception e){
            pantalla="1";
        }

        // Maps the tab codes "0" Cerrar, "1" Seleccionar, "2" Citas, "3" Historia and "4" Datos.
        // Any other value, for example "7", falls back to the same choice as "1".
        if (pantalla.equals("1")){
            // The tab is selected before the listener is attached further down. The initial
            // selection therefore only highlights the tab and does not run the listener's replace
            // on top of the add.
            bottomNavigation.setSelectedItemId(R.id.action_Seleccionar);
            fragment = new BuscarCronogramaActivity();
        }else if (pantalla.equals("0")){
            bottomNavigation.setSelectedItemId(R.id.action_Cerrar);
            fragment = new CerrarActivity();
        }else  if (pantalla.equals("2")){
            bottomNavigation.setSelectedItemId(R.id.action_Citas);
            fragment = new CitaActivity();
        }else if (pantalla.equals("3")){
            bottomNavigation.setSelectedItemId(R.id.action_Historia);
            fragment = new HistorialActivity();
        }else if (pantalla.equals("4")){
            bottomNavigation.setSelectedItemId(R.id.action_Datos);
            fragment = new PerfilActivity();
        }else {
            bottomNavigation.setSelectedItemId(R.id.action_Seleccionar);
            fragment = new BuscarCronogramaActivity();
        }

        // The first fragment is added here, unless the system restored it with the activity.
        // Later tab changes use replace, so only one fragment sits in main_container.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().add(R.id.main_container,fragment).commit();
        // Each tap creates a new fragment instance, and replace takes out whatever main_container
        // held, so the container keeps one fragment.
        bottomNavigation.setOnNavigationItemSelectedListener(

                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
                        AbrirEspera();
                        switch(item.getItemId()){
                            case R.id.action_Cerrar:
                                fragment = new CerrarActivity();
                                break;
                            case R.id.action_Citas:
                                fragment = new CitaActivity();
                                break;
                            case R.id.action_Datos:
                                fragment = new PerfilActivity();
                                break;
                            case R.id.action_Historia:
                                fragment = new HistorialActivity();
                                break;
                            case R.id.action_Seleccionar:
                                fragment = new BuscarCronogramaActivity();
                                break;
                        }
                        fragmentManager.beginTransaction().replace(R.id.main_container,fragment).commit();
                        CerrarEspera();
                        return true;
                    }
                }
        );
    }

    /**
     * Same dialog as in CitaReservadaActivity: indeterminate and not cancelable, open until
     * CerrarEspera closes it.
     */
    private void AbrirEspera(){

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses only when showing, so a call without a matching AbrirEspera does nothing.
     */
    private void CerrarEspera() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();

    }
}
