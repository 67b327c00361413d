/*
 * Lets a user register or edit one specialty entry and post it to a remote API. onCreate reads the
 * token and user from the "AccesoProf" preferences, the medico id from the "perfil" preferences or
 * the intent, and the record keys and action from intent extras. It then shows a blocking progress
 * dialog and, after a one-second delay, loads the specialty list for profession "1". When both
 * record keys differ from "-1", the stored record is fetched and its values fill the fields and
 * spinner selections. The Registrar button asks for confirmation, then aceptar builds a
 * ProfEspecialidadOut and enviarEspecialidad posts it; a "0" result opens the profile screen.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cyvador.cyvador.com.cyvador.Adapter.EspecialidadAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProfesionAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.PerfilEspecialidad;
import cyvador.cyvador.com.cyvador.Model.ProfEspecialidadOut;
import cyvador.cyvador.com.cyvador.Model.Profesion;
import cyvador.cyvador.com.cyvador.Model.RptaProfEspecialidad;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerfilEspecialidadCrearActivity extends AppCompatActivity {

    /**
     * Background layouts and panels; tapping any of them hides the soft keyboard, and their window
     * tokens are used by ocultarTeclado.
     */
    RelativeLayout perfilEspecialidadCrearLayout, activityDatosLayout;
    CardView panel_1, panel_datos2;
    Spinner spi_Profesion, spi_Especialidad, spi_TipoEstudio, spi_estadoEstudio, spi_TipoInstitucion;
    EditText ed_institucion,ed_nombreCurso,ed_nroCip,ed_nroRNE;
    /**
     * hd_PER_PRO_ID and hd_LINEA receive the keys of a loaded record, but aceptar reads the keys
     * from varPerProID and varLinea instead.
     */
    TextView ed_Profesion,ed_RNE,ed_Espe,ed_CIP,ed_NomCurso,hd_PER_PRO_ID, hd_LINEA;
    Button btnRegistrar;
    ProgressBar progressBar;

    ProgressDialog progressDialog;

    /**
     * Filled from the "AccesoProf" preferences; when a key is absent, the default returned is the
     * key name itself (for example "token").
     */
    String var_userID = null, varToken = null, var_NombreUsu = null;

    /**
     * varPerProID and varLinea equal to "-1" mean there is no stored record to load; var_ini and
     * var_fin are passed as the range arguments of getProfesionPersona.
     */
    String var_MedicoID = null, varPerProID= null, varLinea= null , var_ini = "1", var_fin = "20" , flagExisteData = "0";
    /**
     * Starts at "0" and takes the specialty id of the stored record once it has been loaded.
     */
    String var_especialidadID = "0", varProfesionID = null;



    /**
     * "0" sends record keys "0"/"0" and "1" sends the intent keys; any other value leaves the keys
     * unset in the payload.
     */
    String varAccion="";
    /**
     * Reads the token, ids and extras before the delayed load starts, because the network
     * callbacks read varToken, varPerProID and varLinea.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil_especialidad_crear);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setIcon(R.drawable.logochico2);

        actionbar.setTitle("");

        // Created here so that AbrirEspera, which only configures and shows it, can be called
        // later in onCreate and again in aceptar.
        progressDialog = new ProgressDialog(this, R.style.NewDialog);

        spi_Profesion = findViewById(R.id.spi_Profesion);
        spi_Especialidad = findViewById(R.id.spi_Especialidad);
        spi_TipoEstudio = findViewById(R.id.spi_TipoEstudio);
        spi_estadoEstudio = findViewById(R.id.spi_estadoEstudio);
        spi_TipoInstitucion = findViewById(R.id.spi_TipoInstitucion);
        ed_institucion = findViewById(R.id.ed_institucion);
        ed_nombreCurso = findViewById(R.id.ed_nombreCurso);
        ed_nroCip = findViewById(R.id.ed_nroCip);
        ed_nroRNE = findViewById(R.id.ed_nroRNE);
        hd_PER_PRO_ID = findViewById(R.id.hd_PER_PRO_ID);
        hd_LINEA = findViewById(R.id.hd_LINEA);
        ed_Profesion = findViewById(R.id.ed_Profesion);
        ed_RNE = findViewById(R.id.ed_RNE);
        ed_Espe = findViewById(R.id.ed_Espe);
        ed_CIP = findViewById(R.id.ed_CIP);
        ed_NomCurso = findViewById(R.id.ed_NomCurso);
        perfilEspecialidadCrearLayout = findViewById(R.id.PerfilEspecialidadCrearActivity);
        activityDatosLayout = findViewById(R.id.activity_datos_2);
        panel_1 = findViewById(R.id.panel_1);
        panel_datos2 = findViewById(R.id.panel_datos2);
        btnRegistrar = findViewById(R.id.btnRegistrar);

        SharedPreferences shr_AccesoProf = getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        varToken = shr_AccesoProf.getString("token", "token");

        if(varToken.equals(null) && varToken.equals("")){
            Intent iLogin = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(iLogin);
        }else {
            var_NombreUsu = shr_AccesoProf.getString("nombreUsu", "nombreUsu");
            var_userID = shr_AccesoProf.getString("userid", "userid");
        }

        SharedPreferences prefs = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        // The fallback is the field's current value, null, so a missing preference leaves
        // var_MedicoID null and triggers the intent lookup below.
        var_MedicoID = prefs.getString("var_MedicoID", var_MedicoID);

        // The PersonID extra is read only when the "perfil" preferences hold no medico id. The
        // record keys always come from the intent.
        if (var_MedicoID == null || var_MedicoID.equals("") ){
            var_MedicoID =getIntent().getStringExtra("PersonID");
        }

        // cargarEspacialidad calls equals on both values, so these extras must be present, with
        // "-1" for a new entry.
        varPerProID = getIntent().getStringExtra("PerProID");
        varLinea = getIntent().getStringExtra("Linea");

        // aceptar calls toString on this value, so the "accion" extra must be supplied.
        varAccion=getIntent().getStringExtra("accion");

        // The dialog stays up until one of the network callbacks calls CerrarEspera.
        AbrirEspera();

        cargar_Tipos_Hilo();

        ocultarTeclado();

        perfilEspecialidadCrearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });

        activityDatosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });

        panel_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });

        panel_datos2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocultarTeclado();
            }
        });


        // Nothing is sent directly: the confirmation dialog decides whether aceptar runs.
        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarConfirmacion();
                ocultarTeclado();
            }
        });

        ed_institucion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Capitalizes only the first typed character: typing "u" gives length 1 and not all
            // uppercase, so it becomes "U". setText fires this method again with "U", which equals
            // its uppercase form, so the recursion stops. Longer text is never changed.
            @Override
            public void afterTextChanged(Editable s) {
                String nombresUpperCase = s.toString();

                if (nombresUpperCase.equals(nombresUpperCase.toUpperCase()) == false) {
                    if (s.length() < 2) {
                        nombresUpperCase = PrimeraLetraMayuscula(s.toString());
                        ed_institucion.setText(nombresUpperCase);
                    }
                }
                // setText moves the cursor to the start, so it is placed back at the end after
                // every edit.
                ed_institucion.setSelection(ed_institucion.getText().length());
            }
        });
    }

    /**
     * Uppercases the first character and keeps the rest, e.g. "abc" becomes "Abc"; null or empty
     * input returns "".
     */
    private String PrimeraLetraMayuscula(String texto) {
        if (texto == null || texto.isEmpty()) {
            return "";
        }
        String primeraLetraMayuscula = texto.substring(0, 1).toUpperCase();
        return primeraLetraMayuscula + texto.substring(1);
    }

    /**
     * The no-argument Handler is bound to the thread that creates it (the UI thread in onCreate),
     * so the request starts on the UI thread 1000 ms later. Profession "1" is the same id that
     * aceptar sends as PROFESION_ID.
     */
    private void cargar_Tipos_Hilo(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               cargarEspacialidad("1");
            }
        },1000);
    }

    /**
     * Not cancelable, so the back key cannot dismiss the dialog while a request is pending.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The isShowing check lets several callbacks close the dialog without error after the first
     * one has done so.
     */
    private void CerrarEspera(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the stored record for varPerProID/varLinea and the medico, passing "-1","-1" and the
     * 1..20 range, and uses only the first element. It is called from cargarEspacialidad's
     * callback, so the specialty spinner already has items when the matching loop below runs.
     */
    private void CargarExiste_Datos(){

        Call<ArrayList<PerfilEspecialidad>> call_ExisteDatos = ApiClient.getMyApiClient().getProfesionPersona(varPerProID, varLinea, var_MedicoID, "-1","-1", var_ini, var_fin, varToken);
        call_ExisteDatos.enqueue(new Callback<ArrayList<PerfilEspecialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<PerfilEspecialidad>> call, Response<ArrayList<PerfilEspecialidad>> response) {
                if (response.isSuccessful()){
                    ArrayList<PerfilEspecialidad>  ArrayListPerfilEspecialidad = fetchResults(response);
                    // An empty list leaves every field and spinner unchanged.
                    if (ArrayListPerfilEspecialidad.size()>0) {


                        ed_institucion.setText(ArrayListPerfilEspecialidad.get(0).getInstitucion().toString());
                        ed_nombreCurso.setText(ArrayListPerfilEspecialidad.get(0).getNombreCurso().toString());
                        ed_nroCip.setText(ArrayListPerfilEspecialidad.get(0).getCMP().toString());
                        ed_nroRNE.setText(ArrayListPerfilEspecialidad.get(0).getRNE().toString());
                        hd_PER_PRO_ID.setText(ArrayListPerfilEspecialidad.get(0).getPER_PRO_ID().toString());
                        hd_LINEA.setText(ArrayListPerfilEspecialidad.get(0).getLINEA().toString());

                        // Each loop selects the first spinner item whose id equals the record's
                        // id. A spinner with no items skips its loop, and no match leaves the
                        // selection as it was.
                        for (int i = 0; i < spi_TipoInstitucion.getCount(); i++) {
                            if (((Profesion)spi_TipoInstitucion.getItemAtPosition(i)).getProfesionID().toString().equals( ArrayListPerfilEspecialidad.get(0).getTipoIntitucionID().toString() )) {
                                spi_TipoInstitucion.setSelection(i,true);
                                break;
                            }
                        }

                        for (int i = 0; i < spi_TipoEstudio.getCount(); i++) {
                            if (((Profesion)spi_TipoEstudio.getItemAtPosition(i)).getProfesionID().toString().equals( ArrayListPerfilEspecialidad.get(0).getTipoEstudioID().toString() )) {
                                spi_TipoEstudio.setSelection(i,true);
                                break;
                            }
                        }

                        for (int i = 0; i < spi_estadoEstudio.getCount(); i++) {
                            if (((Profesion)spi_estadoEstudio.getItemAtPosition(i)).getProfesionID().toString().equals( ArrayListPerfilEspecialidad.get(0).getEstadoEstudioID().toString() )) {
                                spi_estadoEstudio.setSelection(i,true);
                                break;
                            }
                        }

                        // Matched by id text: for a record with specialty id "5", the item whose
                        // getEspecialidadID is "5" is selected.
                        var_especialidadID =ArrayListPerfilEspecialidad.get(0).getEspecialidadID().toString();
                        for (int i = 0; i < spi_Especialidad.getCount(); i++) {
                            if (((Especialidad)spi_Especialidad.getItemAtPosition(i)).getEspecialidadID().toString().equals( ArrayListPerfilEspecialidad.get(0).getEspecialidadID().toString() ) ) {
                                spi_Especialidad.setSelection(i);
                                break;
                            }
                        }



                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PerfilEspecialidad>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
            }
        });
    }

    /**
     * Returns the parsed body unchanged.
     */
    private ArrayList<PerfilEspecialidad> fetchResults(Response<ArrayList<PerfilEspecialidad>> response) {
        ArrayList<PerfilEspecialidad> JsonResponse = response.body();
        return JsonResponse;
    }

    /**
     * Aceptar runs aceptar; Cancelar runs cancelar, and the dialog closes itself in both cases.
     */
    private void cargarConfirmacion(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Creación de Especialidad");
        alert.setMessage("¿ Está seguro de registrar su especialidad ?");
        alert.setCancelable(false);

        alert.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aceptar();
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelar();
            }
        });
        alert.show();
    }

    /**
     * Shows the wait dialog first, then fills the payload. Every early return must call
     * CerrarEspera, or the non-cancelable dialog stays up.
     */
    public void aceptar(){

        AbrirEspera();

        ProfEspecialidadOut pro = new ProfEspecialidadOut();

        if(varAccion.toString().equals("0")) {
            pro.setPER_PRO_ID("0");
            pro.setLINEA("0");
        }
        else if(varAccion.toString().equals("1")) {
            pro.setPER_PRO_ID(varPerProID.toString().trim());
            pro.setLINEA(varLinea.toString().trim());
        }

        pro.setPROFESION_ID("1");

        // A selected specialty id of "0" stops here: the dialog is closed and a toast asks for a
        // specialty, so nothing is sent.
        if(((Especialidad)spi_Especialidad.getSelectedItem()).getEspecialidadID().toString().equals("0")){
            CerrarEspera();
            Toast.makeText(getApplication(), "Debe seleccionar la especialidad", Toast.LENGTH_LONG).show();
            return;
        }
        pro.setESPECIALIDAD_ID(((Especialidad)spi_Especialidad.getSelectedItem()).getEspecialidadID().toString());
        // var_MedicoID comes from the "perfil" preferences or the PersonID extra and is sent as
        // the person id.
        pro.setPERSONA_ID(var_MedicoID.toString().trim());
        pro.setCMP(ed_nroCip.getText().toString().trim());
        pro.setRNE(ed_nroRNE.getText().toString().trim());
        // Tipo de institución, tipo y estado de estudio se envían con valores fijos
        pro.setTIPOINSTITUCION_ID("3");
        pro.setTIPOESTUDIO_ID("1");
        pro.setESTADOESTUDIO_ID("4");

        pro.setINSTITUCION(ed_institucion.getText().toString().trim());
        pro.setNOMBRECURSO(ed_nombreCurso.getText().toString().trim());

        // The action sent to the server is the same "accion" extra that chose the keys above.
        pro.setAccionID(varAccion.toString().trim());

        pro.setUserID(var_userID.toString().trim());


        pro.setToken(varToken.toString());

        //enviar datos
       enviarEspecialidad(pro);
    }

    /**
     * Posts the payload. Only a successful response whose result is "0" navigates; any other
     * result shows an error toast. A non-successful HTTP response or a network failure just closes
     * the dialog.
     */
    private void enviarEspecialidad(ProfEspecialidadOut perprop){
       Call<RptaProfEspecialidad> call_InsProEspecialidad = ApiClient.getMyApiClient().postInsProfEspecialidad(perprop);
        call_InsProEspecialidad.enqueue(new Callback<RptaProfEspecialidad>() {
            @Override
            public void onResponse(Call<RptaProfEspecialidad> call, Response<RptaProfEspecialidad> response) {
                if (response.isSuccessful()){
                    if (response.body().getInsProfEspecialidadResult().toString().equals("0")){
                     CerrarEspera();
                        // Opens the profile screen with pantalla "4". finish is not called, so
                        // this activity stays on the back stack.
                        Intent iprofEducSuperior = new Intent(getApplicationContext(), FragmentoProfPerfilActivity.class);
                        iprofEducSuperior.putExtra("pantalla", "4");
                        startActivity(iprofEducSuperior);
                        Toast.makeText(getApplicationContext(), "Envío Satisfactorio", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplicationContext(), "Error al enviar los datos", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }
                }else{
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<RptaProfEspecialidad> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }


    /**
     * Intentionally empty: cancelling only closes the confirmation dialog and keeps the form as it
     * is.
     */
    public void cancelar(){

    }

    /**
     * Calls hideSoftInputFromWindow with the window token of each layout and number field; flag 0
     * adds no extra conditions on hiding.
     */
    private void ocultarTeclado() {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(perfilEspecialidadCrearLayout.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activityDatosLayout.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_1.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_datos2.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_nroCip.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_nroRNE.getWindowToken(), 0);

    }

    /**
     * Fetches the study types and binds them to spi_TipoEstudio; the wait dialog closes on success
     * or failure.
     */
    private void cargarTipoEstudio(){

        Call<ArrayList<Profesion>> call_TipoEstudio = ApiClient.getMyApiClient().getTipoEstudio(varToken);
        call_TipoEstudio.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if (response.isSuccessful()){
                    //llenar el select
                    ArrayList<Profesion>  ArrayListProfesion = response.body();
                    setearAdaptador_TipoProfesion(ArrayListProfesion);
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    /**
     * Binds the list and adds a listener that switches the form layout. Type id "1" shows
     * profession, RNE, specialty and CIP and hides the course name; any other id reverses that.
     * Each selection also closes the wait dialog.
     */
    private void setearAdaptador_TipoProfesion(ArrayList<Profesion> arrayTipoProfesion){
        Context context = getApplicationContext();

        ProfesionAdapter profesionAdapter = new ProfesionAdapter(context, arrayTipoProfesion);
        spi_TipoEstudio.setPrompt("Seleccione Tipo Estudio");
        spi_TipoEstudio.setAdapter(profesionAdapter);

        spi_TipoEstudio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Log.d("SPINNER", "SE PULSO: " + ((Profesion)spi_TipoEstudio.getSelectedItem()).getProfesionID() + " - " + parentView.getItemAtPosition(position));

                if (((Profesion)spi_TipoEstudio.getSelectedItem()).getProfesionID().toString().equals("1")) {

                    ed_Profesion.setVisibility(View.VISIBLE);
                    spi_Profesion.setVisibility(View.VISIBLE);

                    ed_NomCurso.setVisibility(View.GONE);
                    ed_nombreCurso.setVisibility(View.GONE);

                    ed_RNE.setVisibility(View.VISIBLE);
                    ed_nroRNE.setVisibility(View.VISIBLE);

                    ed_Espe.setVisibility(View.VISIBLE);
                    spi_Especialidad.setVisibility(View.VISIBLE);

                    ed_CIP.setVisibility(View.VISIBLE);
                    ed_nroCip.setVisibility(View.VISIBLE);



                }else{

                    ed_Profesion.setVisibility(View.GONE);
                    spi_Profesion.setVisibility(View.GONE);

                    ed_NomCurso.setVisibility(View.VISIBLE);
                    ed_nombreCurso.setVisibility(View.VISIBLE);

                    ed_RNE.setVisibility(View.GONE);
                    ed_nroRNE.setVisibility(View.GONE);

                    ed_Espe.setVisibility(View.GONE);
                    spi_Especialidad.setVisibility(View.GONE);

                    ed_CIP.setVisibility(View.GONE);
                    ed_nroCip.setVisibility(View.GONE);
                }
                CerrarEspera();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }

    /**
     * Fetches the institution types for spi_TipoInstitucion; the dialog closes on success or
     * failure, but stays up on a non-successful response.
     */
    private void cargarTipoInstitucion(){

       Call<ArrayList<Profesion>> call_TipoInstitucion = ApiClient.getMyApiClient().getTipoInstitucion(varToken);
        call_TipoInstitucion.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if (response.isSuccessful()){
                    //llenar el select
                    ArrayList<Profesion>  ArrayListProfesion = response.body();
                    setearAdaptador_TipoInstitucion(ArrayListProfesion);
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    /**
     * The spinner has no selection listener, so choosing an item changes nothing else on the form.
     */
    private void setearAdaptador_TipoInstitucion(ArrayList<Profesion> arrayTipoProfesion){
        Context context = getApplicationContext();

        ProfesionAdapter profesionAdapter = new ProfesionAdapter(context, arrayTipoProfesion);
        spi_TipoInstitucion.setPrompt("Seleccione Tipo Institucion");
        spi_TipoInstitucion.setAdapter(profesionAdapter);
    }

    /**
     * Same request pattern as cargarTipoInstitucion, for the study states shown in
     * spi_estadoEstudio.
     */
    private void cargarEstado(){

        Call<ArrayList<Profesion>> call_Estado = ApiClient.getMyApiClient().getEstadoEstudio(varToken);
        call_Estado.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if (response.isSuccessful()){
                    //llenar el select
                    ArrayList<Profesion>  ArrayListProfesion = response.body();
                    setearAdaptador_Estado(ArrayListProfesion);
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_Estado(ArrayList<Profesion> arrayTipoProfesion){
        Context context = getApplicationContext();

        ProfesionAdapter profesionAdapter = new ProfesionAdapter(context, arrayTipoProfesion);
        spi_estadoEstudio.setPrompt("Seleccione Estado");
        spi_estadoEstudio.setAdapter(profesionAdapter);
    }

    /**
     * Same request pattern for the profession list shown in spi_Profesion.
     */
    private void cargarProfesion(){

        Call<ArrayList<Profesion>> call_Profesion = ApiClient.getMyApiClient().getProfesion(varToken);
        call_Profesion.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if (response.isSuccessful()){
                    //llenar el select
                    ArrayList<Profesion>  ArrayListProfesion = response.body();
                    setearAdaptador_Profesion(ArrayListProfesion);
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_Profesion(ArrayList<Profesion> arrayTipoProfesion){
        Context context = getApplicationContext();

        ProfesionAdapter profesionAdapter = new ProfesionAdapter(context, arrayTipoProfesion);
        spi_Profesion.setPrompt("Seleccione Profesion");
        spi_Profesion.setAdapter(profesionAdapter);
    }

    /**
     * Fetches the specialties of the given profession and fills spi_Especialidad. When a stored
     * record exists, its load starts only after the adapter is set. The dialog closes right away,
     * before that second request answers.
     */
    private void cargarEspacialidad(String varProfesion){

        Call<ArrayList<Especialidad>> call_Especialidad = ApiClient.getMyApiClient().getEspecialidad(varProfesion, varToken);
        call_Especialidad.enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {
                if (response.isSuccessful()){
                    //llenar el select
                    ArrayList<Especialidad>  ArrayListEspecialidad = response.body();
                    setearAdaptador_Especialidad(ArrayListEspecialidad);
                        // Example: keys "-1"/"-1" mean a new entry, so nothing is loaded; keys
                        // "12"/"1" trigger CargarExiste_Datos.
                        if(!varPerProID.equals("-1") && !varLinea.equals("-1")){
                            CargarExiste_Datos();
                        }
                    CerrarEspera();
                }else{
                    CerrarEspera();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    /**
     * The adapter is built with the application context and replaces any earlier adapter on the
     * spinner.
     */
    private void setearAdaptador_Especialidad(ArrayList<Especialidad> arrayEspecialidad){
        Context context = getApplicationContext();

        EspecialidadAdapter especialidadAdapter = new EspecialidadAdapter(context, arrayEspecialidad);
        spi_Especialidad.setPrompt("Seleccione Especialidad");
        spi_Especialidad.setAdapter(especialidadAdapter);
    }



}
