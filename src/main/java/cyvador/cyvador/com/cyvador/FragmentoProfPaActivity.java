/*
 * Hosts the professional's profile pages (data, photos, package and close) in one container,
 * switched by a bottom navigation bar while the action bar is hidden. The "pantalla" extra picks
 * the first fragment and the selected item. "1", a missing extra or an unknown code all give
 * PerfilProfesionalActivity. Every fragment receives varOcultarMenu set to "2" before it is placed
 * in the container, both the first one and those made on menu taps.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.fragmento.CerrarActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentoProfPaActivity extends AppCompatActivity {
    private BottomNavigationView bottomNavigation;
    private Fragment fragment;
    private FragmentManager fragmentManager;

    ProgressDialog progressDialog;
    ActionBar actionBar;

    String varPantalla="0";
    String pantalla="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmento_prof_pa);
        actionBar=getSupportActionBar();
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        progressDialog = new ProgressDialog(this,R.style.NewDialog);

        fragmentManager= getSupportFragmentManager();
        bottomNavigation=findViewById(R.id.bottom_navigation_prof_pa);

        try {
            // getStringExtra yields null for a missing extra; null and any exception both resolve
            // to "1".
            varPantalla=getIntent().getStringExtra("pantalla");
            if (varPantalla==null){
                pantalla="1";
            }else{
                pantalla=varPantalla;
            }
        } catch (Exception e) {
            pantalla="1";
        }


        if (pantalla.equals("1")){
            fragment=new PerfilProfesionalActivity();
            // The listener is attached later, so selecting the item here only highlights it.
            bottomNavigation.setSelectedItemId(R.id.action_Datos);
        }else if(pantalla.equals("2")){
            fragment=new PerfilProfesionalFotosActivity();
            bottomNavigation.setSelectedItemId(R.id.action_Foto);
        }else if(pantalla.equals("6")){
            fragment=new PerfilPaqueteActivity();
            bottomNavigation.setSelectedItemId(R.id.action_paquete);
        } else if(pantalla.equals("0")){
            bottomNavigation.setSelectedItemId(R.id.action_Cerrar);
            fragment=new CerrarActivity();
        }else{
            // An unknown code such as "4" still gets the data fragment but leaves the bar on its
            // default selection.
            fragment=new PerfilProfesionalActivity();
        }


        // Set before the add so the fragment can read the flag when it is created.
        Bundle args = new Bundle();
        args.putString("varOcultarMenu", "2");
        fragment.setArguments(args);

        fragmentManager.beginTransaction()
                .add(R.id.main_container_prof_pa, fragment)
                .commit();


        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        BottomNavigationView menuNavigation = findViewById(R.id.bottom_navigation_prof_pa);
                        AbrirEspera();
                        switch (item.getItemId()) {
                            case R.id.action_Datos:
                                fragment = new PerfilProfesionalActivity();
                                break;

                            case R.id.action_Foto:
                                fragment = new PerfilProfesionalFotosActivity();
                                break;
                            case R.id.action_paquete:
                                fragment = new PerfilPaqueteActivity();
                                break;

                            case R.id.action_Cerrar:
                                fragment = new CerrarActivity();
                                break;
                        }
                        // Rebuilt for each tap because every new fragment instance starts without
                        // arguments.
                        Bundle args = new Bundle();
                        args.putString("varOcultarMenu", "2");
                        fragment.setArguments(args);

                        fragmentManager.beginTransaction()
                                .replace(R.id.main_container_prof_pa, fragment)
                                .commit();
                        CerrarEspera();
                        return true;
                    }
                }
        );
    }


    //Ventana Espera inicio
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Dismisses only when the dialog is showing.
     */
    private  void  CerrarEspera() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }//Ventana Espera fin

}
