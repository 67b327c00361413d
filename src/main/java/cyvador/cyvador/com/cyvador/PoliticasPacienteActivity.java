/*
 * Shows the patient terms and, once the checkbox is ticked, submits the patient draft that the
 * registration screen stores as JSON under "ListaDatosPac" in the "ArrayDatosPaciente"
 * preferences. The click handler parses that draft, opens a blocking wait dialog and hands the
 * object to Insert_Datos. Insert_Datos queues an asynchronous Retrofit call, and its callback
 * reads the server's result code. A "0" blanks the stored password in the draft and opens the main
 * fragment screen; codes "1", "3" and any other value only show a message. The response and
 * failure callbacks both close the dialog.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.RptaPersonaSin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;

public class PoliticasPacienteActivity extends AppCompatActivity {

    Button btnRegistrar;
    CheckBox chb_Agree;

    /**
     * Holds the terms text; the ScrollingMovementMethod set in onCreate lets it scroll inside its
     * own bounds.
     */
    TextView tx_manual;

    ProgressBar progressBar;

    //Instanciar variable de espera
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politicas_paciente);

        // Built once with the app's NewDialog style and reused by AbrirEspera and CerrarEspera for
        // each request.
        progressDialog = new ProgressDialog(PoliticasPacienteActivity.this, R.style.NewDialog);
        chb_Agree = findViewById(R.id.chb_Agree);
        btnRegistrar = findViewById(R.id.btnRegistrar);
        tx_manual = findViewById(R.id.tx_manual);
        tx_manual.setMovementMethod(new ScrollingMovementMethod());

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Validacion de Politicas y condiciones
                if (chb_Agree.isChecked()){

                    //Obtener datos de vista
                    SharedPreferences preferencias =getSharedPreferences("ArrayDatosPaciente",
                            Context.MODE_PRIVATE);
                    // An empty default is returned when no draft exists; Gson then yields null,
                    // which is passed on as is and only stops quitarClaveBorrador from touching
                    // the draft.
                    String listaDatos = preferencias.getString("ListaDatosPac","");
                    PersonaOut lstDatos = new Gson().fromJson(listaDatos, new TypeToken<PersonaOut>(){}.getType());
                    // The modal dialog opens before the call is queued, so the button cannot be
                    // pressed again while the request is pending.
                    AbrirEspera();
                    Insert_Datos(lstDatos);
                }else{
                    chb_Agree.setError("Debe Aceptar las condiciones descritas");
                    Toast.makeText(getApplication(), "Debe Aceptar las condiciones descritas",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Sends the draft through the API client's postUpdPersonaSin call; enqueue returns at once,
     * and the callbacks below run later with the server response or the network failure.
     */
    private void Insert_Datos(PersonaOut lstDatos){

        Call<RptaPersonaSin> RespuestaInsert = ApiClient.getMyApiClient().postUpdPersonaSin(lstDatos);

        RespuestaInsert.enqueue(new Callback<RptaPersonaSin>() {
            @Override
            public void onResponse(Call<RptaPersonaSin> call, retrofit2.Response<RptaPersonaSin> response) {

                if (response.isSuccessful()){

                    RptaPersonaSin rpt = response.body();

                    // Result codes as the messages show: "0" means the access was created, "1" and
                    // "3" mean the DNI or the email is already registered, and any other value is
                    // reported as a generic error.
                    if (rpt.getUpdPersonaSinResult().toString().equals("0")){
                        // The password is blanked in the draft before leaving, so the JSON kept in
                        // preferences no longer carries it.
                        quitarClaveBorrador(lstDatos);
                        Intent miIntent = new Intent(getApplicationContext(),FragmentoPrincipalActivity.class);
                        miIntent.putExtra("pantalla","1");
                        startActivity(miIntent);
                        final Toast tag =  Toast.makeText(getBaseContext(),"Acceso creado, recuerde que su dni es el usuario y clave, favor de cambiarla",Toast.LENGTH_SHORT);
                        tag.show();

                        // A LENGTH_SHORT toast disappears quickly, so the same toast is shown
                        // again every 1000 ms for 15000 ms, about 15 ticks plus the finish call,
                        // keeping the reminder up while the next screen opens.
                        new CountDownTimer(15000, 1000)
                        {
                            public void onTick(long millisUntilFinished)
                            {tag.show();}
                            public void onFinish()
                            {tag.show();}

                        }.start();
                    } else if (rpt.getUpdPersonaSinResult().toString().equals("1")){
                        Toast.makeText(getApplication(), "Ya existe el DNI",
                                Toast.LENGTH_SHORT).show();
                    } else if (rpt.getUpdPersonaSinResult().toString().equals("3")){
                        Toast.makeText(getApplication(), "Ya existe el CORREO",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplication(), "Error al registrar datos",
                                Toast.LENGTH_SHORT).show();
                    }

                    //cerrar vista
                    CerrarEspera();

                } else{
                    //cerrar vista
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaPersonaSin> call, Throwable t) {
                // The failure is only logged; no message is shown to the user, but the dialog is
                // still closed.
                Log.d("Error", t.getMessage());
                //cerrar vista
                CerrarEspera();
            }
        });
    }

    /**
     * Rewrites the stored draft with an empty password and leaves a null draft untouched. commit
     * writes synchronously, so the change is stored before the next screen reads preferences.
     */
    private void quitarClaveBorrador(PersonaOut lstDatos){
        if (lstDatos == null) {
            return;
        }
        lstDatos.setClave("");
        SharedPreferences almacenamiento = getSharedPreferences("ArrayDatosPaciente", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = almacenamiento.edit();
        editor.putString("ListaDatosPac", new Gson().toJson(lstDatos));
        editor.commit();
    }

    /**
     * Shows a spinner that back presses and outside taps cannot cancel, so it stays until
     * CerrarEspera dismisses it.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * The isShowing check makes the call do nothing when the dialog is not open.
     */
    private void CerrarEspera(){
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
