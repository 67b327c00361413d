/*
 * A search screen for history records: the user picks a speciality and a client, and Buscar opens
 * BuscarHistorialDetActivity with those choices as extras. On creation it reads the token and role
 * from the "AccesoProf" preferences and derives var_MedicoID. It shows a waiting dialog and
 * asynchronously loads the specialities for profession "1", and the reply closes the dialog.
 * Typing four or more characters queries matching clients. The chosen client's id and name stay in
 * fields shared by the text watcher, the item-click handler and the clear button. The options menu
 * and the back key both reopen FragmentoProfActivity with a "pantalla" extra.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.Adapter.ClienteAdapter;
import cyvador.cyvador.com.cyvador.Adapter.EspecialidadAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProfesionAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.Profesion;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields carry the current filter between the asynchronous callbacks and the click handlers,
 * so each handler reads whatever the last callback or user action left in them.
 */
public class BuscarHistorialActivity extends Fragment {
    String var_userID = null;
    String var_MedicoID = null;
    String varToken = null;
    String var_NombreUsu = null;
    String par_Empre_id = "-1";
    String varProfesionID = null;
    String varProfesionDesc = null;
    String varEspecialidadDesc = null;
    /**
     * The value "-1" means no client is chosen. Picking a suggestion sets it, and the clear button
     * and any edit that makes the text differ from var_nombre reset it.
     */
    String var_ClienteID = "-1";
    String varEspecialidadID = null;
    /**
     * Holds the name of the picked client. The text watcher compares the raw field text against
     * it, and GuardarAccceso saves it under "nombreEmpre".
     */
    String var_nombre = null;
   Button btn_Buscar;
   ImageButton btn_limpiar;
    AutoCompleteTextView autocomplete;
    Spinner spi_Profesion;
    Spinner spi_Especialidad;
    ProgressDialog progressDialog;
    ActionBar actionBar;
    CardView panel_Almacen;
    /**
     * Set by onOptionsItemSelected just before it is sent as a string extra.
     */
    int pantalla;


    //  fragment del fragmento Actual
    private Fragment fragment;
    //  FragmentManager para saber como manejar los fragment.
    private FragmentManager fragmentManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View vista = inflater.inflate(R.layout.activity_buscar_historial,container,false);
        // The dialog is created before the try block, so AbrirEspera and CerrarEspera always have
        // an instance to work on.
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        // TOOLBAR

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Hides the host activity's action bar; the icon settings only take effect if another
        // screen shows the bar again.
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        // para que quede todo limpio
        getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE).edit().clear().commit();

        //CARDVIEW

        panel_Almacen   = vista.findViewById(R.id.panel_Almacen);

        // SPINNER
        spi_Profesion    = vista.findViewById(R.id.spi_Profesion);
        spi_Especialidad = vista.findViewById(R.id.spi_Especialidad);

        //Botones

        btn_Buscar      = vista.findViewById(R.id.btn_Buscar);
        btn_limpiar     = vista.findViewById(R.id.btn_limpiar);

        // autocompletar clientes

        autocomplete    = vista.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Digite Apellido");

        //////////////////////////   INICIO CODIGO ANDROID ///////////////////////////////////

        try {

            // Clears the "perfil" preferences again, the same as the call above.
            LimpiarSession();
            // The dialog cannot be cancelled, so it stays until cargarEspacialidad's callback
            // calls CerrarEspera, on success or on failure.
            AbrirEspera();
            ocultarTeclado();

            // rescatar informacion perfil
            SharedPreferences prefs = getActivity().getSharedPreferences("AccesoProf",Context.MODE_PRIVATE);
            // The default "token" marks a missing key, so a missing token and an empty stored
            // token both lead to FragmentoPrincipalActivity.
            varToken = prefs.getString("token","token");

            if(varToken.equals("") || varToken.equals("token") ){

                Intent intent = new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class);
                // Starting the activity does not end this method, so the code after the if/else
                // still runs.
                startActivity(intent);

            }else {

                var_NombreUsu = prefs.getString("nombreUsu","nombreUsu");
                var_userID = prefs.getString("userid","userid");
                String var_rolID = prefs.getString("rolID", "rolID");

                    // Role "1" sends "-1" as the doctor id to the client and speciality queries.
                    // Any other role sends its own id: for example, rolID "3" with userid "57"
                    // gives var_MedicoID "57".
                    if (var_rolID.equals("1")) { // Administrador

                        var_MedicoID = "-1";


                    } else { // Si es médico

                        var_MedicoID = var_userID;

                    }

            }

            //FUNCIONES DE EVENTOS

            varProfesionID   = "1";
            // The profession is set here to id "1" and description "Medicos". These values go to
            // the detail screen unless the listener in setearAdaptador_Profesion replaces them.
            varProfesionDesc = "Medicos";
            // The reply fills the speciality spinner, and the spinner's first automatic selection
            // sets varEspecialidadID.
            cargarEspacialidad(var_MedicoID,varProfesionID);

            btn_Buscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LimpiarSession();
                    // Writes the client name and speciality to "Acceso" before the next screen
                    // starts, because commit writes synchronously.
                    GuardarAccceso();
                    ocultarTeclado();

                    //  INTENT EXPLICITO para llamar al siguiente activity

                    Intent buscarHistorialDetActivity = new Intent(getContext(), BuscarHistorialDetActivity.class);

                    // varEspecialidadID is still null if the speciality request failed or returned
                    // nothing to select.
                    buscarHistorialDetActivity.putExtra("Profesion"        , varProfesionID);
                    buscarHistorialDetActivity.putExtra("Especialidad"     , varEspecialidadID);
                    // "-1" when no client has been picked, after the clear button or once the text
                    // is not the picked name.
                    buscarHistorialDetActivity.putExtra("clienteID"        , var_ClienteID);
                    buscarHistorialDetActivity.putExtra("ProfesionDesc"    , varProfesionDesc);
                    buscarHistorialDetActivity.putExtra("EspecialidadDesc" , varEspecialidadDesc);

                    startActivity(buscarHistorialDetActivity);
                }
            });


            // Tapping the panel background only dismisses the keyboard.
            panel_Almacen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });


            autocomplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The query uses the trimmed, upper-cased text, while the check below compares
                    // the raw text with the picked name.
                    String newTexto = s.toString().trim().toUpperCase();
                    // Text other than the picked client's name drops the picked client.
                    if (!s.toString().equals(var_nombre)) var_ClienteID = "-1";

                    // This matches setThreshold(4): "PERE" sends a request and "PER" does not.
                    // Every further change at four or more characters sends another request and
                    // clears "perfil" again.
                    if(newTexto.length() >=4){

                        // FUNCION PARA FILTRAR CLIENTES
                        cargarClientes(newTexto);
                        LimpiarSession();
                        ocultarTeclado();

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btn_limpiar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //llamar funcion limpiar objetos visuales
                    CargarObjetos(null,"-1");
                    LimpiarSession();
                    ocultarTeclado();

                }
            });



        } catch (Exception ex){

        }

        return vista;
    }

    private void LimpiarSession(){

        // para que quede todo limpio
        getActivity().getSharedPreferences("perfil",Context.MODE_PRIVATE).edit().clear().commit();

    }

    private void ocultarTeclado(){
        // The keyboard is hidden through the autocomplete's window token, which works whichever
        // view has focus in that window.
        InputMethodManager inputMethodManager =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE );

        inputMethodManager.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
    }

    private void AbrirEspera(){

        // The dialog cannot be cancelled, so the user cannot use the screen until a callback
        // closes it.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void CerrarEspera(){
        // CerrarEspera is called from several callbacks, so this check makes repeated calls
        // harmless.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }

    // filtrar cliente segun texto
    private void cargarClientes(String varTexto) {

        // Retrofit runs the call in the background and delivers the result on the main thread. The
        // doctor id limits the clients to that doctor, or "-1" for an administrator.
        ApiClient.getMyApiClient().getMedicoCliente(var_MedicoID,varTexto,varToken).enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {
                // isAdded skips the UI update once the fragment is detached. An unsuccessful HTTP
                // status is ignored, and no dialog needs closing because the client search never
                // opens one.
                if (response.isSuccessful() && isAdded()){
                    ArrayList<Cliente> datos = response.body();

                    setearAdaptador_Cliente(datos);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                // String.valueOf logs "null" instead of failing when the exception has no message.
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    private void setearAdaptador_Cliente(ArrayList<Cliente> datosListaSpinner) {
        // The application context is passed so the adapter does not hold the activity.
        Context context = getActivity().getApplicationContext();

        ClienteAdapter clienteAdapter = new ClienteAdapter(context,datosListaSpinner);

        // The list arrives after typing has stopped, so showDropDown forces the suggestions open
        // without waiting for another keystroke.
        autocomplete.setThreshold(4);
        autocomplete.setAdapter(clienteAdapter);
        autocomplete.showDropDown();
        // Each response installs a fresh listener that reads from the adapter currently set.
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The item comes from the adapter's current list at the clicked position.
                Cliente cliente = (Cliente) parent.getAdapter().getItem(pos);

                var_ClienteID = cliente.getClienteID();
                var_nombre    = cliente.getNombre();

                //llamar funcion limpiar objetos visuales
                CargarObjetos(var_nombre,var_ClienteID);
                ocultarTeclado();
            }
        });

    }
    /**
     * The id is assigned before setText, because setText fires the text watcher, which may reset
     * var_ClienteID.
     */
    private void CargarObjetos(String nombre, String id) {

        var_ClienteID   = id;

        autocomplete.setText(nombre);

    }


    //------------ COMBOS que se llenan ---- por ahora no------------


    private void cargarProfesion() {

        // Loads the professions into the profession spinner. The waiting dialog is closed on
        // success, on an HTTP error or on failure.
        ApiClient.getMyApiClient().getProfesion(varToken).enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if (response.isSuccessful() && isAdded()){
                    ArrayList<Profesion> datos = response.body();

                    setearAdaptador_Profesion(datos);
                }
                // Called outside the success check, so an error response also closes the dialog.
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();

            }
        });
    }
    private void setearAdaptador_Profesion(ArrayList<Profesion> datosListaSpinner) {
        Context context = getActivity().getApplicationContext();

        ProfesionAdapter profesionAdapter = new ProfesionAdapter(context,datosListaSpinner);
        spi_Profesion.setPrompt("Seleccione Profesion");
        spi_Profesion.setAdapter(profesionAdapter);

        // A Spinner reports its first item as selected once the adapter is laid out. This reloads
        // specialities for the first profession without any user action.
        spi_Profesion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("SPINNER", "SE PULSO: " + ((Profesion) spi_Profesion.getSelectedItem()).getProfesionID() + " - " + parent.getItemAtPosition(position));
                varProfesionID   = (((Profesion) spi_Profesion.getSelectedItem()).getProfesionID().toString());
                varProfesionDesc = (((Profesion) spi_Profesion.getSelectedItem()).getDesProfesion().toString());

                // Each profession change reloads the speciality spinner, and the reply replaces
                // the speciality list and selection.
                cargarEspacialidad(var_MedicoID,varProfesionID);
                ocultarTeclado();
                CerrarEspera();
            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }

    /**
     * Takes the doctor and profession ids as parameters, so both the startup call and the
     * profession listener can pass their own values.
     */
    private void cargarEspacialidad(String p_MedicoID,String p_ProfesionID) {

        ApiClient.getMyApiClient().getEspecialidadMed(p_MedicoID,p_ProfesionID,varToken).enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {
                if (response.isSuccessful() && isAdded()){
                    ArrayList<Especialidad> datos = response.body();

                    setearAdaptador_Especialidad(datos);
                }
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }
    private void setearAdaptador_Especialidad(ArrayList<Especialidad> datosListaSpinner) {
        Context context = getActivity().getApplicationContext();

        EspecialidadAdapter especialidadAdapter = new EspecialidadAdapter(context,datosListaSpinner);
        spi_Especialidad.setPrompt("Seleccione Especialidad");
        spi_Especialidad.setAdapter(especialidadAdapter);

        // The first speciality is selected automatically when the adapter is set, so
        // varEspecialidadID and its description get values before the user touches the spinner.
        spi_Especialidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("SPINNER", "SE PULSO: " + ((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID() + " - " + parent.getItemAtPosition(position));
                varEspecialidadID   = (((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID().toString());
                varEspecialidadDesc = (((Especialidad) spi_Especialidad.getSelectedItem()).getDesEspecialidad().toString());
                ocultarTeclado();
                CerrarEspera();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }

    /**
     * Writes to "Acceso", a different file from the "AccesoProf" read at startup and the "perfil"
     * cleared by LimpiarSession. A null var_nombre is stored as a null string.
     */
    private void GuardarAccceso() {



        SharedPreferences.Editor editor = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE).edit();

        editor.putString("nombreEmpre",                  var_nombre);
        editor.putString("varEspecialidadID"    ,        varEspecialidadID);
        editor.commit();
    }
    ///------------------------------BARRA DEL CAJON ---------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        // Adds no items here; the parent inflates nothing.
        super.onCreateOptionsMenu(menu,inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case opens FragmentoProfActivity with pantalla as a string: Seleccionar "1", Cerrar
        // "0", Horario "2" and Citas "3". Every item, handled or not, then returns the parent's
        // result.
        switch (item.getItemId()) {
            case R.id.action_Seleccionar:
                pantalla = 1;

                Intent intent1 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent1.putExtra("pantalla", "" + pantalla);
                startActivity(intent1);


                break;

            case R.id.action_Cerrar:

                pantalla = 0;

                Intent intent = new Intent(getActivity(), FragmentoProfActivity.class);
                intent.putExtra("pantalla", "" + pantalla);
                startActivity(intent);


                break;

            case  R.id.action_Horario:
                // pantallas a Mostrar segun el nav_item selecionado
                pantalla = 2;

                Intent intent2 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent2.putExtra("pantalla", "" + pantalla);
                startActivity(intent2);

                break;
            case R.id.action_Citas:
                // pantallas a Mostrar segun el nav_item selecionado
                pantalla = 3;

                Intent intent3 = new Intent(getActivity(), FragmentoProfActivity.class);
                intent3.putExtra("pantalla", "" + pantalla);
                startActivity(intent3);

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // LOGICA DEL BOTON ATRAS

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused, or the key listener below receives no back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP opens the activity once per press. Returning true
                // consumes the key, so the default back handling does not run, and the extra "1"
                // matches the Seleccionar menu item.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    Intent intent = new Intent(getContext(), FragmentoProfActivity.class);
                    intent.putExtra("pantalla", "1");
                    startActivity(intent);

                    // handle back button's click listener

                    return true;
                }
                // All other keys go on to the default handling.
                return false;
            }
        } );

    }

}
