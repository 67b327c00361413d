/*
 * Shows the patient tutorial layout and nothing else; it sets no listeners and reads no data.
 */
package cyvador.cyvador.com.cyvador;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TutorialPacienteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_paciente);
    }
}
