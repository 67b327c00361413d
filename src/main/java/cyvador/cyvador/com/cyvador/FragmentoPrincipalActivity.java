/*
 * Shows the entry screen: two login fragments in one container, switched by a bottom navigation
 * bar while the action bar stays hidden. The "pantalla" extra picks the first fragment. A value of
 * "1" or no extra gives LoginActivity with the Agenda item selected, and "2" gives
 * LoginProfesionalActivity with the Bom item selected. Menu taps then replace the container's
 * fragment and set both items' checked states by position, with the shared wait dialog shown
 * around the swap.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentoPrincipalActivity extends AppCompatActivity {
    private Fragment fragment;
    private BottomNavigationView bottomNavigation;
    private FragmentManager fragmentManager;
    /**
     * Created in onCreate but not passed to any fragment in this class.
     */
    Bundle args;

    boolean mHasActionBar;
    boolean mOverlayActionBar;

    ProgressDialog progressDialog;
    ActionBar actionBar;

    String varPantalla="0";
    String pantalla="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmento_principal);
        args = new Bundle();

        actionBar = getSupportActionBar();
        // Hidden here and hidden again on every tap, so the login screens never show the action
        // bar.
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        progressDialog = new ProgressDialog(this,R.style.NewDialog);

        fragmentManager= getSupportFragmentManager();
        bottomNavigation=findViewById(R.id.bottom_navigation_prin);
        //origen
        try {
            // A missing extra makes getStringExtra return null, which maps to "1", as does any
            // exception.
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
            fragment=new LoginActivity();
            // The listener is set further down, so this call only marks the item as selected and
            // does not run the switch below.
            bottomNavigation.setSelectedItemId(R.id.action_Agenda);

        }else if (pantalla.equals("2")){
            fragment=new LoginProfesionalActivity();
            bottomNavigation.setSelectedItemId(R.id.action_Bom);

        }

        // A recreated Activity gets its shown fragment back from the saved state.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.principal_container, fragment)
                    .commit();
        }

        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener(){
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        BottomNavigationView menuNavigation=findViewById(R.id.bottom_navigation_prin);
                        AbrirEspera();
                        switch (item.getItemId()){
                            case R.id.action_Agenda:
                                item.isEnabled();
                                actionBar = getSupportActionBar();
                                actionBar.hide();
                                fragment=new LoginActivity();
                                // Items are checked by menu position, so Agenda must be item 0 and
                                // Bom item 1 in the menu resource.
                                menuNavigation.getMenu().getItem(0).setChecked(true);
                                menuNavigation.getMenu().getItem(1).setChecked(false);
                                break;

                            case R.id.action_Bom:
                                item.isEnabled();
                                actionBar = getSupportActionBar();
                                actionBar.hide();
                                fragment=new LoginProfesionalActivity();
                                menuNavigation.getMenu().getItem(0).setChecked(false);
                                menuNavigation.getMenu().getItem(1).setChecked(true);
                                break;
                        }
                        fragmentManager.beginTransaction()
                                .replace(R.id.principal_container,fragment)
                                .commit();

                        CerrarEspera();
                        // Returning true lets the bar show the tapped item as selected.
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
     * Dismisses only if the dialog is currently showing.
     */
    private  void  CerrarEspera() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        };
    }//Ventana Espera fin
}
