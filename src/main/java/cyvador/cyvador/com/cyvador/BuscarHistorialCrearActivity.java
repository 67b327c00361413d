/*
 * Shows the clinical record of one appointment and saves the professional's part of it. onCreate
 * reads the session from the "AccesoProf" preferences and the appointment keys from the Intent
 * extras, then shows the wait dialog and calls CargarExiste_Datos. That request's callback keeps
 * the first returned record in datosCita and fills the views through CargarDatosCita. The register
 * button opens a confirmation dialog; accepting runs aceptar, which builds the request body and
 * passes it to enviarHistorial. Each request opens the shared progressDialog first, and every
 * branch of its callbacks closes it.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.DatosCita;
import cyvador.cyvador.com.cyvador.Model.ExisteDatosCita;
import cyvador.cyvador.com.cyvador.Model.HistorialMedicoOut;
import cyvador.cyvador.com.cyvador.Model.RptaHistorialMedico;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clinical history of one appointment, opened from a row of MedicoHistorialAdapter. The patient's
 * own data (birth date, sex, symptoms, background, allergies, surgery) is shown read-only; the
 * professional writes the diagnosis, treatment, orders, medicines, evolution and notes and saves
 * them with postInsHistorialMedico. Fields the screen does not edit (including the photos) are
 * sent back as they were loaded.
 */
public class BuscarHistorialCrearActivity extends AppCompatActivity {

    /**
     * If a preference is missing, its default (the key name itself) is used and sent as is.
     */
    String varToken = null;
    String var_userID = null;
    String var_NombreUsu = null;

    // Extras de la fila del historial
    String varFlagCita, varCitaID, varCitaHistoricaID, varLinea, varClienteID, varProfesionID,
            varEspecialidadID, varLineaPersona, varNombreCliente;

    /**
     * Record loaded by getDatosCita; null until it arrives or when the appointment has none yet.
     */
    DatosCita datosCita = null;

    /**
     * Set only just before opening FragmentoProfActivity after a successful save.
     */
    int pantalla;

    /**
     * One dialog shared by the load and the save; AbrirEspera and CerrarEspera are the only ones
     * that show or close it.
     */
    ProgressDialog progressDialog;

    TextView tv_Titulo, tv_fechaNac, tv_sexo, tv_Sintomas, tv_antecedente_familiar, tv_alergias,
            tv_cirugia;
    EditText ed_descripcion, ed_enfermedad, ed_tratamiento, ed_ordenMedica, ed_medicamento,
            ed_evolucion, ed_Obs;
    Button btnRegistrar, btn_Fotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_historial_crear);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        // Built before CargarExiste_Datos, because AbrirEspera shows this dialog.
        progressDialog = new ProgressDialog(this, R.style.NewDialog);

        tv_Titulo = findViewById(R.id.tv_Titulo);
        tv_fechaNac = findViewById(R.id.tv_fechaNac);
        tv_sexo = findViewById(R.id.tv_sexo);
        tv_Sintomas = findViewById(R.id.tv_Sintomas);
        tv_antecedente_familiar = findViewById(R.id.tv_antecedente_familiar);
        tv_alergias = findViewById(R.id.tv_alergias);
        tv_cirugia = findViewById(R.id.tv_cirugia);

        ed_descripcion = findViewById(R.id.ed_descripcion);
        ed_enfermedad = findViewById(R.id.ed_enfermedad);
        ed_tratamiento = findViewById(R.id.ed_tratamiento);
        ed_ordenMedica = findViewById(R.id.ed_ordenMedica);
        ed_medicamento = findViewById(R.id.ed_medicamento);
        ed_evolucion = findViewById(R.id.ed_evolucion);
        ed_Obs = findViewById(R.id.ed_Obs);

        btnRegistrar = findViewById(R.id.btnRegistrar);
        btn_Fotos = findViewById(R.id.btn_Fotos);

        SharedPreferences prefLogin = getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        varToken = prefLogin.getString("token", "token");
        var_NombreUsu = prefLogin.getString("nombreUsu", "nombreUsu");
        var_userID = prefLogin.getString("userid", "userid");

        // These extra names must match the ones the opening screen puts; a missing extra reads as
        // null and is passed on to the request unchanged.
        varFlagCita = getIntent().getStringExtra("flagCita");
        varCitaID = getIntent().getStringExtra("CitaID");
        varCitaHistoricaID = getIntent().getStringExtra("CitaHistoricaID");
        varLinea = getIntent().getStringExtra("linea");
        varClienteID = getIntent().getStringExtra("cliID");
        varProfesionID = getIntent().getStringExtra("profID");
        varEspecialidadID = getIntent().getStringExtra("espID");
        varLineaPersona = getIntent().getStringExtra("linPerID");
        varNombreCliente = getIntent().getStringExtra("NomCli");

        tv_Titulo.setText("Historia Clínica de " + varNombreCliente);

        // The dialog is shown before the request so the callback's CerrarEspera has something to
        // close.
        AbrirEspera();
        CargarExiste_Datos();

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarConfirmacion();
            }
        });

        btn_Fotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo screen gets no extras, so it receives nothing about this appointment.
                Intent intent = new Intent(getApplicationContext(), BuscarHistorialCrearFotoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void CargarExiste_Datos() {
        // The row's flag goes as the "es cita" part of the path, with the patient and the row's
        // profession, specialty and line.
        Call<ExisteDatosCita> rsp = ApiClient.getMyApiClient().getDatosCita(varCitaID, varCitaHistoricaID, varLinea,
                varFlagCita, varClienteID, varProfesionID, varEspecialidadID, varLineaPersona, varToken);

        // On Android, Retrofit runs these callbacks on the main thread, so they can update views
        // and show toasts.
        rsp.enqueue(new Callback<ExisteDatosCita>() {
            @Override
            public void onResponse(Call<ExisteDatosCita> call, Response<ExisteDatosCita> response) {
                // A non-2xx response loads nothing and shows no message; only the dialog is
                // closed.
                if (response.isSuccessful()) {
                    ExisteDatosCita model = response.body();
                    // Only the first record is used. An empty list leaves datosCita null, so a
                    // later save sends only the typed fields and the keys.
                    if (model.getListaDatosCita().size() > 0) {
                        datosCita = model.getListaDatosCita().get(0);
                        CargarDatosCita();
                    } else {
                        Toast.makeText(getApplicationContext(), "El paciente no tiene historia registrada", Toast.LENGTH_SHORT).show();
                    }
                }
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ExisteDatosCita> call, Throwable t) {
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    private void CargarDatosCita() {
        tv_fechaNac.setText(valor(datosCita.getFECHA_NACIMIENTO()));
        // SEXO is compared before any trim: "M" gives Masculino and "F" gives Femenino, while
        // null, "m" or " M" give an empty label.
        tv_sexo.setText("M".equals(datosCita.getSEXO()) ? "Masculino" : "F".equals(datosCita.getSEXO()) ? "Femenino" : "");
        tv_Sintomas.setText(valor(datosCita.getSINTOMAS()));
        tv_antecedente_familiar.setText(valor(datosCita.getANTECEDENTES_FAMILIARES()));
        // Each allergy line keeps its label, so a record with no allergies shows the three labels
        // with empty values.
        tv_alergias.setText("Medicamentos: " + valor(datosCita.getALERGIAS_MEDICAMENTO())
                + "\nAlimentos: " + valor(datosCita.getALERGIAS_ALIMENTO())
                + "\nOtras: " + valor(datosCita.getALERGIAS_OTRAS()));
        // With no surgery and no date this shows " ()".
        tv_cirugia.setText(valor(datosCita.getCIRUGIA()) + " (" + valor(datosCita.getFECHA_CIRUGIA()) + ")");

        // The edit fields start with the stored text, so saving without changes sends the same
        // values back.
        ed_descripcion.setText(valor(datosCita.getDESCRIPCION()));
        ed_enfermedad.setText(valor(datosCita.getENFERMEDAD()));
        ed_tratamiento.setText(valor(datosCita.getTRATAMIENTO()));
        ed_ordenMedica.setText(valor(datosCita.getORDEN_MEDICA()));
        ed_medicamento.setText(valor(datosCita.getMEDICAMENTOS()));
        ed_evolucion.setText(valor(datosCita.getEVOLUCION()));
        ed_Obs.setText(valor(datosCita.getOBS()));
    }

    /**
     * Text of a loaded field; a field the server left out shows as empty.
     */
    private String valor(String dato) {
        // Also trims, so the shown and re-sent values lose surrounding spaces.
        return dato == null ? "" : dato.trim();
    }

    private void cargarConfirmacion() {
        AlertDialog.Builder myBuild = new AlertDialog.Builder(this);
        myBuild.setTitle("Registro de Historia");
        myBuild.setMessage("¿ Está seguro de registrar la historia clínica del paciente ?");
        // Not cancelable, so the dialog closes only through Aceptar or Cancelar.
        myBuild.setCancelable(false);
        myBuild.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aceptar();
            }
        });
        myBuild.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelar();
            }
        });
        myBuild.show();
    }

    /**
     * Does nothing; the button's click closes the dialog, and the form stays as typed.
     */
    public void cancelar() {
    }

    public void aceptar() {
        // Closed by every branch of enviarHistorial's callbacks.
        AbrirEspera();
        HistorialMedicoOut modelo = new HistorialMedicoOut();
        // The appointment, history and line keys from the extras choose which record the server
        // writes.
        modelo.setCITAID(varCitaID);
        modelo.setCITAHISTORIALID(varCitaHistoricaID);
        modelo.setLINEA(varLinea);

        // Entrada del profesional
        modelo.setDescripcion(ed_descripcion.getText().toString().trim());
        modelo.setEnfermedad(ed_enfermedad.getText().toString().trim());
        modelo.setTratamiento(ed_tratamiento.getText().toString().trim());
        modelo.set_orden_medica(ed_ordenMedica.getText().toString().trim());
        modelo.setMedicamento(ed_medicamento.getText().toString().trim());
        modelo.setEvolucion(ed_evolucion.getText().toString().trim());
        modelo.setObs(ed_Obs.getText().toString().trim());

        // Datos del paciente, enviados como se cargaron
        if (datosCita != null) {
            modelo.setAntecedente_familiar(valor(datosCita.getANTECEDENTES_FAMILIARES()));
            modelo.setAlergia_medicamento(valor(datosCita.getALERGIAS_MEDICAMENTO()));
            modelo.setAlergia_alimento(valor(datosCita.getALERGIAS_ALIMENTO()));
            modelo.setAlergia_otros(valor(datosCita.getALERGIAS_OTRAS()));
            modelo.setCirugia(valor(datosCita.getCIRUGIA()));
            modelo.setFechaCirugia(valor(datosCita.getFECHA_CIRUGIA()));
            modelo.setSexo(valor(datosCita.getSEXO()));
            modelo.setFechaNacimiento(valor(datosCita.getFECHA_NACIMIENTO()));
            modelo.setSintomas(valor(datosCita.getSINTOMAS()));
            modelo.setFoto1(valor(datosCita.getFOTO1()));
            modelo.setFoto2(valor(datosCita.getFOTO2()));
            modelo.setFoto3(valor(datosCita.getFOTO3()));
            modelo.setObsfoto1(valor(datosCita.getOBS_FOTO1()));
            modelo.setObsfoto2(valor(datosCita.getOBS_FOTO2()));
            modelo.setObsfoto3(valor(datosCita.getOBS_FOTO3()));
        }

        // Uses the preference values read in onCreate, including the key-name defaults when none
        // were stored.
        modelo.setUserID(var_userID.toString().trim());
        modelo.setToken(varToken.toString());

        enviarHistorial(modelo);
    }

    private void enviarHistorial(HistorialMedicoOut modelo) {
        Call<RptaHistorialMedico> respuesta = ApiClient.getMyApiClient().postInsHistorialMedico(modelo);
        respuesta.enqueue(new Callback<RptaHistorialMedico>() {
            @Override
            public void onResponse(Call<RptaHistorialMedico> call, Response<RptaHistorialMedico> response) {

                if (response.isSuccessful()) {
                    // The result is compared as text.
                    String varRespuesta = response.body().getInsHistorialMedicoResult().toString();
                    // "0" is success; any other value is shown as a send error.
                    if (varRespuesta.equals("0")) {
                        CerrarEspera();
                        Toast.makeText(getApplicationContext(), "Envío Satisfactorio", Toast.LENGTH_LONG).show();
                        // Back to the history search tab of the professional's home.
                        pantalla = 3;
                        Intent siguiente = new Intent(getApplicationContext(), FragmentoProfActivity.class);
                        siguiente.putExtra("pantalla", "" + pantalla);
                        startActivity(siguiente);
                    } else {
                        Toast.makeText(getApplicationContext(), "Error al enviar los datos", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }
                } else {
                    // A non-2xx response only closes the dialog and shows no message.
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaHistorialMedico> call, Throwable t) {
                // A network failure is only logged, and the typed text stays on screen for another
                // try.
                Log.d("Error", "" + t.getMessage());
                CerrarEspera();
            }
        });
    }

    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera() {
        // The isShowing guard makes a second close do nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
