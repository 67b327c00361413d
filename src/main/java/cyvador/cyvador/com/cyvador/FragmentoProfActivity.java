/*
 * Hosts the professional's main screens in one of two layouts, each with its own container and
 * bottom navigation bar. The "pantalla" extra picks the first fragment and menu item. Code "4"
 * switches to the profile layout and sets nuevo to 1, and nuevo then decides which container
 * receives fragments and which listener handles the menu. In the main layout a Datos tap starts
 * FragmentoProfPerfilActivity instead of swapping a fragment, while the other handled taps replace
 * the container's fragment.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.fragmento.CerrarActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentoProfActivity extends AppCompatActivity {
    private BottomNavigationView bottomNavigation;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    /**
     * 0 means the main layout and 1 the profile layout chosen by pantalla "4"; only onCreate sets
     * it.
     */
    int nuevo=0;
    Bundle args;

    ProgressDialog progressDialog;

    String varPantalla="0";
    String pantalla="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmento_prof);

        progressDialog = new ProgressDialog(this,R.style.NewDialog);

        fragmentManager= getSupportFragmentManager();
        bottomNavigation=findViewById(R.id.bottom_navigation_prof);
        // Shown explicitly here because the "4" branch hides this bar before loading the other
        // layout.
        bottomNavigation.setVisibility(View.VISIBLE);

        try {
            // A missing extra gives null from getStringExtra and maps to "1", as does any
            // exception, so a plain launch opens BuscarCitaActivity.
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
            fragment=new BuscarCitaActivity();
            // The listener is not attached yet, so this only highlights the item and does not
            // trigger a fragment swap.
            bottomNavigation.setSelectedItemId(R.id.action_Citas);
        }else if(pantalla.equals("0")){
            fragment=new CerrarActivity();
            bottomNavigation.setSelectedItemId(R.id.action_Cerrar);
        }else if(pantalla.equals("3")){
            fragment=new BuscarHistorialActivity();
            bottomNavigation.setSelectedItemId(R.id.action_Historia);
        }else if(pantalla.equals("5")){
            fragment=new BuscarChatMedicoActivity();
            bottomNavigation.setSelectedItemId(R.id.action_ChatMedico);
        }else if(pantalla.equals("4")){
            nuevo=1;
            bottomNavigation.setVisibility(View.GONE);
            // A second setContentView replaces the whole view tree, so the navigation bar must be
            // looked up again in the new layout before use.
            setContentView(R.layout.activity_fragmento_prof_perfil);

            bottomNavigation=findViewById(R.id.bottom_navigation_prof_perfil);
            bottomNavigation.setVisibility(View.VISIBLE);

            fragment=new PerfilProfesionalActivity();
            args = new Bundle();
            // Only this first profile fragment gets a "dato" argument; fragments created later
            // from the menu get none.
            args.putString("dato", "");
            fragment.setArguments(args);
        }

        // nuevo decides both the container and the menu actions. 0 uses main_container_prof; 1
        // uses main_container_prof_perfil. A recreated screen already has its fragment back from
        // the saved state, so the first fragment is added only on a fresh start.
        if (nuevo==0){
            if (savedInstanceState==null){
                fragmentManager.beginTransaction()
                        .add(R.id.main_container_prof, fragment)
                        .commit();
            }

            bottomNavigation.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                            // Only the Datos case sets this flag; it chooses between starting an
                            // activity and swapping the fragment.
                            boolean nuevaActivity=false;
                            AbrirEspera();
                            switch (item.getItemId()){
                                case R.id.action_Citas:
                                    fragment=new BuscarCitaActivity();
                                    break;
                                case R.id.action_Historia:
                                    fragment=new BuscarHistorialActivity();
                                    break;
                                case R.id.action_Datos:
                                    nuevaActivity=true;
                                    break;
                                case R.id.action_ChatMedico:
                                    fragment=new BuscarChatMedicoActivity();
                                    break;
                                case R.id.action_Cerrar:
                                    fragment=new CerrarActivity();
                                    break;
                            }

                            // On this path the fragment swap is skipped; the wait dialog is
                            // closed once the new activity is started.
                            if (nuevaActivity){
                                // On this path the fragment field keeps its previous value, so the
                                // main container goes on showing what it showed before.
                                Intent actividad = new Intent(getApplicationContext(), FragmentoProfPerfilActivity.class);
                                startActivity(actividad);
                                CerrarEspera();
                            }else {
                                fragmentManager.beginTransaction()
                                        .replace(R.id.main_container_prof,fragment)
                                        .commit();

                                CerrarEspera();
                            }
                            return  true;
                        }
                    }
            );
        }else{
            // Same rule as the main layout: the first fragment is added only on a fresh start, and
            // here it goes into the profile container.
            if (savedInstanceState==null){
                fragmentManager.beginTransaction()
                        .add(R.id.main_container_prof_perfil, fragment)
                        .commit();
            }

            // Looks up the profile bar again; it is the same view already found in the "4" branch.
            bottomNavigation=findViewById(R.id.bottom_navigation_prof_perfil);
            bottomNavigation.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            AbrirEspera();
                            switch (item.getItemId()){
                                case R.id.action_CV:
                                    // In this layout the CV item opens BuscarCitaActivity.
                                    fragment=new BuscarCitaActivity();
                                    break;
                                case R.id.action_Especialidad:
                                    fragment=new BuscarHorarioActivity();
                                    break;
                                case R.id.action_Datos:
                                    fragment=new PerfilProfesionalActivity();
                                    break;
                                case R.id.action_Cerrar:
                                    fragment=new CerrarActivity();
                                    break;
                            }

                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_container_prof_perfil,fragment)
                                    .commit();

                            CerrarEspera();
                            return  true;
                        }
                    }
            );
        }
    }

    //Ventana Espera inicio
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Dismisses only when the dialog is showing, so a second call has no effect.
     */
    private  void  CerrarEspera() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }//Ventana Espera fin
}
