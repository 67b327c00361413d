/*
 * btn_Seleccionar opens the system chooser for any image, and onActivityResult hands the picked
 * Uri to cargarFoto. cargarFoto scales the picture, previews it and encodes it into varImagen.
 * btn_Subir then sends varImagen through enviarFoto while a progress dialog that cannot be
 * cancelled is shown. The user id and token come from the "AccesoProf" preferences when the view
 * is created. The options menu leads back to one of two home activities, chosen by the
 * varOcultarMenu argument and told which screen to show through the pantalla extra.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.ImagenOut;
import cyvador.cyvador.com.cyvador.Model.RptaInsFoto;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Fragment, despite its name: the Foto tab of the professional shells. The professional picks an
 * image from the device, sees it, and uploads it as base64 JPEG text with postInsFoto; patients
 * then see it next to the professional's name in their search.
 */
public class PerfilProfesionalFotosActivity extends Fragment {

    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int SELECCIONAR_FOTO = 1;
    /**
     * Longest side of the uploaded picture, in pixels; larger pictures are scaled down.
     */
    private static final int LADO_MAXIMO = 800;

    /**
     * Read from preferences in onCreateView; the literal defaults "token" and "userid" are used
     * when no value is stored.
     */
    String varToken = null;
    String var_userID = null;
    /**
     * Stays "0" unless the fragment arguments carry varOcultarMenu. abrirInicio only opens a
     * screen for "0" or "1".
     */
    String varOcultarMenu = "0";

    /**
     * The picked picture as base64 JPEG; null until one is picked.
     */
    String varImagen = null;

    /**
     * Set by the menu handler just before abrirInicio, which sends it as text.
     */
    int pantalla;

    ImageView img_Foto;
    Button btn_Seleccionar, btn_Subir;

    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_perfil_profesional_fotos, container, false);

        // Created once per view; AbrirEspera and CerrarEspera reuse this same dialog.
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        // The cast requires the host activity to be an AppCompatActivity with a support action
        // bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        img_Foto = view.findViewById(R.id.img_Foto);
        btn_Seleccionar = view.findViewById(R.id.btn_Seleccionar);
        btn_Subir = view.findViewById(R.id.btn_Subir);

        SharedPreferences prefs = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        varToken = prefs.getString("token", "token");
        var_userID = prefs.getString("userid", "userid");

        if (getArguments() != null && getArguments().getString("varOcultarMenu") != null) {
            varOcultarMenu = getArguments().getString("varOcultarMenu");
        }

        btn_Seleccionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Seleccione una foto"), SELECCIONAR_FOTO);
            }
        });

        btn_Subir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // varImagen is only set by a successful cargarFoto, so this stops an upload when
                // no picture has been read.
                if (varImagen == null) {
                    Toast.makeText(getActivity(), "Debe seleccionar una foto", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the call is queued and is closed by either callback.
                AbrirEspera();
                enviarFoto();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK or without data, which leaves the previous
        // picture and varImagen untouched.
        if (requestCode == SELECCIONAR_FOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            cargarFoto(data.getData());
        }
    }

    /**
     * Reads the picked picture, shows it, and keeps it as base64 JPEG for the upload.
     */
    private void cargarFoto(Uri uri) {
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            // decodeStream returns null for content it cannot decode, and the check below turns
            // that into a message.
            Bitmap foto = BitmapFactory.decodeStream(in);
            in.close();
            if (foto == null) {
                Toast.makeText(getActivity(), "No se pudo leer la foto", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scales the picture so its longest side becomes LADO_MAXIMO while keeping the aspect
            // ratio. For example, 1600x1200 gives escala 0.5 and 800x600, and 1000x3000 gives
            // escala 0.2667 and 267x800. Pictures whose longest side is at most 800 are kept as
            // they are.
            int lado = Math.max(foto.getWidth(), foto.getHeight());
            if (lado > LADO_MAXIMO) {
                float escala = (float) LADO_MAXIMO / lado;
                foto = Bitmap.createScaledBitmap(foto, Math.round(foto.getWidth() * escala),
                        Math.round(foto.getHeight() * escala), true);
            }
            img_Foto.setImageBitmap(foto);

            ByteArrayOutputStream salida = new ByteArrayOutputStream();
            // Quality 85 trades file size for detail. NO_WRAP keeps the Base64 text on one line,
            // with no line breaks inside the JSON value.
            foto.compress(Bitmap.CompressFormat.JPEG, 85, salida);
            varImagen = Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.d("Error", "" + e.getMessage());
            Toast.makeText(getActivity(), "No se pudo leer la foto", Toast.LENGTH_SHORT).show();
        }
    }

    private void enviarFoto() {
        ImagenOut imagenOut = new ImagenOut();
        // The same user id fills both personaID and userID, so the photo is stored for the
        // signed-in professional.
        imagenOut.setPersonaID(var_userID.toString().trim());
        imagenOut.setImagen(varImagen);
        imagenOut.setUserID(var_userID.toString().trim());
        imagenOut.setToken(varToken.toString());

        Call<RptaInsFoto> call = ApiClient.getMyApiClient().postInsFoto(imagenOut);
        call.enqueue(new Callback<RptaInsFoto>() {
            @Override
            public void onResponse(Call<RptaInsFoto> call, Response<RptaInsFoto> response) {
                // A non-successful HTTP status shows no message, but the dialog is still closed
                // below.
                if (response.isSuccessful()) {
                    // "0" means the photo was stored; anything else is an error.
                    if (response.body().getInsFotoResult().toString().equals("0")) {
                        Toast.makeText(getActivity(), "Foto enviada correctamente", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Error al enviar la foto", Toast.LENGTH_LONG).show();
                    }
                }
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<RptaInsFoto> call, Throwable t) {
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
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    ///ACTION BAR///

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bottom_navigation_main_prof_perfil, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // As in the other profile tabs: citas is pantalla 1 and cerrar pantalla 0, in the home
        // that matches the shell ("0" full package, "1" package 2).
        switch (item.getItemId()) {
            case R.id.action_Citas:
                pantalla = 1;
                abrirInicio();
                break;

            case R.id.action_Cerrar:
                pantalla = 0;
                abrirInicio();
                break;
        }

        // The super result is returned even after an item was handled here.
        return super.onOptionsItemSelected(item);
    }

    private void abrirInicio() {
        Intent intent = null;
        // Any other value leaves intent null, and the tap opens nothing.
        if (varOcultarMenu.equals("0")) {
            intent = new Intent(getActivity(), FragmentoProfActivity.class);
        } else if (varOcultarMenu.equals("1")) {
            intent = new Intent(getActivity(), FragmentoProfPaqueActivity.class);
        }
        if (intent != null) {
            // Sent as a String, for example "1" for Citas, because the extra is built by
            // concatenation.
            intent.putExtra("pantalla", "" + pantalla);
            startActivity(intent);
        }
    }
}
