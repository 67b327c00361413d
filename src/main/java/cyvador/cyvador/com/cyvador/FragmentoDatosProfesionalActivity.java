/*
 * Hosts one of several fragments for a chosen professional in a single container, and a bottom
 * navigation bar swaps between them. onCreate picks the first fragment from the "pantalla" extra
 * and copies the professional's details from the launching intent into that fragment's arguments.
 * When a PersonID arrives, it also writes those details to the local user database under the
 * stored user's ID. After that, each menu tap builds a new fragment and replaces the container's
 * content, with a non-cancelable wait dialog shown around the swap.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.fragmento.CerrarAtrasActivity;
import cyvador.cyvador.com.cyvador.fragmento.ChatPacienteActivity;
import cyvador.cyvador.com.cyvador.fragmento.LaboralActivity;
import cyvador.cyvador.com.cyvador.fragmento.RegistrarCitaActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.util.List;

public class FragmentoDatosProfesionalActivity extends AppCompatActivity {
    private BottomNavigationView bottom_navigation_profesional;
    private Fragment fragment;
    private FragmentManager fragmentManager;

    Context context;
    ProgressDialog progressDialog;
    ActionBar actionBar;

    /**
     * Raw "pantalla" extra as read from the intent; pantalla below holds the resolved code that
     * chooses the first fragment.
     */
    String varPantalla="0";
    UsuarioDatabase usuarioDatabase;
    String var_userID=null;

    String pantalla="0";
    String varPais;
    String varDepa;
    String varProv;
    String varDitrito;

    String var_PersonID;
    String var_nomMedico;
    String varRanking;
    String varVotantes;
    String var_PerProfesionEsp_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmento_datos_profesional);
        actionBar=getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        context=this;
        try {
            usuarioDatabase=UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A single dialog instance is reused by every AbrirEspera and CerrarEspera pair.
        progressDialog = new ProgressDialog(this,R.style.NewDialog);

        fragmentManager= getSupportFragmentManager();
        bottom_navigation_profesional=findViewById(R.id.bottom_navigation_profesional);

        // getStringExtra returns null when the extra is missing, so a missing extra and any
        // exception both resolve to "1". For example, a plain launch with no extras opens
        // RegistrarCitaActivity.
        try {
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
            fragment=new RegistrarCitaActivity();
        }else if(pantalla.equals("0")){
            fragment=new CerrarAtrasActivity();
        }else if(pantalla.equals("2")){
            fragment=new BuscarCronogramaEstudioActivity();
        }else if(pantalla.equals("3")){
            fragment=new LaboralActivity();
        }else if(pantalla.equals("5")){
            // The listener is attached further down, so this call only highlights the Chat item;
            // the fragment itself comes from the next line.
            bottom_navigation_profesional.setSelectedItemId(R.id.action_Chat);
            fragment=new ChatPacienteActivity();
        }else{
            fragment=new RegistrarCitaActivity();
        }

        //solo en variables +++++++++++++++++++++++++

        List<UsuarioBD> usuario = usuarioDatabase.getUsuarioDao().loadFullName();//cargando ID actual en la bd
        // The first row returned by loadFullName supplies the current user's ID, which keys the
        // database update below.
        var_userID = usuario.get(0).getUserID();
        var_PersonID =getIntent().getStringExtra("PersonID");
        var_nomMedico =getIntent().getStringExtra("nomMedico");
        var_PerProfesionEsp_ID =getIntent().getStringExtra("PerProfesionEsp_ID");
        varPais =getIntent().getStringExtra("varPais");
        varDepa =getIntent().getStringExtra("varDepa");
        varProv =getIntent().getStringExtra("varProv");
        varDitrito =getIntent().getStringExtra("varDitrito");
        varRanking=getIntent().getStringExtra("ranking");
        varVotantes=getIntent().getStringExtra("votantes");


        //pasar valiables
        Bundle args = new Bundle();
        // Only the first fragment receives these arguments; fragments built later from the menu
        // start with none. The key written here is "NomMedico", while the extra read above is
        // "nomMedico".
        args.putString("PersonID", var_PersonID);
        args.putString("NomMedico", var_nomMedico);
        args.putString("PerProfesionEsp_ID", var_PerProfesionEsp_ID);
        args.putString("varPais", varPais);
        args.putString("varDepa", varDepa);
        args.putString("varProv", varProv);
        args.putString("varDitrito", varDitrito);
        args.putString("ranking", varRanking);
        args.putString("votantes", varVotantes);

        // Arguments are attached before the transaction below adds the fragment, so it can read
        // them when it is created.
        fragment.setArguments(args);
        //solo en variables +++++++++++++++++++++++++-------


        if (var_PersonID != null) usuarioDatabase.getUsuarioDao().updateDatosMedicoDB(
                var_userID
                , var_PersonID
                , var_PerProfesionEsp_ID
                ,var_nomMedico
                , varRanking
                , varVotantes);

        // Uses add because the container is still empty on first creation; later swaps use
        // replace. A recreated activity keeps the fragment the system restores.
        if (savedInstanceState == null) fragmentManager.beginTransaction()
                .add(R.id.main_container_Datos_Profesionales, fragment)
                .commit();


        // Each tap reassigns the shared fragment field and replaces whatever the container
        // currently shows with that new instance.
        bottom_navigation_profesional.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // The dialog is shown first and dismissed after the replace is committed.
                        // commit only schedules the transaction, so the dialog closes within this
                        // same call.
                        AbrirEspera();

                        switch (item.getItemId()){
                            case R.id.action_Citas:
                                actionBar = getSupportActionBar();
                                actionBar.show();
                                fragment=new RegistrarCitaActivity();
                                break;
                            case R.id.action_CV:
                                actionBar = getSupportActionBar();
                                actionBar.show();
                                fragment=new BuscarCronogramaEstudioActivity();
                                break;
                            case R.id.action_Laboral:
                                actionBar = getSupportActionBar();
                                actionBar.show();
                                fragment=new LaboralActivity();
                                break;
                            case R.id.action_Chat:
                                actionBar = getSupportActionBar();
                                actionBar.show();
                                fragment=new ChatPacienteActivity();
                            break;
                            case R.id.action_Cerrar:
                                actionBar = getSupportActionBar();
                                actionBar.show();
                                fragment=new CerrarAtrasActivity();
                                break;
                        }
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_container_Datos_Profesionales,fragment)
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
     * Dismisses only while the dialog is showing, so calling it when nothing is shown does
     * nothing.
     */
    private  void  CerrarEspera() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }//Ventana Espera fin
}
