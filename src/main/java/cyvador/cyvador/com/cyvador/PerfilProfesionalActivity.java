/*
 * Lets a signed-in professional view and edit their own profile, and lets role "1" users search
 * for another professional and edit that profile instead. onCreateView reads the session from the
 * "AccesoProf" preferences, decides which persona id is edited (var_MedicoID) and stores it in the
 * "perfil" preferences. It then either schedules the profile load or waits for a pick from the
 * search box. Loading runs CargarExiste_Datos, then CargarExiste_DatosCita, then
 * CargarDatosPersona, filling the form from the first returned record; saving runs the
 * btnRegistrar checks, then guardarDatos, then ActualizarDatos. varOcultarMenu, taken from the
 * fragment arguments, picks which activity the save, menu and back-key routes start, and the
 * Retrofit calls are enqueued, so their callbacks update the views later.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import cyvador.cyvador.com.cyvador.Adapter.ClienteAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.DatosPersona;
import cyvador.cyvador.com.cyvador.Model.ExisteDatosPersona;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.RptaPersona;

import java.util.ArrayList;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * It extends Fragment; onCreateView casts getActivity() to AppCompatActivity and configures its
 * support action bar, so the host must be an AppCompatActivity that has one.
 */
public class PerfilProfesionalActivity extends Fragment {

    /**
     * These session values are read from "AccesoProf" in onCreateView and stay null when no token
     * is stored there.
     */
    String var_userID = null;
    /**
     * This is the id of the persona being edited. It is "-1" for role "1" until a search pick and
     * the user id otherwise. CargarDatosPersona overwrites it with the server's id, and
     * guardarDatos sends it as PERSONA_ID.
     */
    String var_MedicoID = null;
    String var_rolID = null;
    String varToken = null;
    String var_NombreUsu = null;

    /**
     * This is the id of the last pick from the search dropdown, reset to "-1" by the clear button.
     */
    String var_ClienteID = "-1";
    String var_nombre = null;
    /**
     * Both values are sent unchanged as Accion and TipPer in every PersonaOut built by
     * guardarDatos.
     */
    String varAccion = "2"; // actualizar
    String varTipPersona = "2";
    /**
     * Only "0" and "1" lead anywhere. "0" routes to FragmentoProfActivity or
     * FragmentoProfPerfilActivity, "1" to FragmentoProfPaqueActivity or
     * FragmentoProfParquePerfilActivity, and any other value makes those routes start nothing.
     */
    String varOcultarMenu = "0";

    /**
     * CargarExiste_DatosCita fills this list, and only index 0 is ever read.
     */
    ArrayList<DatosPersona> listado_DatosPersona ;

    EditText ed_nombre;
    EditText ed_nombre2;
    EditText ed_ApePat;
    EditText ed_ApeMat;
    EditText ed_Correo;
    EditText ed_Celular;
    EditText ed_clave;
    EditText ed_clave2;

    AutoCompleteTextView autocomplete;

    Button btnRegistrar;
    ImageButton btn_limpiar;

    CheckBox chb_Agree;

    FrameLayout perfil_profesional;

    CardView panel_Almacen,panel_datos,panel_1;
    RelativeLayout layout;

    RelativeLayout activity_datos_2, panel_imagen;

    ProgressBar progressBar;

    ProgressDialog progressDialog;
    TextView tv_Titulo;

    /**
     * This is the screen index sent as the "pantalla" extra by onOptionsItemSelected: 1 for the
     * appointments item and 0 for the close item.
     */
    int pantalla;

    String varBusquedaSubasta;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_perfil_profesional, container, false);

        // This one dialog instance is shared by AbrirEspera and CerrarEspera for the whole
        // fragment.
        progressDialog= new ProgressDialog(getActivity(),R.style.NewDialog);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        perfil_profesional = view.findViewById(R.id.panel_datos);

        autocomplete = view.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Dni o Apellido del prof.");

        activity_datos_2 = view.findViewById(R.id.activity_datos_2);
        panel_imagen = view.findViewById(R.id.panel_imagen);

        panel_Almacen = view.findViewById(R.id.panel_Almacen);
        panel_datos = view.findViewById(R.id.panel_datos);
        panel_1 = view.findViewById(R.id.panel_1);

        btnRegistrar = view.findViewById(R.id.btnRegistrar);
        btn_limpiar = view.findViewById(R.id.btn_limpiar);

        chb_Agree = view.findViewById(R.id.chb_Agree);

        tv_Titulo  = view.findViewById(R.id.tv_Titulo);

        ed_nombre  = view.findViewById(R.id.ed_nombre);
        ed_nombre2  = view.findViewById(R.id.ed_nombre2);

        ed_ApePat  = view.findViewById(R.id.ed_ApePat);
        ed_ApeMat  = view.findViewById(R.id.ed_ApeMat);

        ed_Correo  = view.findViewById(R.id.ed_Correo);
        ed_Celular  = view.findViewById(R.id.ed_Celular);

        ed_clave = view.findViewById(R.id.ed_clave);
        ed_clave2= view.findViewById(R.id.ed_clave2);

        ocultarTeclado();

        try {

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);

            // The default "token" marks that no token was stored.
            varToken = sharedPreferences.getString("token", "token");

            // When the stored token is that default, FragmentoPrincipalActivity is started.
            // startActivity does not leave this method, so the rest of the block still runs with
            // the session fields left null.
            if (varToken.equals(null) && varToken.equals("") || varToken.equals("token")) {
                startActivity(new Intent(getActivity(), FragmentoPrincipalActivity.class));
            } else {
                var_NombreUsu = sharedPreferences.getString("nombreUsu", "nombreUsu");
                var_userID = sharedPreferences.getString("userid","userid");
                var_rolID = sharedPreferences.getString("rolID","rolID");
                // Role "1" starts with "-1" as the persona id, so no profile loads until a
                // professional is picked from the search box; other roles edit their own user id.
                var_MedicoID = sharedPreferences.getString("rolID","rolID").equals("1")?"-1":var_userID;
            }

            // This must run after var_MedicoID is decided above, because that is the value it
            // stores.
            GuardarVariables();


            // When the argument is present it replaces the "0" default used for navigation.
            if (getArguments().getString("varOcultarMenu") != null) {
                varOcultarMenu = getArguments().getString("varOcultarMenu");
            }

            // Only role "1" gets panel_Almacen; for other roles it is set GONE, so it takes no
            // space in the layout.
            if (var_rolID.equals("1")){
                panel_Almacen.setVisibility(View.VISIBLE);
            }else{
                panel_Almacen.setVisibility(View.GONE);
            }


            autocomplete.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // For example, " perez" becomes "PEREZ", 5 characters, so a search runs; "per"
                    // has only 3 and does not.
                    String nombre_buscar = s.toString().trim().toUpperCase();

                    //si hay al menos 4 caracteres, hacer la busqueda.
                    if (nombre_buscar.length()>=4){
                        // Each qualifying keystroke sends a new search and wipes "perfil", so a
                        // saved persona id is dropped until the next pick stores one again.
                        cargarMedico(nombre_buscar);
                        LimpiarSession();
                        ocultarTeclado();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btn_limpiar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Limpia
                    CargarObjetos(null,""+"-1");
                    LimpiarSession();
                    ocultarTeclado();
                }
            });

            // Non-role-1 users already have an id, so their profile is fetched after the delay in
            // cargar_Tipos_Hilo.
            if (!var_rolID.equals("1")) {
                AbrirEspera(); //dialog progreso
                cargar_Tipos_Hilo();
            }

            btnRegistrar.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    AbrirEspera(); //dialog progreso

                    // The checks run in order: matching passwords, email format, a 9-character
                    // phone, then guardarDatos checks for a non-empty email and the policy box.
                    // Every check in this handler dismisses the dialog and stops on failure.
                    if (!ed_clave.getText().toString().trim().equals(ed_clave2.getText().toString().trim())) {

                        Toast.makeText(getActivity(), "Debe ingresar la misma clave en ambas casillas", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                        return;
                    }

                    if (!validarEmail(ed_Correo.getText().toString().trim())) {
                        ed_Correo.setError("Email no válido");
                        CerrarEspera();
                        return;
                    }

                    // The length is counted after trimming and must be exactly 9. For example,
                    // "987654321" passes and "98765432" fails; the characters themselves are not
                    // checked.
                    int cantCaracteres = ed_Celular.getText().toString().trim().length();

                    if (ed_Celular.getText().toString().trim().equals("") || cantCaracteres != 9) {

                        ed_Celular.setError("Debe ingresar el celular");
                        CerrarEspera();
                        return;
                    }

                    // ActualizarDatos only enqueues the request, so the dialog is dismissed here
                    // before the server answers.
                    guardarDatos();
                    CerrarEspera();
                    ocultarTeclado();
                }
            });

            // Taps on these background panels only hide the keyboard.
            perfil_profesional.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });

            activity_datos_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });

            panel_Almacen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });

            panel_datos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });
            panel_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });

        } catch (Exception ex) {
            // Any exception inside the try ends the rest of that block. The catch reads the
            // message and discards it, so the name watchers below are attached regardless.
            ex.getMessage();
        }

        // Each of the four name watchers capitalizes the first typed letter, so "j" becomes "J".
        // setText fires afterTextChanged again, but "J" already equals its uppercase form, so the
        // branch is skipped and the recursion stops. An empty field also equals its uppercase form
        // and is left alone.
        ed_nombre.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputcaracter = s.toString();

                if (!inputcaracter.equals(inputcaracter.toUpperCase())) {
                    if (s.length() < 2 ) {
                        String cad = PrimeraLetraMayuscula(s.toString());
                        ed_nombre.setText(cad);

                    }
                }
                // This moves the cursor to the end so typing continues after the capitalized
                // letter.
                ed_nombre.setSelection(ed_nombre.getText().length());
            }
        });

        // This uses the same first-letter rule as ed_nombre.
        ed_nombre2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String caracter = s.toString();

                if (!caracter.equals(caracter.toUpperCase())) {
                    if (s.length() < 2 ) {
                        String cad = PrimeraLetraMayuscula(s.toString());
                        ed_nombre2.setText(cad);
                    }
                }
                ed_nombre2.setSelection(ed_nombre2.getText().length());
            }
        });

        // This uses the same first-letter rule as ed_nombre.
        ed_ApePat.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String caracter = s.toString();

                if (!caracter.equals(caracter.toUpperCase())) {
                    if (s.length() < 2 ) {
                        String cad = PrimeraLetraMayuscula(s.toString());
                        ed_ApePat.setText(cad);
                    }
                }
                ed_ApePat.setSelection(ed_ApePat.getText().length());
            }

        });

        // This uses the same first-letter rule as ed_nombre.
        ed_ApeMat.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String caracter = s.toString();

                if (!caracter.equals(caracter.toUpperCase())) {
                    if (s.length() < 2 ) {
                        String cad = PrimeraLetraMayuscula(s.toString());
                        ed_ApeMat.setText(cad);
                    }
                }
                ed_ApeMat.setSelection(ed_ApeMat.getText().length());
            }

        });



        return view;
    }

    /**
     * It uppercases only the first character and keeps the rest, so "maria" becomes "Maria". A
     * null or empty input gives "".
     */
    private String  PrimeraLetraMayuscula(String textomin){

        String texto = "";
        if(textomin != null && !textomin.isEmpty()){

            texto =  textomin.substring(0, 1).toUpperCase() + textomin.substring(1);
        }
        return texto;
    }


    /**
     * Every key in "perfil" is cleared, including the "var_ClienteID" written by GuardarVariables.
     * commit writes synchronously before returning.
     */
    private void LimpiarSession(){

        android.content.SharedPreferences sharedPreferences = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);

        android.content.SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

        prefsEditor.clear().commit();

    }

    /**
     * It stores var_MedicoID, not var_ClienteID, under the key "var_ClienteID"; after a dropdown
     * pick both fields hold the same value.
     */
    private void GuardarVariables(){
        android.content.SharedPreferences sharedPreferences = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);

        android.content.SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

        prefsEditor.putString("var_ClienteID", var_MedicoID);
        prefsEditor.commit();

    }

    /**
     * The dialog is not cancelable, so it stays until CerrarEspera dismisses it.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * It dismisses only while the dialog is showing, so extra calls have no effect.
     */
    private void CerrarEspera(){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * It accepts 8 to 12 characters that are all digits: "12345678" gives true, "1234567" gives
     * false and "12a45678" gives false. The length is checked on the untrimmed text, while the
     * digit loop runs on the trimmed copy.
     */
    public static boolean isdigit(String text){

        String data = text.toString().trim();

        if(text.length()>=8 && text.length() <=12) {

            for (int i = 0; i < data.length(); i++) {

                if (!Character.isDigit(data.charAt(i)))
                    return false;
            }
            return true;
        }else{
            return false;
        }

    }

    /**
     * The whole string must match Android's Patterns.EMAIL_ADDRESS, because matches() rejects a
     * partial match.
     */
    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * The request is built only when the email is non-empty and the policy box is checked.
     * Otherwise both views get error markers and nothing is sent.
     */
    private void guardarDatos(){

        if(!ed_Correo.getText().toString().trim().equals("") && chb_Agree.isChecked()==true){

            PersonaOut PersonaOut=new PersonaOut();

            PersonaOut.setAccion(varAccion.toString()); //update
            PersonaOut.setTipPer(varTipPersona.toString());
            PersonaOut.setPERSONA_ID(var_MedicoID.toString());
            // Document type, DNI, birth date, address and sex are sent as fixed values because the
            // form has no fields for them.
            PersonaOut.setTIPDOC("1");
            PersonaOut.setDNI("");
            PersonaOut.setNOMBRE(ed_nombre.getText().toString().trim());
            PersonaOut.setNOMBRE2(ed_nombre2.getText().toString().trim());
            PersonaOut.setAPEPAT(ed_ApePat.getText().toString().trim());
            PersonaOut.setAPEMAT(ed_ApeMat.getText().toString().trim());
            PersonaOut.setFECHA("01-01-1900");
            PersonaOut.setCORREO(ed_Correo.getText().toString().trim());
            PersonaOut.setDIRECCION("");
            PersonaOut.setCELULAR(ed_Celular.getText().toString().trim());
            PersonaOut.setSEXO("M");
            // FlagPol is always "1" here, since the checkbox had to be checked to reach this
            // branch.
            PersonaOut.setFlagPol("1");
            PersonaOut.setUserID(var_userID.toString());
            PersonaOut.setToken(varToken.toString());

            // The password is trimmed here too; the click handler already checked that it equals
            // the confirmation field.
            PersonaOut.setClave(ed_clave.getText().toString().trim());

            ActualizarDatos(PersonaOut);

        }else{
            ed_Correo.setError("Debe ingresar el correo");
            chb_Agree.setError("Debe Aceptar las Politicas y condiciones");
        }
    }

    /**
     * It posts the update and maps the server's code: "0" means success, "1" a duplicate DNI or
     * email, "3" a duplicate email, and anything else a generic error. Non-successful HTTP answers
     * show nothing, and failures are only logged.
     */
    private void ActualizarDatos(PersonaOut PersonaOut){

        Call<RptaPersona> rptaPersonaCall= ApiClient.getMyApiClient().postUpdPersona(PersonaOut);

        rptaPersonaCall.enqueue(new Callback<RptaPersona>() {
            @Override
            public void onResponse(Call<RptaPersona> call, Response<RptaPersona> response) {

                if(response.isSuccessful()){

                    RptaPersona rptaPersona= response.body();

                    // On "0" the error markers are cleared and the matching profile activity
                    // starts, with "pantalla" set to "5" when varOcultarMenu is "1" and "3" when
                    // it is "0".
                    if(rptaPersona.getUpdPersonaResult().toString().equals("0")) {
                        CerrarEspera();
                        ocultarTeclado();
                        limpiarErrores();

                        if (varOcultarMenu.equals("1")) {
                            Intent fragPerfil = new Intent(getContext(), FragmentoProfParquePerfilActivity.class);
                            fragPerfil.putExtra("pantalla", "5");
                            startActivity(fragPerfil);
                        }else if (varOcultarMenu.equals("0")){

                            Intent fragPerfil = new Intent(getContext(), FragmentoProfPerfilActivity.class);
                            fragPerfil.putExtra("pantalla", "3");
                            startActivity(fragPerfil);
                        }

                        Toast.makeText(getActivity(), "Datos Actualizados", Toast.LENGTH_LONG).show();

                    }else if (rptaPersona.getUpdPersonaResult().toString().equals("1")){

                        Toast.makeText(getActivity(), "Ya existe el DNI y/o el correo", Toast.LENGTH_LONG).show();

                    }
                    else if(rptaPersona.getUpdPersonaResult().toString().equals("3")) {

                        Toast.makeText(getActivity(), "Ya existe el Correo", Toast.LENGTH_LONG).show();
                        CerrarEspera();

                    }else{
                        Toast.makeText(getActivity(), "Error al registrar datos", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }
                }
            }

            @Override
            public void onFailure(Call<RptaPersona> call, Throwable t) {

                Log.d("Error", "" + t.getMessage());
            }
        });

    }

    /**
     * This removes the markers that guardarDatos sets on failure.
     */
    private void limpiarErrores(){

        ed_Correo.setError(null);
        chb_Agree.setError(null);
    }

    /**
     * The Handler is bound to the looper of the thread that creates it and runs the task after
     * 1000 ms. The dialog is dismissed right after the request is enqueued, not when the data
     * arrives.
     */
    private void cargar_Tipos_Hilo(){

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // var_MedicoID is read when the delayed task runs, one second after scheduling.
                CargarExiste_Datos(var_MedicoID); //datos perfil
                CerrarEspera();
            }
        }, 1000);
    }



    /////PERFIL/////
    private void CargarExiste_Datos(String ClienteID){

        // The request sends the persona id together with the session token.
        Call<ExisteDatosPersona> datosPersonaCall= ApiClient.getMyApiClient().getDatosPersona(ClienteID,varToken);

        datosPersonaCall.enqueue(new Callback<ExisteDatosPersona>() {
            @Override
            public void onResponse(Call<ExisteDatosPersona> call, Response<ExisteDatosPersona> response) {

                if(response.isSuccessful()) {
                    if(response!=null) {

                        ExisteDatosPersona listPersona = response.body();

                        // The body is passed on only for a successful HTTP answer; failures are
                        // only logged.
                        CargarExiste_DatosCita(listPersona);
                    }
                }

            }

            @Override
            public void onFailure(Call<ExisteDatosPersona> call, Throwable t) {
                Log.d("Error","" + t.getMessage());

            }
        });
    }

    /**
     * It keeps the list in listado_DatosPersona so CargarDatosPersona can read it.
     */
    private void CargarExiste_DatosCita(ExisteDatosPersona existeDatosPersona){

        listado_DatosPersona=existeDatosPersona.getListaDatosPersona();

        CargarDatosPersona();
    }

    /**
     * This needs at least one record, and only the first one is used.
     */
    private void CargarDatosPersona(){

        // The server's id replaces var_MedicoID and is the value later sent as PERSONA_ID on save.
        var_MedicoID=listado_DatosPersona.get(0).getPERSONA_ID().toString().trim();
        ed_nombre.setText(listado_DatosPersona.get(0).getNOMBRE().toString().trim());
        ed_nombre2.setText(listado_DatosPersona.get(0).getNOMBRE2().toString().trim());
        ed_ApePat.setText(listado_DatosPersona.get(0).getAPEPAT().toString().trim());
        ed_ApeMat.setText(listado_DatosPersona.get(0).getAPEMAT().toString().trim());
        ed_Correo.setText(listado_DatosPersona.get(0).getCORREO().toString().trim());
        ed_Celular.setText(listado_DatosPersona.get(0).getCELULAR().toString().trim());


        // The box is checked only when the flag is exactly "1".
        boolean flagPol =listado_DatosPersona.get(0).getFlagPol().toString().equals("1");
        chb_Agree.setChecked(flagPol);

    }

    /////PERFIL/////
    private void ocultarTeclado(){
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(panel_Almacen.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity_datos_2.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(panel_datos.getWindowToken(), 0);

        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_nombre.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_nombre2.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_ApePat.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_ApeMat.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_Correo.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_Celular.getWindowToken(), 0);

        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(perfil_profesional.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tv_Titulo.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(panel_imagen.getWindowToken(), 0);

    }

    /**
     * It searches with the user id, the uppercased text and the token, and the list from a
     * successful answer becomes the dropdown's new adapter.
     */
    private void cargarMedico (final String pNomMedico) {

        Call<ArrayList<Cliente>> clientelistCall = ApiClient.getMyApiClient().getMedico(var_userID,pNomMedico,varToken);

        clientelistCall.enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {

                if(response.isSuccessful()) {

                    ArrayList<Cliente> listCliente=response.body();

                    setearAdaptador_Cliente(listCliente);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {

                Log.d("Error","" + t.getMessage());
            }
        });
    }

    private  void setearAdaptador_Cliente(ArrayList<Cliente> pListaClientes) {

        // The adapter is built with the application context.
        Context context = getActivity().getApplicationContext();
        ClienteAdapter clienteAdapter = new ClienteAdapter(context, pListaClientes);

        // A threshold of 4 matches the length the search watcher requires before it sends a
        // request.
        autocomplete.setThreshold(4);
        autocomplete.setAdapter(clienteAdapter);
        autocomplete.showDropDown();

        // Setting the listener again each time results arrive replaces the previous one.
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The cast relies on the adapter holding Cliente items.
                Object item = parent.getAdapter().getItem(position);
                Cliente cliente = ((Cliente) item);

                // The picked id becomes the edited persona id and is saved to "perfil" once its
                // name is in the search box, whose watcher clears "perfil" on every change.
                var_ClienteID = cliente.getClienteID();
                var_nombre= cliente.getNombre();

                var_MedicoID=var_ClienteID;

                CargarObjetos(var_nombre,var_ClienteID);

                GuardarVariables();

                // This starts the delayed profile load for the picked persona. CerrarEspera at the
                // end of this handler runs immediately, before that load.
                AbrirEspera(); //dialog progreso
                cargar_Tipos_Hilo();

                ocultarTeclado();
                CerrarEspera();

            }
        });


    }

    /**
     * It sets var_ClienteID directly and puts the name in the search box, which fires the search
     * watcher.
     */
    private void CargarObjetos(String sNombre,String sClienteID){

        var_ClienteID=sClienteID;
        this.autocomplete.setText(sNombre);
    }

    ///ACTION BAR///

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs this for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bottom_navigation_main_prof_perfil, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both items start the activity chosen by varOcultarMenu and differ only in "pantalla".
        // The event is still passed on to super afterwards.
        switch (item.getItemId()) {
            case R.id.action_Citas:

                pantalla = 1;

                if(varOcultarMenu.toString().equals("0")) {
                    Intent fragPerfil = new Intent(getActivity(), FragmentoProfActivity.class);
                    fragPerfil.putExtra("pantalla",""+pantalla);
                    startActivity(fragPerfil);
                }else if (varOcultarMenu.toString().equals("1")){

                    Intent fragPerfil = new Intent(getActivity(), FragmentoProfPaqueActivity.class);
                    fragPerfil.putExtra("pantalla",""+pantalla);
                    startActivity(fragPerfil);
                }

                break;

            case R.id.action_Cerrar:

                pantalla=0;

                if(varOcultarMenu.toString().equals("0")) {
                    Intent fragPerfil = new Intent(getActivity(), FragmentoProfActivity.class);
                    fragPerfil.putExtra("pantalla", "" + pantalla);
                    startActivity(fragPerfil);
                }else if (varOcultarMenu.toString().equals("1")){

                    Intent fragPerfil = new Intent(getActivity(), FragmentoProfPaqueActivity.class);
                    fragPerfil.putExtra("pantalla",""+pantalla);
                    startActivity(fragPerfil);
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable and focused to receive key events through its OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // Boton atras: vuelve a la pantalla de citas
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // It acts only on key release, so one back press starts one activity. The event is
                // consumed only when varOcultarMenu is "0" or "1".
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if(varOcultarMenu.equals("0")) {
                            Intent fragPerfil = new Intent(getContext(), FragmentoProfActivity.class);
                            fragPerfil.putExtra("pantalla", "1");
                            startActivity(fragPerfil);
                            return true;
                        }else if (varOcultarMenu.equals("1")){
                            Intent fragPerfil = new Intent(getContext(), FragmentoProfPaqueActivity.class);
                            fragPerfil.putExtra("pantalla", "1");
                            startActivity(fragPerfil);
                            return true;
                        }

                    }
                }
                return false;
            }
        });

    }

}
