/*
 * Collects a professional's registration data, saves it as a draft in shared preferences and posts
 * it to the server. On start it shows a blocking wait dialog, waits one second and then requests
 * the specialties list. When that list arrives, it fills the spinner, puts any saved draft back
 * into the form and closes the dialog. Both terms buttons build the record, which writes the
 * draft, before opening the pricing screen. The register button checks the email, the phone and
 * the agreement box, then builds and posts the record, and on success opens the main screen.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cyvador.cyvador.com.cyvador.Adapter.EspecialidadAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.RptaPersonaSin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrarProfesionalActivity extends AppCompatActivity {

    //Instancia del Progreso
    ProgressDialog progressDialog;
    String varProfesionID =null;
    /**
     * Sent as the record's action code by cargarDatos.
     */
    String varAccion ="1";
    /**
     * Sent as the person type; nothing in this class reassigns it.
     */
    String varTipPersona ="2";
    /**
     * Sent with the specialty request and copied into every record built here.
     * cargarDatosRetroceso replaces it with the draft's token, so records built after a restore
     * carry the stored value.
     */
    String varToken ="AJVHcddUB8LLY1B6y5qPqA==";
    //Objetos de Datos
    EditText ed_Correo, ed_Celular, ed_nombre,ed_nombre2,ed_ApePat,ed_ApeMat,ed_clave;
    int request_code = 1;
    CardView panel_datos, panel_1;
    RelativeLayout registrarProfesionalActivityLayout, activityDatosLayout;
    Button btnRegistrar, btnCondiciones, btnCondiciones2;
    ProgressBar progressBar;
    CheckBox chb_Agree;
    Spinner spi_Especialidad;
    TextView tv_nombre;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before AbrirEspera runs, and every view must be looked up before
        // ocultarTeclado and the listeners below use them.
        setContentView(R.layout.activity_registrar_profesional);
        //Instanciar progress
        progressDialog = new ProgressDialog(this,R.style.NewDialog);
        // Relacionar objetos
        registrarProfesionalActivityLayout = findViewById(R.id.RegistrarProfesionalActivity);
        activityDatosLayout = findViewById(R.id.activity_datos_2);
        panel_datos = findViewById(R.id.panel_datos);
        panel_1 = findViewById(R.id.panel_1);
        btnRegistrar = findViewById(R.id.btnRegistrar);
        btnCondiciones = findViewById(R.id.btnCondiciones);
        btnCondiciones2 = findViewById(R.id.btnCondiciones2);
        chb_Agree = findViewById(R.id.chb_Agree);
        ed_nombre = findViewById(R.id.ed_nombre);
        ed_nombre2= findViewById(R.id.ed_nombre2);
        ed_ApePat = findViewById(R.id.ed_ApePat);
        ed_ApeMat = findViewById(R.id.ed_ApeMat);
        ed_Correo = findViewById(R.id.ed_Correo);
        ed_Celular = findViewById(R.id.ed_Celular);
        ed_clave = findViewById(R.id.ed_clave);
        // The spinner stays empty until cargarEspacialidad fills it, so cargarDatos treats a null
        // selection as no specialty chosen.
        spi_Especialidad = findViewById(R.id.spi_Especialidad);

        //Para que el teclado sea ocultado del principio
        ocultarTeclado();

        // Mostrar la mensaje de Carga de datos
        AbrirEspera();
        //Cargar datos del Spinner de Especialidad
        cargar_Tipos_Hilo();

        // Asignar eventos a los objetos
        btnCondiciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cargarDatos returns null and shows a toast when no specialty is chosen.
                // Otherwise it has already written the draft, so the form can be filled again the
                // next time this screen loads.
                PersonaOut personaOut = cargarDatos();
                if (personaOut != null) {
                    Intent intent = new Intent(getApplicationContext(), PrecioMedicoActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnCondiciones2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the first terms button: the draft is saved before the pricing
                // screen opens.
                PersonaOut personaOut = cargarDatos();
                if (personaOut != null) {
                    Intent intent = new Intent(getApplicationContext(), PrecioMedicoActivity.class);
                    startActivity(intent);
                }
            }
        });


        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: email, then phone, then the
                // agreement box. Each failure marks only its own widget.
                if (validarEmail(ed_Correo.getText().toString().trim()) == false) {
                    ed_Correo.setError("Email no válido");
                } else {
                    int len = ed_Celular.getText().toString().trim().length();
                    // The phone must be exactly nine characters after trimming: "987654321"
                    // passes, "98765432" gets the error. An empty field has length 0 and fails as
                    // well.
                    if (ed_Celular.getText().toString().trim().equals("") || len != 9) {
                        ed_Celular.setError("Debe ingresar el celular");
                    } else {
                        if (chb_Agree.isChecked()) {
                            // guardarDatos can still stop without posting when no specialty is
                            // selected.
                            guardarDatos();
                        } else {
                            chb_Agree.setError("Debe Aceptar las Politicas y condiciones");
                        }
                    }
                }
            }
        });



            //Para despues de hacer click fuera de cada objeto se desaparece el teclado
            registrarProfesionalActivityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });

            // Taps on the background containers and cards hide the keyboard.
            activityDatosLayout.setOnClickListener(new View.OnClickListener() {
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

            ed_nombre.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inicio = s.toString();
                    // Only a single typed letter is capitalized. With "m", the text is not all
                    // uppercase and has length 1, so it becomes "M". The setText call fires this
                    // watcher again, but "M" equals its uppercase form, so the recursion stops.
                    // Longer text, such as a pasted "maria", is left as typed.
                    if (!inicio.equals(inicio.toUpperCase())) //primera mayuscula
                    {
                        if (s.length() < 2) {
                            String cad = PrimeraLetraMayuscula(s.toString());
                            ed_nombre.setText(cad);
                            // setText puts the cursor at the start, so it is moved back after the
                            // letter to let typing continue; other edits leave the cursor alone.
                            ed_nombre.setSelection(ed_nombre.getText().length());
                        }
                    }
                }
            });

            // Same first-letter rule as ed_nombre, applied to the second name.
            ed_nombre2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inicio = s.toString();
                    if (!inicio.equals(inicio.toUpperCase())) //primera mayuscula
                    {
                        if (s.length() < 2) {
                            String cad = PrimeraLetraMayuscula(s.toString());
                            ed_nombre2.setText(cad);
                            ed_nombre2.setSelection(ed_nombre2.getText().length());
                        }
                    }
                }
            });

            // Same first-letter rule, applied to the paternal surname.
            ed_ApePat.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inicio = s.toString();
                    if (!inicio.equals(inicio.toUpperCase())) //primera mayuscula
                    {
                        if (s.length() < 2) {
                            String cad = PrimeraLetraMayuscula(s.toString());
                            ed_ApePat.setText(cad);
                            ed_ApePat.setSelection(ed_ApePat.getText().length());
                        }
                    }
                }
            });

            // Same first-letter rule, applied to the maternal surname.
            ed_ApeMat.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inicio = s.toString();
                    if (!inicio.equals(inicio.toUpperCase())) //primera mayuscula
                    {
                        if (s.length() < 2) {
                            String cad = PrimeraLetraMayuscula(s.toString());
                            ed_ApeMat.setText(cad);
                            ed_ApeMat.setSelection(ed_ApeMat.getText().length());
                        }
                    }
                }
            });
        }


    private void cargar_Tipos_Hilo() {
        // The Handler runs the load on the main thread after 1000 ms, while the dialog opened by
        // AbrirEspera is already showing; the request callbacks close it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cargarEspacialidad("1");
            }
        }, 1000);
    }

    private String PrimeraLetraMayuscula(String texto) {
        // Null or empty input gives an empty string instead of failing in substring. "a" gives "A"
        // and "ab" gives "Ab".
        if(texto == null || texto.isEmpty()) return "";
        return texto.substring(0, 1).toUpperCase() + texto.substring(1);
    }

    private void cargarEspacialidad(String validar) {
        // The request is asynchronous; Retrofit delivers the callbacks on the main thread, so the
        // spinner and the form are changed there.
        Call<ArrayList<Especialidad>> call = ApiClient.getMyApiClient().getEspecialidadSin(validar,varToken);
        call.enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {
                if (response.isSuccessful()) {
                    // The adapter is set before the draft is read because cargarDatosRetroceso
                    // matches the saved specialty against the spinner's items. With no items it
                    // would find no match.
                    ArrayList<Especialidad> especialidadesPersonas = response.body();
                    //Ahora mandar los datos al adaptador
                    setearAdaptador_Especialidad(especialidadesPersonas);
                    // Verificar Array de regreso
                    SharedPreferences prefs = getSharedPreferences("ArrayDatosProfesional", Context.MODE_PRIVATE);
                    String json = prefs.getString("ListaDatosProf", "");
                    // The form is restored only when the stored draft parses to an object.
                    PersonaOut borrador = new Gson().fromJson(json, new TypeToken<PersonaOut>(){}.getType());
                    if (borrador != null) {
                        cargarDatosRetroceso(borrador);
                    }
                    CerrarEspera();
                } else {
                    // A non-success HTTP status still closes the dialog and leaves the spinner
                    // empty.
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                // A network failure closes the dialog too, leaving no specialty to choose.
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_Especialidad(ArrayList<Especialidad> especialidadesPersonas) {
        Context context = getApplicationContext();
        EspecialidadAdapter especialdiadAdapter = new EspecialidadAdapter(context, especialidadesPersonas);
        //asignar el prompt al spinner
        spi_Especialidad.setPrompt("Seleccione Especialidad");
        //seteando los datos
        spi_Especialidad.setAdapter(especialdiadAdapter);
    }

    private void cargarDatosRetroceso(PersonaOut personaOut) {
        // Expects a draft written by cargarDatos, which sets every field read here except the
        // password.
        String especialidadId  = personaOut.getESPECIALIDAD_ID().toString().trim();
        int cantidad = spi_Especialidad.getCount();
        // Linear search for the item whose ID string equals the saved one. If none matches, the
        // spinner keeps its current selection.
        for (int i = 0; i < cantidad; i++) {
            if (((Especialidad) spi_Especialidad.getItemAtPosition(i)).getEspecialidadID().toString().equals(especialidadId)) {
                spi_Especialidad.setSelection(i);
                break;
            }
        }
        ed_nombre.setText(personaOut.getNOMBRE().toString().trim());
        ed_nombre2.setText(personaOut.getNOMBRE2().toString().trim());
        ed_ApePat.setText(personaOut.getAPEPAT().toString().trim());
        ed_ApeMat.setText(personaOut.getAPEMAT().toString().trim());
        ed_Correo.setText(personaOut.getCORREO().toString().trim());
        ed_Celular.setText(personaOut.getCELULAR().toString().trim());
        // cargarDatos serializes the draft before setting the password, so for drafts it wrote
        // this value is null and the field stays empty.
        if (personaOut.getClave() != null) {
            ed_clave.setText(personaOut.getClave().toString().trim());
        }
        // Records built after this point are sent with the draft's token instead of the initial
        // one.
        varToken = personaOut.getToken().toString().trim();
    }


    private void AbrirEspera()
    {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it; only
        // CerrarEspera closes it.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera()
    {
        // Does nothing when the dialog is already closed, so every response path can call it.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    //Solo numeros; la longitud se mide sin recortar
    public static boolean isdigit(String data)
    {
        // Length is checked on the raw input, digits on the trimmed text. " 12345678" has length
        // 9, which is within 8 to 12, and trims to all digits, so it passes. "1234567" fails on
        // length.
        String recortado = data.toString().trim();
        if (data.length() <8 || data.length() >12)
            return false;
        for (int i = 0; i<recortado.length(); i++){
            if (!Character.isDigit(recortado.charAt(i)))
                return false;
        }
        return true;
    }

    private boolean validarEmail(String email) {
        // EMAIL_ADDRESS must match the whole string, so an empty field or "ana@" fails.
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    private PersonaOut cargarDatos() {
        // Builds the record sent to the server. Form fields are trimmed; the rest are fixed
        // constants, such as PERSONA_ID "0", TIPDOC "1" and SEXO "M".
        PersonaOut personaOut = new PersonaOut();
        personaOut.setAccion(varAccion.toString());
        personaOut.setPROFESION_ID("1");
        String var_especialidad = spi_Especialidad.getSelectedItem() == null ? "0"
                : ((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID().toString();
        // A specialty ID of "0", or an empty list when the specialties did not load, means nothing
        // was chosen. Returning null stops both callers and leaves the previous draft untouched.
        if(var_especialidad.equals("0")){
            Toast.makeText(this.getApplication(), "Debe seleccionar la especialidad", Toast.LENGTH_LONG).show();
            return null;
        }
        // The selection cannot be null here, because a null selection produced "0" and returned
        // above.
        personaOut.setESPECIALIDAD_ID(((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID().toString());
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
        String clave = ed_clave.getText().toString().trim();

        // The draft is serialized before the password is set, so the stored JSON leaves it out
        // while the returned record includes it.
        Gson gson = new Gson();
        String borrador = gson.toJson(personaOut);
        // The draft is written even when the caller only navigates, and it replaces any earlier
        // draft.
        GuardarArrayBorrador(borrador);
        personaOut.setClave(clave);
        return personaOut;
    }

    private void guardarDatos() {
        PersonaOut personaOut = cargarDatos();
        // Null means the specialty check failed, and a toast has already been shown.
        if (personaOut != null) {
            Insert_Datos(personaOut);
        }
    }

    private void GuardarArrayBorrador( String dato) {
        SharedPreferences prefs = getSharedPreferences("ArrayDatosProfesional", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ListaDatosProf",dato);
        // commit writes synchronously, so the draft is stored before the next screen starts.
        editor.commit();
    }

    private void Insert_Datos(PersonaOut personaOut) {

        // The post is asynchronous; its outcome is shown only from the callback.
        Call<RptaPersonaSin> call = ApiClient.getMyApiClient().postUpdPersonaSin(personaOut);
        call.enqueue(new Callback<RptaPersonaSin>() {
            @Override
            public void onResponse(Call<RptaPersonaSin> call, Response<RptaPersonaSin> response) {
                if (response.isSuccessful()) {
                    RptaPersonaSin rptaPersonaSin = response.body();
                    // Result "0" means success. "1" and "3" report a duplicate DNI or a duplicate
                    // email. Any other value shows the general error.
                    if (rptaPersonaSin.getUpdPersonaSinResult().toString().equals("0")) {
                        CerrarEspera();
                        ocultarTeclado();
                        limpiarErrores();

                        // The main screen opens with the extra pantalla set to "2". No finish call
                        // is made here.
                        Intent intent = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
                        intent.putExtra("pantalla", "2");
                        startActivity(intent);

                        final Toast tag = Toast.makeText(getBaseContext(), "Acceso creado, recuerde que su correo es el usuario", Toast.LENGTH_SHORT);
                        tag.show();

                        CountDownTimer toastCountDown;
                        // The timer shows the same toast again on each one-second tick and at the
                        // end, keeping the message on screen for about 20 seconds after the screen
                        // changes.
                        toastCountDown = new CountDownTimer(20000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                tag.show();
                            }
                            public void onFinish() {
                                tag.show();
                            }
                        };
                        toastCountDown.start();

                    } else {
                        if (rptaPersonaSin.getUpdPersonaSinResult().toString().equals("1")) {
                            Toast.makeText(getApplication(), "Ya existe el DNI", Toast.LENGTH_SHORT).show();
                            CerrarEspera();
                        } else {
                            if (rptaPersonaSin.getUpdPersonaSinResult().toString().equals("3")) {
                                Toast.makeText(getApplication(), "Ya existe el Correo", Toast.LENGTH_SHORT).show();
                                CerrarEspera();
                            } else {
                                Toast.makeText(getApplication(), "Error al registrar datos", Toast.LENGTH_SHORT).show();
                                CerrarEspera();
                            }
                        }
                    }
                } else {
                    // A non-success HTTP status closes the dialog without showing a message.
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<RptaPersonaSin> call, Throwable t) {
                // A network failure shows the general error toast.
                Log.d("Error", String.valueOf(t.getMessage()));
                Toast.makeText(getApplication(), "Error al registrar datos", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void limpiarErrores() {
        // Clears the email and agreement errors; the error set on ed_Celular is left as it is.
        ed_Correo.setError(null);
        chb_Agree.setError(null);
    }

    private void ocultarTeclado() {
        // Hides the soft keyboard for the window of each listed view. The views must already be
        // looked up, which is why onCreate calls this after its findViewById calls.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(registrarProfesionalActivityLayout.getWindowToken(), 0);

        InputMethodManager inputMethodManager2 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager2.hideSoftInputFromWindow(activityDatosLayout.getWindowToken(), 0);

        InputMethodManager inputMethodManager3 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager3.hideSoftInputFromWindow(panel_1.getWindowToken(), 0);

        InputMethodManager inputMethodManager4 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager4.hideSoftInputFromWindow(panel_datos.getWindowToken(), 0);

        InputMethodManager inputMethodManager5 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager5.hideSoftInputFromWindow(ed_nombre.getWindowToken(), 0);

        InputMethodManager inputMethodManager6 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager6.hideSoftInputFromWindow(ed_nombre2.getWindowToken(), 0);

        InputMethodManager inputMethodManager7 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager7.hideSoftInputFromWindow(ed_ApePat.getWindowToken(), 0);

        InputMethodManager inputMethodManager8 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager8.hideSoftInputFromWindow(ed_ApeMat.getWindowToken(), 0);

        InputMethodManager inputMethodManager9 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager9.hideSoftInputFromWindow(ed_Correo.getWindowToken(), 0);

        InputMethodManager inputMethodManager10 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager10.hideSoftInputFromWindow(ed_Celular.getWindowToken(), 0);

    }

    @Override
    public void onBackPressed() {
        // Uses the default back handling; the saved draft stays in preferences for the next visit.
        super.onBackPressed();
    }

}
