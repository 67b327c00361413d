/*
 * Password recovery screen. It checks that the typed text is an email address, then sends it
 * trimmed and uppercased to the API's getClave call together with varToken. A toast reports
 * whether the first entry of the reply has RptaClave "1".
 */
package cyvador.cyvador.com.cyvador;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.EnviarClave;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class OlvidarClaveActivity extends AppCompatActivity {
    Button btnEnviar;
    EditText ed_Correo;
    String varToken = "YOUR_API_TOKEN";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_olvidar_clave);
      btnEnviar = findViewById(R.id.btnEnviar);
      ed_Correo = findViewById(R.id.ed_Correo);

      btnEnviar.setOnClickListener(
        new View.OnClickListener()
        {
          public void onClick(View v) {
            // The address is validated in its original case and uppercased only afterwards for the
            // request.
            if(!validarEmail(ed_Correo.getText().toString().trim())){
              ed_Correo.setError("Email no válido");
            }else {
                RecuperarClave(ed_Correo.getText().toString().trim().toUpperCase());
            }
          }
        }
      );

  }

    private boolean validarEmail(String email) {
        // Patterns.EMAIL_ADDRESS must match the whole string, so trailing text after the address
        // fails validation.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    //region Recuperar Clave
    private void RecuperarClave(final String usu) {
        // Runs asynchronously, and the button stays enabled meanwhile, so repeated taps send
        // repeated requests.
        Call<ArrayList<EnviarClave>> call = ApiClient.getMyApiClient().getClave(usu, varToken );
        call.enqueue(new retrofit2.Callback<ArrayList<EnviarClave>>() {
            @Override
            public void onResponse(Call<ArrayList<EnviarClave>> call, Response<ArrayList<EnviarClave>> response) {
                if (response.isSuccessful()){
                    ArrayList<EnviarClave> resp = response.body();

                    if (resp.size() > 0){

                        // Only the first reply entry is checked; any value other than "1", an
                        // empty list or a non-2xx status all show the same "Error" toast.
                        if (resp.get(0).getRptaClave().equals("1")){
                            Toast.makeText(getApplication(),"Se envió la contraseña a su correo",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getApplication(),"Error" ,Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(getApplication(),"Error" ,Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplication(),"Error" ,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<EnviarClave>> call, Throwable t) {
                // A network failure is only logged, so the user gets no toast in this case.
                Log.d("Error",t.getMessage());

            }
        });
    }
    //endregion

}
