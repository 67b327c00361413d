/*
 * Shows a form for one work-experience entry (company, position, duties, start and end dates and
 * an "al presente" checkbox), fills it from the server when the intent carries an existing record
 * key, and after a confirmation dialog posts it back. Session values are read once in onCreate
 * from the "AccesoProf" and "perfil" preferences and from intent extras, then reused by both
 * network calls. Loading goes through getMedicoCv and saving through postInsLaboral, both
 * asynchronously with Retrofit. A shared ProgressDialog is opened and closed around this work. Two
 * nested DialogFragments write picked dates straight into the host's date fields by view ID.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.CV;
import cyvador.cyvador.com.cyvador.Model.LaboralOut;
import cyvador.cyvador.com.cyvador.Model.RptaLaboral;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  class PerfilLaboralCrearActivity extends AppCompatActivity {

    /**
     * View references are bound in onCreate; ocultarTeclado uses these containers' window tokens,
     * so it must not run before they are assigned.
     */
    RelativeLayout layoutPerfilLaboral,layoutDatos;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    CheckBox chb_Alpresente;
    EditText ed_fechaIni,ed_fechaFin;
    CardView panel_1,panel_datos2;



    /**
     * Session and record identifiers stay null until onCreate fills them; aceptar calls toString
     * on several of them, so it relies on onCreate having set them.
     */
    String var_userID = null;
    String varToken = null;
    String var_NombreUsu = null;
    String var_MedicoID = null ;
    String varPerProID = null;
    String varLinea= null;
    String varProfesionID = null;

    /**
     * Passed unchanged as the fourth and fifth arguments of getMedicoCv when loading an existing
     * entry.
     */
    String var_ini = "1";
    String var_fin = "20";
    /**
     * Set from the "accion" extra; aceptar sends zero keys for "0", the intent's keys for "1", and
     * leaves both keys unset for any other value.
     */
    String varAccion = "";

    ImageButton btn_calendario,btn_calendario2;
    Button btnRegistrar;
    EditText ed_empresa,ed_cargo,ed_funciones;

    /*---------------*/
    /*     INICIO    */
    /*---------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil_laboral_crear);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");



        // The single wait dialog shared by loading and saving; AbrirEspera and CerrarEspera both
        // act on this instance.
        progressDialog = new ProgressDialog(this, R.style.NewDialog);


        ed_empresa = findViewById(R.id.ed_empresa);
        ed_cargo = findViewById(R.id.ed_cargo);
        ed_funciones = findViewById(R.id.ed_funciones);
        ed_fechaIni = findViewById(R.id.ed_fechaIni);
        ed_fechaFin = findViewById(R.id.ed_fechaFin);
        chb_Alpresente = findViewById(R.id.chb_Alpresente);



        layoutPerfilLaboral= findViewById(R.id.PerfilLaboralCrearActivity);
        layoutDatos= findViewById(R.id.activity_datos_2);

        panel_1= findViewById(R.id.panel_1);
        panel_datos2= findViewById(R.id.panel_datos2);
        btnRegistrar= findViewById(R.id.btnRegistrar);
        btn_calendario= findViewById(R.id.btn_calendario);
        btn_calendario2= findViewById(R.id.btn_calendario2);


        // Opens the wait dialog before preferences are read and the optional load request is
        // queued.
        AbrirEspera();




        ocultarTeclado();


        btn_calendario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarFechaBoton();
            }
        });

        btn_calendario2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarFechaBoton2();
            }
        });
//--------Recuperando datos de usuario del Token
        SharedPreferences preferences= getSharedPreferences("AccesoProf",Context.MODE_PRIVATE);
        // Any missing preference key falls back to its own key name, so none of these reads
        // returns null.
        varToken = preferences.getString("token", "token");

        if (varToken.equals(null) && varToken.equals("")){
            Intent i = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(i);
        }
        else
        {
            var_NombreUsu = preferences.getString("nombreUsu","nombreUsu");
            var_userID =  preferences.getString("userid","userid");

        }

        SharedPreferences preferencesPerfil= getSharedPreferences("perfil", Context.MODE_PRIVATE);
        // The fallback is var_MedicoID, which is still null here, so a missing key gives null and
        // the PersonID extra is used instead. The record keys always come from the intent.
        var_MedicoID =  preferencesPerfil.getString("var_MedicoID", var_MedicoID);

        if ( var_MedicoID == null || var_MedicoID.isEmpty()) {
            var_MedicoID = getIntent().getStringExtra("PersonID");
        }
        // Both record keys come only from the intent; the value "-1" in either one means there is
        // no existing entry to load.
        varPerProID = getIntent().getStringExtra("PerProID");
        varLinea = getIntent().getStringExtra("Linea");
        // Only when both keys differ from "-1" is the server asked for the entry; otherwise the
        // form starts empty.
        if (!varPerProID.toString().equals("-1") && !varLinea.toString().equals("-1"))
            {
                CargarExiste_Datos();
               }

        // Runs right after the load request is queued, so the wait dialog closes before the
        // asynchronous response fills the fields.
        CerrarEspera();



        // Read after the load decision; it only matters later, in aceptar, to choose which keys
        // are sent.
        varAccion = getIntent().getStringExtra("accion");



        layoutPerfilLaboral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();
            }
        });

        layoutDatos.setOnClickListener(new View.OnClickListener() {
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

        panel_datos2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();
            }
        });

        // The button only opens the confirmation dialog; the actual send happens when the user
        // presses Aceptar there.
        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarConfirmacion();
                ocultarTeclado();
            }
        });

        ed_empresa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The first letter is capitalized only while the text is shorter than two
                // characters and not already upper case: typing "a" gives "A". setText then fires
                // this watcher again, but "A" equals its upper-case form, so the recursion stops.
                // A digit such as "1" is left alone because upper-casing does not change it. The
                // cursor is then moved to the end, because setText resets it.
                String resultado;

                //compruebo si es minuscula
                if (!s.toString().equals(s.toString().toUpperCase())) {
                    //obtengo el primer caracter y lo paso a mayuscula
                    //sólo si el tamaño del texto es menor a "2", para que no haga esto cada vez que se añade una letra
                    if (s.length() < 2) {
                        resultado = PrimeraLetraMayuscula(s.toString());
                        //actualizo el texto del edittext
                        ed_empresa.setText(resultado);
                    }
                }

                //mueve el cursor al final del texto de este EditText
                ed_empresa.setSelection(ed_empresa.getText().length());


            }
        });

        // Same first-letter rule as the company field, applied to the duties field; the position
        // field has no such watcher.
        ed_funciones.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String resultado;

                //compruebo si es minuscula
                if (!s.toString().equals(s.toString().toUpperCase())) {
                    //obtengo el primer caracter y lo paso a mayuscula
                    //sólo si el tamaño del texto es menor a "2", para que no haga esto cada vez que se añade una letra
                    if (s.length() < 2) {
                        resultado = PrimeraLetraMayuscula(s.toString());
                        //actualizo el texto del edittext
                        ed_funciones.setText(resultado);
                    }
                }

                //mueve el cursor al final del texto de este EditText
                ed_funciones.setSelection(ed_funciones.getText().length());


            }
        });

    }


    /*---------------*/
    /*     METODOS     */
    /*---------------*/

    private String PrimeraLetraMayuscula(String texto)
    {
        //guardo el resultado
        String resultado="";

        //compruebo si el texto es nulo o vacio
        if(texto != null && !texto.isEmpty()) {
            //paso el caracter inicial a mayuscula
            resultado= texto.substring(0, 1).toUpperCase() + texto.substring(1);
        }

        //devuelvo el texto
        return resultado;
    }

    /**
     * Not cancelable by the user, so it stays until CerrarEspera is called on one of the result
     * paths.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The isShowing check makes repeated calls harmless, for example when both the load and the
     * save paths close it.
     */
    private void CerrarEspera() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /*---------------*/
    /*   END-SUBS    */
    /*---------------*/

    private void CargarExiste_Datos(){

        // The medico, record and line IDs together with the two paging values and the session
        // token pick the entry to load.
        Call<ArrayList<CV>> call= ApiClient.getMyApiClient().getMedicoCv(var_MedicoID,varPerProID, varLinea, var_ini, var_fin, varToken);
        call.enqueue(new Callback<ArrayList<CV>>() {
            @Override
            public void onResponse(Call<ArrayList<CV>> call, Response<ArrayList<CV>> response) {
                if(response.isSuccessful()){
                    ArrayList<CV> CVS = fetchResults(response);
                    // Only the first returned item is used; an empty list leaves the form as it
                    // is, and an unsuccessful response is ignored without a message.
                    if (CVS.size()>0 ) {
                        ed_empresa.setText(CVS.get(0).getNOMBRE_INSTITUCION().toString().trim());
                        ed_cargo.setText(CVS.get(0).getCARGO().toString().trim());
                        ed_funciones.setText(CVS.get(0).getFUNCIONES().toString().trim());
                        ed_fechaIni.setText(CVS.get(0).getFECHA_INI().toString().trim());
                        ed_fechaFin.setText(CVS.get(0).getFECHA_FINAL().toString().trim());

                        // The server flag is the string "1" for an ongoing job, which ticks the
                        // checkbox; any other value unticks it.
                        boolean b = (CVS.get(0).getFLAG_ENCURSO().toString().equals("1"));
                        chb_Alpresente.setChecked(b);

                    }


                }

            }

            @Override
            public void onFailure(Call<ArrayList<CV>> call, Throwable t) {
                // A failed load is only logged; the user sees the empty form.
                Log.d("Error","" + t.getMessage());

            }
        });

    }

    /**
     * Returns the response body exactly as Retrofit parsed it, without copying or checking it.
     */
    private ArrayList<CV> fetchResults(Response<ArrayList<CV>> response) {
        ArrayList<CV> CVsList = response.body();
        return CVsList;
    }

    /*---------------------*/
    /*     APLICAR cambios     */
    /*---------------------*/
    private void cargarConfirmacion() {

        // Non-cancelable, so the user must pick Aceptar or Cancelar; Cancelar calls cancelar,
        // which does nothing.
        AlertDialog.Builder Alertconfirmacion = new AlertDialog.Builder(this);

        Alertconfirmacion.setTitle("Creación de experiencia laboral");
        Alertconfirmacion.setMessage("¿ Está seguro de registrar su experiencia laboral ?");
        Alertconfirmacion.setCancelable(false);
        Alertconfirmacion.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aceptar();
            }
        });
        Alertconfirmacion.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelar();

            }
        });

        Alertconfirmacion.show();
    }

    /**
     * Builds the request from the current form text and the session values, then hands it to
     * enviarLaboral, which closes the wait dialog opened here.
     */
    public void aceptar(){
        AbrirEspera();
        LaboralOut out= new LaboralOut();
        // Action "0" sends both keys as "0" for a new entry; action "1" sends the trimmed intent
        // keys so the server updates that record.
        if (varAccion.toString().equals("0") )
        {
            out.setPER_PRO_ID("0");
            out.setLINEA("0");
        }
        else if (varAccion.toString().equals("1") )
        {
            out.setPER_PRO_ID(varPerProID.toString().trim());
            out.setLINEA(varLinea.toString().trim());
        }
        out.setEMPRESA(ed_empresa.getText().toString().trim());
        out.setCARGO(ed_cargo.getText().toString().trim());
        out.setFUNCIONES(ed_funciones.getText().toString().trim());
        out.setFECHAINI(ed_fechaIni.getText().toString().trim());
        // When the checkbox is ticked the flag "1" is sent and the end-date value is taken from
        // the start-date field; otherwise the flag is "0" and the end field's trimmed text is
        // sent.
        if   (chb_Alpresente.isChecked() )
        {
            out.setChb_Alpresente("1");
            out.setFECHAFIN((ed_fechaIni.getText().toString().equals(null)) ?  "01-01-1900" :   ed_fechaIni.getText().toString() );
        }
        else
        {
            out.setChb_Alpresente("0");
            out.setFECHAFIN(ed_fechaFin.getText().toString().trim());
        }

        // Person, action, user ID and token are added last; the token is sent untrimmed, unlike
        // the other fields.
        out.setPersonaID(var_MedicoID.toString().trim());
        out.setAccionID(varAccion.toString().trim());
        out.setUserID(var_userID.toString().trim());
        out.setToken(varToken.toString());

        enviarLaboral(out);



    }

    private void enviarLaboral(LaboralOut out) {
        // The result is read as a string code: "0", "-1" or any other value.
        Call<RptaLaboral> call= ApiClient.getMyApiClient().postInsLaboral(out);
        call.enqueue(new Callback<RptaLaboral>() {
            @Override
            public void onResponse(Call<RptaLaboral> call, Response<RptaLaboral> response) {
               if( response.isSuccessful())
               {
                   RptaLaboral rpta = response.body();
                   // On "0" the wait dialog closes, FragmentoProfPerfilActivity is started with
                   // pantalla "5", and a success toast is shown; this activity itself is not
                   // finished here.
                   if (rpta.getInsLaboralResult().toString().equals("0") )
                   {
                       CerrarEspera();

                       Intent i = new Intent(getApplicationContext(), FragmentoProfPerfilActivity.class);
                       i.putExtra("pantalla","5");
                       startActivity (i);

                       Toast.makeText(getApplicationContext(), "Envío Satisfactorio", Toast.LENGTH_SHORT).show();

                   }
                   else{

                       // "-1" tells the user to register a profession and specialty first; any
                       // other code shows a generic send error. Both keep the user on this form.
                       if (rpta.getInsLaboralResult().toString().equals("-1"))
                       {
                           Toast.makeText(getApplicationContext(), "Antes de crear experiancia laboral debe registrar su profesion y especialidad", Toast.LENGTH_SHORT).show();

                       } else {
                           Toast.makeText(getApplicationContext(), "Error al enviar los datos", Toast.LENGTH_SHORT).show();

                       }

                       CerrarEspera();
                   }
               }else
               {
                   // An unsuccessful HTTP response only closes the wait dialog, with no message.
                   CerrarEspera();
               }

            }

            @Override
            public void onFailure(Call<RptaLaboral> call, Throwable t) {
                Log.d("Error","" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    /**
     * Called by the Cancelar button; leaving it empty means cancelling just closes the dialog and
     * keeps the form unchanged.
     */
    public void cancelar(){

    }


    /**
     * Formats the current time as dd-MM-yyyy and writes that same text into both date fields.
     */
    private void SetarFechaHoy(){
        long date = System.currentTimeMillis();
        Date actual = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = sdf.format(actual);

        ed_fechaIni.setText(dateString.toString());
        ed_fechaFin.setText(dateString.toString());


    }


    /*---------------*/
    /*     TECLADO   */
    /*---------------*/
    private void ocultarTeclado() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(layoutPerfilLaboral.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(layoutDatos.getWindowToken(), 0);

        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(panel_1.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(panel_datos2.getWindowToken(), 0);

        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ed_empresa.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ed_cargo.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ed_fechaIni.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ed_fechaFin.getWindowToken(), 0);

        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ed_funciones.getWindowToken(), 0);

    }
    /*-----------------*/
    /*   END-TECLADO   */
    /*-----------------*/

    /*---------------*/
    /*     CALENDARIO   */
    /*---------------*/

    public void cargarFechaBoton() {
        // The tag "Theme 4" is also used by the end-date picker; each call shows a new fragment
        // instance.
        DatePickerDialogTheme4 newFragment = new DatePickerDialogTheme4();
        newFragment.show(getSupportFragmentManager(), "Theme 4");

    }
    /**
     * Static so the fragment can be re-created by the system; it reaches the form only through
     * getActivity and a view ID lookup.
     */
    public static class DatePickerDialogTheme4 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date; the month from Calendar is zero-based, which
            // matches what DatePickerDialog expects.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog picker = new DatePickerDialog(getActivity(),
                    android.app.AlertDialog.THEME_HOLO_DARK, this, year, month, day);
            return picker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker reports a zero-based month, so one is added: January arrives as 0 and is
            // written as 1.
            String date = String.valueOf(day) + "-" + String.valueOf(month+1) + "-" + String.valueOf(year);
            String format = "dd-mm-yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date2 = null;
            try {
                date2 = formatter.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The text is re-parsed and re-formatted with the same pattern string before being
            // written; a parse exception is only printed, leaving date2 null for this format call.
            date = new SimpleDateFormat(format).format(date2);
            // Looks the field up in the host activity by ID instead of keeping a reference, so it
            // depends on the host layout containing ed_fechaIni.
            TextView tx = getActivity().findViewById(R.id.ed_fechaIni);
            tx.setText(date.toString());

        }
    }
    /*----------------------------*/
    /*     CALENDARIO DIALOG 2   */
    /*----------------------------*/

    public void cargarFechaBoton2() {
        DatePickerDialogTheme4_2 newFragment = new DatePickerDialogTheme4_2();
        newFragment.show(getSupportFragmentManager(), "Theme 4");

    }

    /**
     * Same picker as DatePickerDialogTheme4, but the chosen date goes into the end-date field.
     */
    public static class DatePickerDialogTheme4_2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog picker = new DatePickerDialog(getActivity(),
                    android.app.AlertDialog.THEME_HOLO_DARK, this, year, month, day);
            return picker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same construction as the start picker: zero-based month plus one, then parse and
            // re-format with the same pattern.
            String date = String.valueOf(day) + "-" + String.valueOf(month+1) + "-" + String.valueOf(year);
            String format = "dd-mm-yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date2 = null;
            try {
                date2 = formatter.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            date = new SimpleDateFormat(format).format(date2);
            // Writes into ed_fechaFin; with the checkbox ticked, aceptar sends the start-date text
            // as the end date instead.
            TextView tx = getActivity().findViewById(R.id.ed_fechaFin);
            tx.setText(date.toString());


        }
    }


    /*-----------------*/
    /*   END-CALENDARIO   */
    /*-----------------*/
}
