/*
 * Shows a logout screen that keeps the action bar visible with an options menu and also handles
 * the back key. The button opens a confirmation dialog; accepting it clears the stored token
 * through the DAO, empties five SharedPreferences files and starts FragmentoPrincipalActivity. The
 * menu item action_Seleccionar opens FragmentoActivity, and releasing the back key opens
 * FragmentoDatosProfesionalActivity, each with the extra "pantalla" set to "1". onCreateView must
 * run before the handlers, because it sets context, usuarioDatabase and frameCerrarAtras.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.FragmentoDatosProfesionalActivity;
import cyvador.cyvador.com.cyvador.FragmentoPrincipalActivity;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;

public class CerrarAtrasActivity extends Fragment {

    UsuarioDatabase usuarioDatabase;
    ActionBar actionBar;
    Button btn_cerrar;
    View frameCerrarAtras;
    Context context;
    /**
     * Set only in onOptionsItemSelected and sent as the String extra "pantalla".
     */
    int pantalla;

    public CerrarAtrasActivity(){}

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_cerrar_atras, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        //Referenciar al action bar para establecer la imagen del sistema
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        context = getActivity();

        try{
            // If getInstance throws, the exception is only printed and usuarioDatabase stays null.
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        }catch(IOException e){
            e.printStackTrace();
        }

        frameCerrarAtras = v.findViewById(R.id.frameCerrarAtras);
        btn_cerrar = v.findViewById(R.id.btn_cerrar);

        btn_cerrar.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                CerrarAtrasActivity.this.cargarConfirmacion();
            }
        });

        ocultarTeclado();

        return v;
    }

    private void ocultarTeclado(){
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard for the window that holds frameCerrarAtras; flag 0 adds no
        // extra conditions.
        in.hideSoftInputFromWindow(frameCerrarAtras.getWindowToken(), 0);
    }

    //Metodo para mostrar ventana de confirmación
    private void cargarConfirmacion(){
        AlertDialog.Builder dialogo = new AlertDialog.Builder(getActivity());
        dialogo.setTitle("Cerrar Sesión");
        dialogo.setMessage("¿ Está seguro de cerrar sesión ?");
        // The back key and outside touches can't dismiss the dialog; one of its two buttons must
        // be chosen.
        dialogo.setCancelable(false);
        dialogo.setPositiveButton("Aceptar", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogo, int i) {
                CerrarAtrasActivity.this.cerrarSesion();
            }
        });
        dialogo.setNegativeButton("Cancelar", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CerrarAtrasActivity.this.cancelar();
            }
        });
        dialogo.show();
    }

    /**
     * Clears the token before the preferences and opens the next screen last, so every cleared
     * value is gone when FragmentoPrincipalActivity starts.
     */
    private void cerrarSesion(){

        usuarioDatabase.getUsuarioDao().updateLimpiarToken();

        // commit() writes synchronously, so the files are empty before the
        // next screen starts.
        getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("Busqueda", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("PerProfEsp", Context.MODE_PRIVATE).edit().clear().commit();


        // No intent flags are set, so the current activity stays on the back stack.
        startActivity(new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class));
    }

    /**
     * Left empty; the dialog dismisses itself on any button press.
     */
    public void cancelar(){}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.bottom_navigation_main_paciente, menu);
        super.onCreateOptionsMenu(menu,inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Only action_Seleccionar is handled here; every item, handled or not, still reaches the
        // superclass, and its result is returned.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_Seleccionar) {
            pantalla = 1;
            Intent intentChat = new Intent(getActivity(),FragmentoActivity.class);
            // Concatenation turns the int 1 into the String "1", so the extra is sent as a String,
            // not an int.
            intentChat.putExtra("pantalla",pantalla+"");
            startActivity(intentChat);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        // The view must be focusable in touch mode and hold focus, or it would not receive key
        // events and the listener below would never see the back key. The listener is reattached
        // on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event){
                // Acts only on the release of the back key. Returning true consumes that event, so
                // the default back handling is skipped and FragmentoDatosProfesionalActivity opens
                // instead.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    Intent intent = new Intent(CerrarAtrasActivity.this.getContext(),FragmentoDatosProfesionalActivity.class);
                    intent.putExtra("pantalla","1");
                    startActivity(intent);
                    return true;
                }
                // Other keys, and the press-down half of the back key, are left unhandled.
                return false;
            }
        });
    }
}
