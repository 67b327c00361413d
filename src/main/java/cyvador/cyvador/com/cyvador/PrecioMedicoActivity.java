/*
 * Screen that only inflates the activity_precio_medico layout; it has no listeners, data or logic
 * of its own.
 */
package cyvador.cyvador.com.cyvador;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PrecioMedicoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precio_medico);
    }
}
