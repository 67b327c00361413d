/*
 * Shows a scrollable manual with an agreement box and a button that leads on to the doctor
 * policies screen only when the box is checked.
 */
package cyvador.cyvador.com.cyvador;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TutorialMedicoActivity extends AppCompatActivity {
    int request_code = 1;
    Button btnRegistrar;
    CheckBox chb_Agree;
    TextView tx_manual;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_medico);

        chb_Agree= findViewById(R.id.chb_Agree);
        btnRegistrar= findViewById(R.id.btnRegistrar);

        tx_manual = findViewById(R.id.tx_manual);
        // ScrollingMovementMethod lets the TextView scroll its own text when that text is longer
        // than the view.
        tx_manual.setMovementMethod(new ScrollingMovementMethod());
        btnRegistrar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When the box is not checked, it gets an error mark, a toast repeats the message,
                // and no screen opens.
                if(chb_Agree.isChecked()) {

                    Intent intent = new Intent(getApplicationContext(), PoliticasMedicoActivity.class);
                    startActivity(intent);

                } else {
                    chb_Agree.setError("Debe Aceptar las condiciones descritas");
                    Toast.makeText(getApplication(), "Debe Aceptar las condiciones descritas", Toast.LENGTH_SHORT).show();
                }

            }

        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
