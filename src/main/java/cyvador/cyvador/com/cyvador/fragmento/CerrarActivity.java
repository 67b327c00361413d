/*
 * Shows a logout screen whose single button opens a confirmation dialog; accepting it unregisters
 * a local broadcast receiver, clears the stored user token through the database DAO, empties five
 * SharedPreferences files and opens FragmentoPrincipalActivity. onCreateView inflates the layout,
 * hides the action bar, gets the UsuarioDatabase singleton, wires the button and hides the
 * keyboard. The handlers later read the context, usuarioDatabase and frameCerrar fields, so they
 * depend on onCreateView having set them first.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.BuscarChatMedicoDetActivity;
import cyvador.cyvador.com.cyvador.FragmentoPrincipalActivity;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;

public class CerrarActivity extends Fragment {

    UsuarioDatabase usuarioDatabase;
    ActionBar actionBar;
    Button btn_cerrar;
    View frameCerrar;
    Context context;

    public CerrarActivity(){}

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_cerrar, container, false);

        // The cast requires the host activity to be an AppCompatActivity with a support action
        // bar. The icon and home settings are applied even though the bar is hidden on this
        // screen.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        context = getActivity();

        // If getInstance throws, the exception is only printed and usuarioDatabase stays null.
        try{
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        }catch(IOException e){
            e.printStackTrace();
        }

        frameCerrar = v.findViewById(R.id.frameCerrar);
        btn_cerrar = v.findViewById(R.id.btn_cerrar);

        // A click only opens the dialog; nothing is cleared until the dialog's positive button is
        // pressed.
        btn_cerrar.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                CerrarActivity.this.cargarConfirmacion();
            }
        });

        ocultarTeclado();

        return v;
    }

    /**
     * Asks the input method service to close the soft keyboard for the window that holds
     * frameCerrar; flag 0 adds no extra conditions.
     */
    private void ocultarTeclado(){
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(frameCerrar.getWindowToken(), 0);
    }

    //Metodo para mostrar ventana de confirmación
    private void cargarConfirmacion(){
        AlertDialog.Builder dialogo = new AlertDialog.Builder(getActivity());
        dialogo.setTitle("Cerrar Sesión");
        dialogo.setMessage("¿ Está seguro de cerrar sesión ?");
        // With cancelable off, the back key and outside touches don't close the dialog, so the
        // user must choose Aceptar or Cancelar.
        dialogo.setCancelable(false);
        dialogo.setPositiveButton("Aceptar", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogo, int i) {
                CerrarActivity.this.cerrarSesion();
            }
        });
        dialogo.setNegativeButton("Cancelar", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CerrarActivity.this.cancelar();
            }
        });
        dialogo.show();
    }

    /**
     * Runs in a fixed order: receiver, stored token, preferences, then the new screen, so the
     * preferences are empty when that screen starts.
     */
    private void cerrarSesion(){

        BuscarChatMedicoDetActivity buscarChatMedicoDetActivity = new BuscarChatMedicoDetActivity();

        LocalBroadcastManager.getInstance(context).unregisterReceiver(buscarChatMedicoDetActivity.mMessageReceiver);

        usuarioDatabase.getUsuarioDao().updateLimpiarToken();

        // commit() writes synchronously, so the files are empty before
        // startActivity runs.
        getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("Busqueda", Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences("PerProfEsp", Context.MODE_PRIVATE).edit().clear().commit();


        // The intent sets no flags, so the current activity remains on the back stack under the
        // new one.
        startActivity(new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class));
    }

    /**
     * Does nothing on purpose; the AlertDialog closes itself when either button is pressed.
     */
    public void cancelar(){}
}
