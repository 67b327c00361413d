/*
 * Shows and edits the signed-in person's profile. onCreateView reads the session (token, user id,
 * person id, role) from the first row of the local user database, then fills the form from the
 * server, and the register button checks the form before posting an update. Users whose local role
 * is "1" also get a client search box: typing four or more characters queries clients, and picking
 * one makes that client's id the person id and reloads the form with their data. varPacienteID is
 * the shared id that both the load and the save requests use. Every server call is an enqueued
 * Retrofit call, so its callback runs after the click handler that started it has returned.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.DatosPersona;
import cyvador.cyvador.com.cyvador.Model.ExisteDatosPersona;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.RptaPersona;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerfilActivity extends Fragment {


    Button btnRegistrar;
    AutoCompleteTextView autocomplete;
    int pantalla;
    EditText ed_ApePat, ed_ApeMat, ed_nombre, ed_nombre2, ed_Correo, ed_Celular, ed_clave, ed_clave2;
    RelativeLayout layout,activity_datos_2;
    Context context;
    ActionBar actionBar;
    UsuarioDatabase usuarioDatabase;

    ProgressDialog progressDialog;
    /**
     * var_ClienteID starts at "-1" and the clear button sets it back to "-1". varAccion and
     * varTipPersona are sent unchanged in every PersonaOut.
     */
    String var_ClienteID="-1",var_nombre=null,varAccion="2", varTipPersona="4";
    CardView panel_Almacen,panel_datos,panel_1;
    ProgressBar progressBar;
    ImageButton btn_limpiar;

    //BD lOCAL
    String varPacienteID = null, var_userID = null, var_MedicoID = null,
            var_rolID = null, varToken = null,  var_NombreUsu = null,par_Empre_id="-1";
    CheckBox chb_Agree;
    TextView tv_nombre;
    String varBusquedaSubasta;
    /**
     * Holds the last non-empty list returned by CargarExiste_Datos. Only its first element is used
     * to fill the form.
     */
    ArrayList<DatosPersona> listado_DatosPersona;

    FrameLayout perfil;


     /**
      * Empty public no-argument constructor, which the fragment framework needs in order to
      * re-create the fragment.
      */
     public PerfilActivity() {

    }

    /**
     * Binds every view before the first ocultarTeclado call, because that method reads window
     * tokens from panel_Almacen, activity_datos_2, panel_datos and the edit texts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_perfil, container, false);

        // The dialog is created first because later steps in this method, such as
        // cargar_Tipos_Hilo for non-role-1 users, call AbrirEspera.
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        // The cast assumes the host activity is an AppCompatActivity. The bar is hidden, and the
        // home and icon settings only take effect if it is shown again.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        context = getActivity();
        // If getInstance throws, usuarioDatabase stays null. The session read below then throws
        // into the catch at the end of that block, and none of its listeners are attached.
        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        perfil = view.findViewById(R.id.perfil);
        autocomplete = view.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Dni o Apellido cliente");
        activity_datos_2 = view.findViewById(R.id.activity_datos_2);

        panel_datos = view.findViewById(R.id.panel_datos);
        panel_Almacen = view.findViewById(R.id.panel_Almacen);


        panel_datos = view.findViewById(R.id.panel_datos);
        panel_1 = view.findViewById(R.id.panel_1);
        btnRegistrar = view.findViewById(R.id.btnRegistrar);
        btn_limpiar = view.findViewById(R.id.btn_limpiar);
        chb_Agree = view.findViewById(R.id.chb_Agree);
        ed_nombre = view.findViewById(R.id.ed_nombre);
        ed_nombre2 = view.findViewById(R.id.ed_nombre2);
        ed_ApePat = view.findViewById(R.id.ed_ApePat);
        ed_ApeMat = view.findViewById(R.id.ed_ApeMat);
        ed_Correo = view.findViewById(R.id.ed_Correo);
        ed_Celular = view.findViewById(R.id.ed_Celular);
        ed_clave = view.findViewById(R.id.ed_clave);
        ed_clave2 = view.findViewById(R.id.ed_clave2);
        // Runs only after every findViewById above, since it needs all the bound views.
        ocultarTeclado();


        //OBTENER DATOS DE BASE DE DATOS LOCAL USUARIOS
        try {
            List<UsuarioBD> listaUsuarios;

            // Only the first row is used. An empty list throws here into the catch below, so the
            // search, clear, register and tap-to-hide listeners are never set.
            listaUsuarios = usuarioDatabase.getUsuarioDao().loadFullName();
            varToken = listaUsuarios.get(0).getToken();
            var_userID = listaUsuarios.get(0).getUserID();
            var_NombreUsu = listaUsuarios.get(0).getNom();
            var_rolID = listaUsuarios.get(0).getTipo();
            varPacienteID = listaUsuarios.get(0).getMedicoPacienteID();

            // Only role "1" sees the client search panel.
            if (var_rolID.equals("1"))
            {
                panel_Almacen.setVisibility(View.VISIBLE);
            }else
            {
                panel_Almacen.setVisibility(View.GONE);
            }

            autocomplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The query is trimmed and upper-cased before the length test. For example,
                    // "ab c" becomes "AB C", which has length 4, so a search is sent. Every
                    // further keystroke that keeps the length at 4 or more sends another request.
                    String query = s.toString().trim().toUpperCase();

                    if (query.length() >= 4) {
                        cargarCliente(query);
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
                    // Passing null text empties the search box. That fires onTextChanged with an
                    // empty query, which is under 4 characters, so no search is sent.
                    CargarObjetos(null, "-1");
                    ocultarTeclado();
                }
            });

            // Users with other roles get their own profile loaded at once. Role "1" users load
            // data only after they pick a client.
            if (!var_rolID.equals("1")) {
                AbrirEspera();
                cargar_Tipos_Hilo();
            }




            btnRegistrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getContext();
                    AbrirEspera();


                    // Checks run in order: the two keys must match, then the email, then the
                    // phone. Any failure closes the dialog and does not save. Two empty keys count
                    // as equal and pass.
                    if (!ed_clave.getText().toString().trim().equals(ed_clave2.getText().toString().trim())) {

                        CerrarEspera();
                        Toast.makeText(getActivity(), "Debe ingresar la misma clave en ambas casillas", Toast.LENGTH_SHORT).show();
                    }else{

                        if (!validarEmail(ed_Correo.getText().toString().trim())) {

                            CerrarEspera();
                            ed_Correo.setError("Email no válido");

                        } else {

                            // After trimming, the phone must be exactly 9 characters. "987654321"
                            // passes and "98765432" fails; empty text has length 0 and fails as
                            // well.
                            int longitudCelular = ed_Celular.getText().toString().trim().length();

                            if (ed_Celular.getText().toString().trim().equals("") || longitudCelular != 9) {

                                CerrarEspera();
                                ed_Celular.setError("Debe ingresar el celular");

                            } else {

                                // guardarDatos only enqueues the request, so CerrarEspera closes
                                // the dialog before the server answers.
                                guardarDatos();
                                CerrarEspera();
                                ocultarTeclado();

                            }

                        }

                    }

                }
            });


            // Tapping any of these background containers hides the keyboard.
            perfil.setOnClickListener(new View.OnClickListener() {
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
            // Any exception from the session read or from listener setup ends this block without a
            // message, and the listeners after the failing line stay unattached.
            ex.getMessage();
        }


        //PrimeraLetraEnMayúscula
        ed_nombre.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                String cad=s.toString();

                // Acts only while the field holds a single character that is not already upper
                // case. Typing "j" becomes "J", and the setText call fires this watcher again with
                // "J", which equals its upper case, so it does not loop. Pasted text of two or
                // more characters, such as "juan", is left unchanged.
                if(!cad.equals(cad.toUpperCase()) && s.length() < 2){

                    String created = PrimeraLetraMayuscula(s.toString());
                    ed_nombre.setText(created);

                    // Moves the cursor back to the end after setText so that the next typed
                    // character follows the capital.
                    ed_nombre.setSelection(ed_nombre.getText().length());
                }

            }

            public void  beforeTextChanged(CharSequence s, int start, int count,int after){}

            public void onTextChanged(CharSequence s, int start,int before, int count) {}

        });

        // Same one-character capitalization rule, for the second given name.
        ed_nombre2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                String cad=s.toString();

                if(!cad.equals(cad.toUpperCase()) && s.length() < 2){

                    String created = PrimeraLetraMayuscula(s.toString());
                    ed_nombre2.setText(created);
                    ed_nombre2.setSelection(ed_nombre2.getText().length());
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,int after){}

            public void onTextChanged(CharSequence s, int start,int before, int count) {}

        });

        // Same rule, for the paternal surname.
        ed_ApePat.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                String cad=s.toString();

                if(!cad.equals(cad.toUpperCase()) && s.length() < 2){

                    String created = PrimeraLetraMayuscula(s.toString());
                    ed_ApePat.setText(created);
                    ed_ApePat.setSelection(ed_ApePat.getText().length());
                }

            }

            public void  beforeTextChanged(CharSequence s, int start, int count,int after){}

            public void onTextChanged(CharSequence s, int start,int before, int count) {}

        });

        // Same rule, for the maternal surname.
        ed_ApeMat.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                String cad=s.toString();

                if(!cad.equals(cad.toUpperCase()) && s.length() < 2){

                    String created = PrimeraLetraMayuscula(s.toString());
                    ed_ApeMat.setText(created);
                    ed_ApeMat.setSelection(ed_ApeMat.getText().length());

                }

            }

            public void  beforeTextChanged(CharSequence s, int start, int count,int after){}

            public void onTextChanged(CharSequence s, int start,int before, int count) {}

        });


        return  view;

    }

    /**
     * Null or empty input gives "". Otherwise only the first character is upper-cased: "maría"
     * becomes "María".
     */
    private String PrimeraLetraMayuscula(String palabra){
        if(palabra == null || palabra.isEmpty()){
            return "";
        } else {
            return palabra.substring(0, 1).toUpperCase() + palabra.substring(1);
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until CerrarEspera runs.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The isShowing guard makes repeated calls harmless, which matters because several paths close
     * the dialog more than once.
     */
    private void CerrarEspera() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true only when the text is 8 to 12 characters long and made entirely of digits.
     * "12345678" gives true and "1234567a" gives false. A null argument throws on cad.toString().
     */
    public static boolean isdigit(String cad) {
        String recortada = cad.toString().trim();
        // The length range is checked on the untrimmed text
        if (cad.length() < 8 || cad.length() > 12)
            return false;
        for (int i = 0; i < recortada.length(); i++) {
            if (!Character.isDigit(recortada.charAt(i)))
                return false;
        }
        return true;
    }

    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * Saves only when the email is non-empty and the policy box is checked. If either condition
     * fails, both fields get an error, even if only one of them was at fault.
     */
    private void guardarDatos() {

        if (!ed_Correo.getText().toString().trim().equals("") && chb_Agree.isChecked()) {

            // Document type, DNI, date, address, sex and policy flag are sent as fixed values. The
            // policy flag is "1" because this branch requires the box to be checked.
            PersonaOut personaOut = new PersonaOut();
            personaOut.setAccion(varAccion.toString());
            personaOut.setTipPer(varTipPersona.toString());
            // varPacienteID is whichever id was loaded last: the session's own id, the server's
            // PERSONA_ID, or the id of a picked client.
            personaOut.setPERSONA_ID(varPacienteID);
            personaOut.setTIPDOC("1");
            personaOut.setDNI("");
            personaOut.setNOMBRE(ed_nombre.getText().toString().trim());
            personaOut.setNOMBRE2(ed_nombre2.getText().toString().trim());
            personaOut.setAPEPAT(ed_ApePat.getText().toString().trim());
            personaOut.setAPEMAT(ed_ApeMat.getText().toString().trim());
            personaOut.setFECHA("01-01-1900");
            personaOut.setCORREO(ed_Correo.getText().toString().trim());
            personaOut.setDIRECCION("");
            personaOut.setCELULAR(ed_Celular.getText().toString().trim());
            personaOut.setSEXO("M");
            personaOut.setFlagPol("1");
            personaOut.setUserID(var_userID.toString()); // SESION USUARIO
            personaOut.setToken(varToken.toString()); // SESION USUARIO
            personaOut.setClave(ed_clave.getText().toString().trim()); // CLAVE PRINCIPAL

            ActualizarDatos(personaOut);

        } else {

            ed_Correo.setError("Debe ingresar el Correo");
            chb_Agree.setError("Debe Aceptar las Politicas y condiciones");

        }


    }


    /**
     * Maps the server's result code to a message: "0" shows the success toast and clears field
     * errors, "1" means the DNI and/or email already exists, "3" means the email already exists,
     * and any other code is a generic error. Non-2xx responses are ignored and network failures
     * are only logged.
     */
    private void ActualizarDatos(PersonaOut personaOut) {

        Call<RptaPersona> postUpdPersona = ApiClient.getMyApiClient().postUpdPersona(personaOut);
        postUpdPersona.enqueue(new Callback<RptaPersona>() {
            @Override
            public void onResponse(Call<RptaPersona> call, Response<RptaPersona> response) {

                if (response.isSuccessful()) {

                    RptaPersona rptaPersonas = response.body();

                    if (rptaPersonas.getUpdPersonaResult().toString().equals("0")) {

                        // The register click handler has usually closed the dialog already, so
                        // this call and the other CerrarEspera calls below do nothing unless the
                        // dialog was shown again.
                        CerrarEspera();
                        ocultarTeclado();
                        limpiarErrores();
                        Toast.makeText(getActivity(), "Datos Actualizados", Toast.LENGTH_SHORT).show();

                    } else {

                        if (rptaPersonas.getUpdPersonaResult().toString().equals("1")) {

                            Toast.makeText(getActivity(), "Ya existe el DNI y/o el correo", Toast.LENGTH_SHORT).show();
                        } else {

                            if (rptaPersonas.getUpdPersonaResult().toString().equals("3")) {

                                Toast.makeText(getActivity(), "Ya existe el Correo", Toast.LENGTH_SHORT).show();
                                CerrarEspera();
                            } else {

                                Toast.makeText(getActivity(), "Error al registrar datos", Toast.LENGTH_SHORT).show();
                                CerrarEspera();
                            }

                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<RptaPersona> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });

    }

    private void limpiarErrores() {

        ed_Correo.setError(null);
        chb_Agree.setError(null);

    }

    /**
     * Posts to the current thread's looper with no delay, so the load starts after the current
     * callback returns. CerrarEspera in the runnable runs right after the request is enqueued, not
     * when the reply arrives.
     */
    private void cargar_Tipos_Hilo() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                CargarExiste_Datos(varPacienteID);
                CerrarEspera();
            }
        }, 0);

    }

    /**
     * Fetches the person's data by id and session token. The form is filled only on a successful
     * response with at least one row; otherwise the fields keep their current values.
     */
    private void CargarExiste_Datos(String ValorID) {

        Call<ExisteDatosPersona> getDatosPersona = ApiClient.getMyApiClient().getDatosPersona(ValorID, varToken);
        getDatosPersona.enqueue(new Callback<ExisteDatosPersona>() {
            @Override
            public void onResponse(Call<ExisteDatosPersona> call, Response<ExisteDatosPersona> response) {

                if (response.isSuccessful()) {
                    if (response != null) {

                        ExisteDatosPersona existeDatosPersonas = response.body();

                        // An id the server has no person for gives an empty list.
                        if (existeDatosPersonas.getListaDatosPersona().size() > 0)
                            CargarExiste_DatosCita(existeDatosPersonas);

                    }

                }

            }

            @Override
            public void onFailure(Call<ExisteDatosPersona> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Stores the list so that CargarDatosPersona can read its first element.
     */
    private void CargarExiste_DatosCita(ExisteDatosPersona ListaexisteDatosPersonas) {

        listado_DatosPersona = ListaexisteDatosPersonas.getListaDatosPersona();
        CargarDatosPersona();

    }

    /**
     * Overwrites varPacienteID with the server's trimmed PERSONA_ID, so the next save targets that
     * record. Filling the name fields fires their capitalization watchers, which change only
     * single-character values.
     */
    private void CargarDatosPersona() {

        varPacienteID = listado_DatosPersona.get(0).getPERSONA_ID().toString().trim();
        ed_nombre.setText(listado_DatosPersona.get(0).getNOMBRE().toString().trim());
        ed_nombre2.setText(listado_DatosPersona.get(0).getNOMBRE2().toString().trim());
        ed_ApePat.setText(listado_DatosPersona.get(0).getAPEPAT().toString().trim());
        ed_ApeMat.setText(listado_DatosPersona.get(0).getAPEMAT().toString().trim());
        ed_Correo.setText(listado_DatosPersona.get(0).getCORREO().toString().trim());
        ed_Celular.setText(listado_DatosPersona.get(0).getCELULAR().toString().trim());

        // Only the exact text "1" checks the box; any other value unchecks it.
        boolean FlagPol = listado_DatosPersona.get(0).getFlagPol().toString().equals("1");
        chb_Agree.setChecked(FlagPol);

    }

    /**
     * Sends the session user id, the upper-cased query and the token. Each successful reply
     * replaces the suggestion adapter.
     */
    private void cargarCliente(String cadena){

        Call<ArrayList<Cliente>> getCliente = ApiClient.getMyApiClient().getCliente(var_userID, cadena,varToken);
        getCliente.enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {

                if(response.isSuccessful()){

                    ArrayList<Cliente> cliente = response.body();
                    setearAdaptador_Cliente(cliente);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * The threshold of 4 matches the length test in the search watcher. showDropDown opens the
     * list as soon as the results arrive, and the click listener is set again on each new result.
     */
    private void setearAdaptador_Cliente(ArrayList<Cliente> listaCliente){


        Context mContext = getActivity().getApplicationContext();
        ClienteAdapter clienteAdapter = new ClienteAdapter(mContext,listaCliente);
        autocomplete.setThreshold(4);
        autocomplete.setAdapter(clienteAdapter);
        autocomplete.showDropDown();
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The picked client's id becomes varPacienteID, so the following load and any
                // later save apply to that client instead of the signed-in user.
                Cliente cliente = (Cliente) parent.getAdapter().getItem(position);
                var_ClienteID = cliente.getClienteID();
                var_nombre = cliente.getNombre();
                varPacienteID = var_ClienteID;
                // Putting the name in the search box fires the search watcher again. A name of
                // four or more characters therefore sends a fresh client search.
                CargarObjetos(var_nombre, var_ClienteID);
                // The dialog is opened and closed within this handler, and the posted runnable
                // from cargar_Tipos_Hilo calls CerrarEspera once more later.
                AbrirEspera();
                cargar_Tipos_Hilo();
                ocultarTeclado();
                CerrarEspera();



            }
        });

    }

    /**
     * Stores the chosen id and shows the name in the search box. With a null name the box is
     * emptied.
     */
    private void CargarObjetos(String nombre, String id) {

        var_ClienteID=id;
        autocomplete.setText(nombre);

    }


    /**
     * Asks the input method manager to hide the keyboard once for each listed view's window token.
     * It calls getActivity, so it works only while the fragment is attached.
     */
    private void ocultarTeclado(){

        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(panel_Almacen.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity_datos_2.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(panel_datos.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_nombre.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_nombre2.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_ApePat.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_ApeMat.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_Correo.getWindowToken(), 0);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_Celular.getWindowToken(), 0);


    }



    /**
     * The root view is made focusable and given focus so that its key listener receives the BACK
     * key.
     */
    @Override
    public void onResume() {

        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Matching only ACTION_UP keeps the action from running twice, once on key down
                // and once on key up. BACK opens FragmentoActivity with "pantalla" set to "1" and
                // consumes the event; other keys return false and are passed on.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Intent intent=new Intent(getContext(), FragmentoActivity.class);
                    intent.putExtra("pantalla", "1");
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        } );
    }

}
