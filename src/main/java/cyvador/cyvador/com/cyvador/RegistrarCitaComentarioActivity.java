/*
 * Screen that only inflates the activity_registrar_cita_comentario layout, with no listeners, data
 * loading or state of its own.
 */
package cyvador.cyvador.com.cyvador;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RegistrarCitaComentarioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_cita_comentario);
    }
}
