/*
 * Shows the photo zoom layout and looks up its close button and zoom image view; no listener or
 * image is set on them here.
 */
package cyvador.cyvador.com.cyvador;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class BuscarHistorialCrearFotoActivity extends AppCompatActivity {
    ImageButton ib_close;
    ImageView   img_FotoZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_historial_crear_foto);

        ib_close        = findViewById(R.id.ib_close);
        img_FotoZoom    = findViewById(R.id.img_FotoZoom);

    }
}
