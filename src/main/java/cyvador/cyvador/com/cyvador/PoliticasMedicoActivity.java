/*
 * Ticking chb_Agree and tapping btnRegistrar reads the stored JSON draft, turns it back into a
 * PersonaOut with Gson and sends it with postUpdPersonaSin while a progress dialog that cannot be
 * cancelled is shown. The answer code decides the outcome. On success the app opens
 * FragmentoPrincipalActivity and keeps a reminder toast on screen; otherwise a toast names the
 * conflict or a general error. Every callback path closes the dialog.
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

/**
 * Final consent step of professional registration, opened by TutorialMedicoActivity. It reads the
 * draft that RegistrarProfesionalActivity stored under "ArrayDatosProfesional"/"ListaDatosProf"
 * and submits it only once the conditions checkbox is ticked.
 */
public class PoliticasMedicoActivity extends AppCompatActivity {

    Button btnRegistrar;
    CheckBox chb_Agree;

    TextView tx_manual;

    //Instanciar variable de espera
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politicas_medico);

        progressDialog = new ProgressDialog(PoliticasMedicoActivity.this, R.style.NewDialog);
        chb_Agree = findViewById(R.id.chb_Agree);
        btnRegistrar = findViewById(R.id.btnRegistrar);
        tx_manual = findViewById(R.id.tx_manual);
        // Lets the long conditions text scroll inside its own TextView.
        tx_manual.setMovementMethod(new ScrollingMovementMethod());

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Validacion de Politicas y condiciones
                if (chb_Agree.isChecked()) {

                    //Obtener datos del borrador
                    SharedPreferences preferencias = getSharedPreferences("ArrayDatosProfesional",
                            Context.MODE_PRIVATE);
                    // An empty string is the default when no draft was saved under that key.
                    String listaDatos = preferencias.getString("ListaDatosProf", "");
                    // The TypeToken yields the plain PersonaOut type, so the stored JSON must
                    // match PersonaOut's fields.
                    PersonaOut lstDatos = new Gson().fromJson(listaDatos, new TypeToken<PersonaOut>(){}.getType());
                    // The dialog is shown before the request is queued, and the user cannot cancel
                    // it while the call runs.
                    AbrirEspera();
                    Insert_Datos(lstDatos);
                } else {
                    // Without the tick nothing is sent; the box shows an error and a toast repeats
                    // it.
                    chb_Agree.setError("Debe Aceptar las condiciones descritas");
                    Toast.makeText(getApplication(), "Debe Aceptar las condiciones descritas",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void Insert_Datos(PersonaOut lstDatos) {

        // The draft is posted as the request body exactly as it was read, with no further checks
        // here.
        Call<RptaPersonaSin> RespuestaInsert = ApiClient.getMyApiClient().postUpdPersonaSin(lstDatos);

        RespuestaInsert.enqueue(new Callback<RptaPersonaSin>() {
            @Override
            public void onResponse(Call<RptaPersonaSin> call, retrofit2.Response<RptaPersonaSin> response) {

                if (response.isSuccessful()) {

                    // The result is compared as text; for example, a body answering "1" lands in
                    // the DNI branch.
                    RptaPersonaSin rpt = response.body();

                    // "0" created, "1" the DNI already exists, "3" the e-mail already exists.
                    if (rpt.getUpdPersonaSinResult().toString().equals("0")) {
                        Intent miIntent = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
                        // "2" shows the professional login tab.
                        miIntent.putExtra("pantalla", "2");
                        // The login screen is opened before the toasts, so the reminder shows over
                        // it.
                        startActivity(miIntent);
                        final Toast tag = Toast.makeText(getBaseContext(), "Acceso creado, recuerde que su correo es el usuario", Toast.LENGTH_SHORT);
                        tag.show();

                        // Re-shown every second for 15 s so the reminder stays visible on the
                        // login screen.
                        new CountDownTimer(15000, 1000)
                        {
                            // With a 15000 ms total and a 1000 ms interval, onTick runs about
                            // fifteen times, each call showing the same Toast again, and onFinish
                            // shows it once more.
                            public void onTick(long millisUntilFinished)
                            {tag.show();}
                            public void onFinish()
                            {tag.show();}

                        }.start();
                    } else if (rpt.getUpdPersonaSinResult().toString().equals("1")) {
                        Toast.makeText(getApplication(), "Ya existe el DNI",
                                Toast.LENGTH_SHORT).show();
                    } else if (rpt.getUpdPersonaSinResult().toString().equals("3")) {
                        Toast.makeText(getApplication(), "Ya existe el CORREO",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other code, including an unexpected one, falls here.
                        Toast.makeText(getApplication(), "Error al registrar datos",
                                Toast.LENGTH_SHORT).show();
                    }

                    //cerrar vista
                    CerrarEspera();

                } else {
                    //cerrar vista
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaPersonaSin> call, Throwable t) {
                // A network or conversion failure is only logged; the user sees the dialog close
                // with no message.
                Log.d("Error", "" + t.getMessage());
                //cerrar vista
                CerrarEspera();
            }
        });
    }

    /**
     * The dialog is indeterminate and cannot be cancelled, so the screen stays blocked until
     * CerrarEspera runs from a callback.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera() {
        // Checks isShowing, so a call made after the dialog is already gone does nothing.
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
