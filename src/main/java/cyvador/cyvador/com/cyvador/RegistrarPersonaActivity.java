/*
 * Collects a patient's names, email, mobile and password, keeps them as a JSON draft in the
 * "ArrayDatosPaciente" preferences and registers the patient through the postUpdPersonaSin API
 * call. onCreate restores any saved draft into the fields. The tutorial buttons save the current
 * form as the draft before leaving. Registering checks the email, then the mobile length, then the
 * terms checkbox, and only then builds the draft and queues the request. On result "0" the draft's
 * password is blanked and the main screen opens; the policies screen reads and submits the same
 * preference key.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.RptaPersonaSin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;

public class RegistrarPersonaActivity extends AppCompatActivity {

    TextView tv_nombre;

    CardView panel_datos;
    CardView panel_1;
    Button btnRegistrar;
    Button btnCondiciones;
    Button btnCondiciones2;
    CheckBox chb_Agree;
    EditText ed_nombre;
    EditText ed_nombre2;
    EditText ed_ApePat;
    EditText ed_ApeMat;
    EditText ed_Correo;
    EditText ed_Celular;
    EditText ed_clave;
    RelativeLayout layout;
    ProgressBar progressBar;
    RelativeLayout activity_datos;
    RelativeLayout activity_datos_2;

    //Instanciar variable de espera
    ProgressDialog progressDialog;

    /**
     * Copied into each request's Accion and TipPer values by cargarDatos; neither is changed
     * anywhere in this class.
     */
    String varAccion = "1";
    String varTipPersona = "4";

    /**
     * Sent as the request token; cargarDatosRetroceso replaces it with the token stored in a
     * restored draft.
     */
    String varToken = "YOUR_API_TOKEN";

    int request_code = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_persona);

        activity_datos = findViewById(R.id.activity_datos);
        activity_datos_2= findViewById(R.id.activity_datos_2);

        progressDialog = new ProgressDialog(RegistrarPersonaActivity.this, R.style.NewDialog);
        panel_datos = findViewById(R.id.panel_datos);
        panel_1 = findViewById(R.id.panel_1);
        btnRegistrar = findViewById(R.id.btnRegistrar);
        btnCondiciones = findViewById(R.id.btnCondiciones);
        btnCondiciones2 = findViewById(R.id.btnCondiciones2);
        chb_Agree = findViewById(R.id.chb_Agree);

        ed_nombre = findViewById(R.id.ed_nombre);
        ed_nombre2 = findViewById(R.id.ed_nombre2);
        ed_ApePat = findViewById(R.id.ed_ApePat);
        ed_ApeMat = findViewById(R.id.ed_ApeMat);
        ed_Correo = findViewById(R.id.ed_Correo);
        ed_Celular = findViewById(R.id.ed_Celular);
        ed_clave = findViewById(R.id.ed_clave);

        // Hides the soft keyboard on start so the form opens without it covering the fields.
        ocultarTeclado();

        //Recuperar el borrador guardado
        SharedPreferences preferencias =getSharedPreferences("ArrayDatosPaciente",
                Context.MODE_PRIVATE);
        // An empty default means there is no draft; Gson then yields null and the fields stay
        // blank.
        String listaDatos = preferencias.getString("ListaDatosPac","");
        PersonaOut lstpac = new Gson().fromJson(listaDatos, new TypeToken<PersonaOut>(){}.getType());

        if(lstpac != null){
            // Refills the form from the draft. After a successful registration the draft's
            // password has been blanked, so ed_clave comes back empty.
            cargarDatosRetroceso(lstpac);
        }

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Validación de Email correcto
                if(!validarEmail(ed_Correo.getText().toString().trim())){
                    ed_Correo.setError("Email no válido");
                    return;
                }

                //Validacion de Celular
                int countcel = ed_Celular.getText().toString().trim().length();
                // Only the trimmed length is tested: "987654321" (9 characters) passes, while
                // "98765432" or an empty field fails.
                if(ed_Celular.getText().toString().trim().equals("") || countcel != 9){
                    ed_Celular.setError("Debe ingresar el celular");
                    return;
                }

                //Validacion de Politicas y condiciones
                if (chb_Agree.isChecked()){
                    // Builds and stores the draft, then queues the request.
                    guardarDatos();
                }else{
                    chb_Agree.setError("Debe Aceptar las Politicas y condiciones");
                }
            }
        });

        btnCondiciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current form is saved as the draft before leaving, so onCreate can restore
                // it if this screen is rebuilt.
                cargarDatos();
                Intent miIntent = new Intent(getApplicationContext(),TutorialPacienteActivity.class);
                startActivity(miIntent);
            }
        });

        btnCondiciones2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as btnCondiciones: save the draft, then open the tutorial.
                cargarDatos();
                Intent miIntent = new Intent(getApplicationContext(),TutorialPacienteActivity.class);
                startActivity(miIntent);
            }
        });

        //Cerrar Teclado
        activity_datos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the background containers and panels hide the keyboard; the three
                // listeners below do the same for their own views.
                ocultarTeclado();
            }
        });
        activity_datos_2.setOnClickListener(new View.OnClickListener() {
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
        panel_datos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();
            }
        });

        //Mayúscula
        ed_nombre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Verificar si el texto introducido es mayuscula (Caracter)
                String originalString = s.toString();
                // Capitalises only a one-character, not-all-uppercase text: "a" becomes "A", while
                // "ab" or "" are left alone. setText fires this watcher again, but "A" equals its
                // uppercase form, so the second pass stops. Only then is the cursor put back after
                // the letter; other edits leave it where the user placed it.
                if(!originalString.equals(originalString.toUpperCase()))
                {
                    if (s.length() < 2) {
                        String capital = PrimeraLetraMayuscula(s.toString());
                        ed_nombre.setText(capital);
                        ed_nombre.setSelection(ed_nombre.getText().length());
                    }
                }
            }
        });
        // Same one-character capitalising watcher as ed_nombre, applied to the second name.
        ed_nombre2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Verificar si el texto introducido es mayuscula (Caracter)
                String originalString = s.toString();
                if(!originalString.equals(originalString.toUpperCase()))
                {
                    if (s.length() < 2) {
                        String capital = PrimeraLetraMayuscula(s.toString());
                        ed_nombre2.setText(capital);
                        ed_nombre2.setSelection(ed_nombre2.getText().length());
                    }
                }
            }
        });
        // Same capitalising watcher, applied to the paternal surname field.
        ed_ApePat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Verificar si el texto introducido es mayuscula (Caracter)
                String originalString = s.toString();
                if(!originalString.equals(originalString.toUpperCase()))
                {
                    if (s.length() < 2) {
                        String capital = PrimeraLetraMayuscula(s.toString());
                        ed_ApePat.setText(capital);
                        ed_ApePat.setSelection(ed_ApePat.getText().length());
                    }
                }
            }
        });

        // Same capitalising watcher, applied to the maternal surname field.
        ed_ApeMat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Verificar si el texto introducido es mayuscula (Caracter)
                String originalString = s.toString();
                if(!originalString.equals(originalString.toUpperCase()))
                {
                    if (s.length() < 2) {
                        String capital = PrimeraLetraMayuscula(s.toString());
                        ed_ApeMat.setText(capital);
                        ed_ApeMat.setSelection(ed_ApeMat.getText().length());
                    }
                }
            }
        });
    }
    /**
     * Upper-cases only the first character and keeps the rest: "maría" becomes "María" and "a"
     * becomes "A"; null or empty input yields an empty string.
     */
    private String PrimeraLetraMayuscula(String mensaje) {
        if (mensaje == null || mensaje.isEmpty()) {
            return "";
        }
        return mensaje.substring(0, 1).toUpperCase() + mensaje.substring(1);
    }
    /**
     * Copies each draft value, trimmed, back into its field and takes the draft's token for later
     * requests; every one of these getters is dereferenced, so the draft is expected to carry all
     * of them.
     */
    private void cargarDatosRetroceso(PersonaOut personaOut){
        // setText fires the capitalising watchers, but restored values longer than one character
        // pass through them unchanged.
        ed_nombre.setText(personaOut.getNOMBRE().toString().trim());
        ed_nombre2.setText(personaOut.getNOMBRE2().toString().trim());
        ed_ApePat.setText(personaOut.getAPEPAT().toString().trim());
        ed_ApeMat.setText(personaOut.getAPEMAT().toString().trim());
        ed_Correo.setText(personaOut.getCORREO().toString().trim());
        ed_Celular.setText(personaOut.getCELULAR().toString().trim());
        ed_clave.setText(personaOut.getClave().toString().trim());
        varToken = personaOut.getToken().toString().trim();
    }
    /**
     * Non-cancellable spinner that stays up until CerrarEspera dismisses it.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Dismisses only when the dialog is showing, so the callbacks can call it whether or not the
     * dialog was opened.
     */
    private void CerrarEspera(){
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
    /**
     * Static check for an 8 to 12 character string of digits: "987654321" returns true,
     * "98765-432" stops at '-' and returns false, and "1234567" fails the length test.
     */
    public static boolean isdigit(String celular)
    {
        String recortado = celular.toString().trim();
        int leng = celular.length();
        if(leng >= 8 && leng <= 12){
            //Cadena a analizar
            for (int x=0;x<recortado.length();x++)
            {
                //Analizamos caracter por caracter
                char c = recortado.charAt(x);
                //Si el caracter no es un número
                if (!Character.isDigit(c)){
                    return false;
                }
            }
            //Si toda la cadena es un número devolvemos true
            return true;
        }else{

            return false;
        }
    }
    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }
    /**
     * Builds the request object from the trimmed fields plus fixed values for the remaining
     * attributes. It stores the object as the JSON draft before returning it, so every caller also
     * refreshes the saved draft.
     */
    private PersonaOut cargarDatos(){
        PersonaOut personaOut = new PersonaOut();

        personaOut.setAccion(varAccion.toString());
        personaOut.setPROFESION_ID("-1");
        personaOut.setESPECIALIDAD_ID("-1");
        personaOut.setTipPer(varTipPersona.toString());

        personaOut.setPERSONA_ID("0");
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
        personaOut.setUserID("1");
        personaOut.setToken(varToken.toString());
        personaOut.setClave(ed_clave.getText().toString().trim());

        Gson gson = new Gson();
        String listaDatosPre = gson.toJson(personaOut);
        GuardarArrayBorrador(listaDatosPre);
        return personaOut;
    }
    /**
     * Runs after validation: the draft is saved before the request is queued, so it survives even
     * if the request fails.
     */
    private void guardarDatos(){
        PersonaOut lstDatos = cargarDatos();
        Insert_Datos(lstDatos);
    }
    /**
     * Keeps the draft's other values but replaces its password with an empty string, so the stored
     * JSON no longer holds it; the object passed in must not be null.
     */
    private void quitarClaveBorrador(PersonaOut lstDatos){
        lstDatos.setClave("");
        GuardarArrayBorrador(new Gson().toJson(lstDatos));
    }
    /**
     * Only writer of the "ListaDatosPac" key in this class. commit writes synchronously, so a
     * screen started right after reads the new value.
     */
    private void GuardarArrayBorrador(String borrador){
        SharedPreferences almacenamiento = getSharedPreferences("ArrayDatosPaciente", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = almacenamiento.edit();
        editor.putString("ListaDatosPac", borrador);
        editor.commit();
    }
    /**
     * Queues the registration call; Retrofit runs the callbacks later on the main thread with the
     * server result or a failure.
     */
    private void Insert_Datos(PersonaOut lstDatos){

        Call<RptaPersonaSin> RespuestaInsert = ApiClient.getMyApiClient().postUpdPersonaSin(lstDatos);

        RespuestaInsert.enqueue(new Callback<RptaPersonaSin>() {
            @Override
            public void onResponse(Call<RptaPersonaSin> call, retrofit2.Response<RptaPersonaSin> response) {

                if (response.isSuccessful()){
                    RptaPersonaSin rpt = response.body();

                    // Codes as the messages show: "0" created, "1" DNI taken, "3" email taken,
                    // anything else a generic error; each branch closes the dialog itself.
                    if (rpt.getUpdPersonaSinResult().toString().equals("0")){


                        //cerrar vista
                        CerrarEspera();
                        // The keyboard and error markers are cleared and the password is removed
                        // from the draft before the main screen opens with the extra "pantalla"
                        // set to "1".
                        ocultarTeclado();
                        limpiarErrores();
                        quitarClaveBorrador(lstDatos);

                        Intent miIntent = new Intent(getApplicationContext(),FragmentoPrincipalActivity.class);
                        miIntent.putExtra("pantalla","1");
                        startActivity(miIntent);

                        final Toast tag =  Toast.makeText(getBaseContext(),"Acceso creado, recuerde que su correo es el usuario",Toast.LENGTH_SHORT);
                        tag.show();

                        // The toast is shown again every 1000 ms for 20000 ms, about 20 ticks plus
                        // the finish call, to keep the reminder on screen longer than LENGTH_SHORT
                        // allows.
                        new CountDownTimer(20000, 1000)
                        {
                            public void onTick(long millisUntilFinished)
                            {tag.show();}
                            public void onFinish()
                            {tag.show();}

                        }.start();

                    }else if (rpt.getUpdPersonaSinResult().toString().equals("1")){
                        Toast.makeText(getApplication(), "Ya existe el DNI",
                                Toast.LENGTH_SHORT).show();

                        //cerrar vista
                        CerrarEspera();
                    }else if (rpt.getUpdPersonaSinResult().toString().equals("3")){
                        Toast.makeText(getApplication(), "Ya existe el Correo",
                                Toast.LENGTH_SHORT).show();
                        //cerrar vista
                        CerrarEspera();
                    }else {
                        Toast.makeText(getApplication(), "Error al registrar datos",
                                Toast.LENGTH_SHORT).show();
                        //cerrar vista
                        CerrarEspera();
                    }
                }else{
                    //cerrar vista
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaPersonaSin> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to the logger.
                Log.d("Error", String.valueOf(t.getMessage()));
                Toast.makeText(getApplication(), "Error al registrar datos",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void limpiarErrores(){

        ed_Correo.setError(null);
        chb_Agree.setError(null);
    }
    /**
     * Asks the input method manager to hide the soft keyboard for the window of each listed view;
     * it runs on start and from the background tap listeners.
     */
    private void ocultarTeclado() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity_datos.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity_datos_2.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.panel_datos.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.panel_1.getWindowToken(), 0);

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.ed_nombre.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.ed_nombre2.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.ed_ApePat.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.ed_ApeMat.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.ed_Correo.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.ed_Celular.getWindowToken(), 0);
    }
    /**
     * Defers to the default back handling; nothing is saved here, so only a draft written earlier
     * by cargarDatos remains.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
