/*
 * Builds the option-selection screen. onCreate turns on the options menu, then onCreateView
 * inflates the layout, hides the action bar, checks for a stored token and wires two image
 * buttons. Both buttons launch BuscarCronogramaActivity and differ only in the "busquedaSubasta"
 * extra they put on the Intent. The user name and id fields are read from the "Acceso" preferences
 * only when a usable token is found.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cyvador.cyvador.com.cyvador.FragmentoPrincipalActivity;
import cyvador.cyvador.com.cyvador.R;

public class SeleccionarOpcionActivity extends Fragment {



    int pantalla;
    ActionBar actionBar;
    EditText edt_usuario, edt_contraseña;
    TextView tv_Mensaje;
    ProgressDialog progressDialog;
    String var_userID = null;
    String varToken = null;
    String var_NombreUsu = null;
    ImageView imgBtnBusqueda, imgBtnSubasta;


    public SeleccionarOpcionActivity() {

    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_seleccionar_opcion, container, false);



        // Obtenemos el objeto que contiene el control de la barra de accion
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Ocultamos la barra y habilitamos el boton(icono de la aplicacion)
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        // Elegimos el logo que vamos a mostrar en la barra
        actionBar.setIcon(R.drawable.logochico2);

        //Recupera datos preferencias
        SharedPreferences sharedPreference = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);
        // getString returns the default "token" when the key is missing, so a missing entry and a
        // stored literal "token" both take the redirect branch below, just as null or an empty
        // value do.
        varToken = sharedPreference.getString("token", "token");
        // Sin token valido se vuelve a la pantalla principal
        if (varToken == null || varToken.equals("") || varToken.equals("token") ) {
            // Starting the main activity does not end this method: the remaining setup still runs,
            // and var_NombreUsu and var_userID stay null in this case.
            Intent i = new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(i);
        }
        else {

            var_NombreUsu = sharedPreference.getString("nombreUsu", "nombreUsu");
            var_userID = sharedPreference.getString("userid", "userid");

        }
        // Esconde el teclado por defecto
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);



        imgBtnBusqueda = view.findViewById(R.id.imgBtnBusqueda);
        imgBtnSubasta = view.findViewById(R.id.imgBtnSubasta);

        imgBtnBusqueda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity().getApplicationContext(), BuscarCronogramaActivity.class);
                // "1" identifies the search button; the other button sends "2" to the same
                // activity, which is the only way the target can tell the two apart.
                i.putExtra("busquedaSubasta", "1");
                startActivity(i);
            }
        });

        imgBtnSubasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity().getApplicationContext(), BuscarCronogramaActivity.class);
                i.putExtra("busquedaSubasta", "2");
                startActivity(i);
            }
        });



        return view;
    }


    public void onCreate(Bundle savedInstanceState) {

        // Habilitar uso de Menu
        super.onCreate(savedInstanceState);
        // Without this flag the host does not call this fragment's onCreateOptionsMenu and
        // onOptionsItemSelected below.
        setHasOptionsMenu(true);
    }



    /**
     * Adds no items of its own, so the menu holds only what the superclass and the host activity
     * supply.
     */
    public  void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Handles no item itself; every selection falls through to the default handling and its return
     * value.
     */
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }


}
