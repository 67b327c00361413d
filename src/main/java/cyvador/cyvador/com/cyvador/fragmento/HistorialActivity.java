/*
 * Shows the signed-in user's clinical history form, fills it from a stored server record when one
 * exists, and sends it back. onCreateView reads the first row of the local profile for the token,
 * user ID, name and patient ID, wires the buttons and date pickers, and then posts
 * cargar_Tipos_Hilo, which starts CargarExiste_Datos. When the server returns at least one row,
 * CargarDatosPersona copies row 0 into the fields and varAccion becomes "1". The save button
 * checks two required fields and opens a confirmation dialog. aceptar then builds a HistorialOut
 * from the fields, hidden IDs and profile values, and enviarHistorial posts it. On a "0" reply it
 * opens FragmentoActivity with the pantalla extra set to "1", the same target the back key uses in
 * onResume.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.Model.DatosCita;
import cyvador.cyvador.com.cyvador.Model.ExisteDatosCita;
import cyvador.cyvador.com.cyvador.Model.HistorialOut;
import cyvador.cyvador.com.cyvador.Model.RptaHistorial;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose state lives mostly in its views: the hidden ID text views and varAccion carry
 * what the server sent into the next save.
 */
public class HistorialActivity extends Fragment {

    /**
     * Tapping this card only hides the soft keyboard.
     */
    CardView panel_Almacen;
    /**
     * Hidden holders for IDs. hd_PERSONA_ID starts with the profile's patient ID, and any of them
     * may be replaced by the server row. aceptar reads them back, using defaults when one is
     * empty.
     */
    TextView hd_PERSONA_ID, hd_PROFESION_ID, hd_ESPECIALIDAD_ID,hd_LINEA;
    /**
     * Child 0 is checked by default, and CargarDatosPersona selects child 0 for "M" and child 1
     * otherwise. The checked button's text is the sex value sent.
     */
    RadioGroup rdgGrupo;
    /**
     * Free-text fields of the form. ed_fechaNac and ed_fechaIni are filled by the date pickers,
     * and every other field here except those two gets a first-letter capitalizing watcher.
     */
    EditText ed_fechaNac, ed_descripcion, ed_SintomaActual, ed_antecedente_familiar, ed_tratamiento, ed_medicamento,
            ed_alergia_medicamento, ed_alergia_alimento, ed_alergia_otros, ed_cirugia, ed_fechaIni, ed_Obs;
    TextView tv_Titulo;
    Button btn_CrearCita;

    /**
     * btn_fechaNac fills ed_fechaNac and btn_calendario fills ed_fechaIni, each through its own
     * picker dialog.
     */
    ImageButton btn_calendario, btn_fechaNac;

    private FragmentManager fragmentManager;
    private Fragment fragment;
    /**
     * Set to 1 just before it is sent as the pantalla extra after a successful save.
     */
    int pantalla;
    ActionBar actionBar;
    /**
     * Shared wait dialog. AbrirEspera shows it and CerrarEspera hides it, from setup and from the
     * save request.
     */
    ProgressDialog progressDialog;
    Context context;

    int currentHour;
    int currentMinute;
    String amPm;
    /**
     * Rows returned by the existence check. Only element 0 is ever read.
     */
    ArrayList<DatosCita> listado_DatosCita;

    /**
     * Local profile store. It stays null if getInstance throws.
     */
    UsuarioDatabase usuarioDatabase;

    /**
     * varToken and var_userID come from the first profile row and are passed to both server calls.
     * var_NombreUsu feeds the title.
     */
    String varPacienteID=null,varToken = null, var_userID = null, varBusquedaSubasta, var_rolID = null,var_NombreUsu =null;
    String par_Empre_id = "-1", var_empreID = null, varEspecialidadID = null, varProfesionID = null;
    String var_nombre = null, varProfesionDesc = null, varEspecialidadDesc = null;
    /**
     * "0" until the existence check finds a stored record, then "1". aceptar sends it as the
     * action ID.
     */
    String varAccion ="0";
    /**
     * Builds the view, reads the profile, wires listeners and schedules the server load. The text
     * watchers are attached whether or not the setup block throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_historial, container, false);
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
        // The host must be an AppCompatActivity, or this cast throws. The bar is hidden but still
        // gets its home icon settings.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        // The activity context is kept for the database and is used again later as getActivity.
        context = getActivity();
        try {
            // getInstance declares IOException. On failure only the stack trace is printed and
            // usuarioDatabase stays null.
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        }catch (IOException error){
            error.printStackTrace();
        }

        panel_Almacen=view.findViewById(R.id.panel_Almacen);
        tv_Titulo=view.findViewById(R.id.tv_Titulo);

        hd_PERSONA_ID=view.findViewById(R.id.hd_PERSONA_ID);
        hd_PROFESION_ID=view.findViewById(R.id.hd_PROFESION_ID);
        hd_ESPECIALIDAD_ID=view.findViewById(R.id.hd_ESPECIALIDAD_ID);
        hd_LINEA=view.findViewById(R.id.hd_LINEA);

        rdgGrupo=view.findViewById(R.id.rdgGrupo);
        ((RadioButton) rdgGrupo.getChildAt(0)).setChecked(true);

        ed_fechaNac=view.findViewById(R.id.ed_fechaNac);
        ed_descripcion=view.findViewById(R.id.ed_descripcion);
        ed_SintomaActual=view.findViewById(R.id.ed_SintomaActual);
        ed_antecedente_familiar=view.findViewById(R.id.ed_antecedente_familiar);
        ed_tratamiento=view.findViewById(R.id.ed_tratamiento);
        ed_medicamento=view.findViewById(R.id.ed_medicamento);
        ed_alergia_medicamento=view.findViewById(R.id.ed_alergia_medicamento);
        ed_alergia_alimento=view.findViewById(R.id.ed_alergia_alimento);
        ed_alergia_otros=view.findViewById(R.id.ed_alergia_otros);
        ed_cirugia=view.findViewById(R.id.ed_cirugia);
        ed_fechaIni=view.findViewById(R.id.ed_fechaIni);
        ed_Obs=view.findViewById(R.id.ed_Obs);

        btn_CrearCita=view.findViewById(R.id.btn_CrearCita);
        btn_calendario=view.findViewById(R.id.btn_calendario);
        btn_fechaNac=view.findViewById(R.id.btn_fechaNac);

        try {
            // The dialog opened here is closed by the runnable in cargar_Tipos_Hilo, or by the
            // catch below when a throw comes before that call.
            AbrirEspera();
            // Hides any keyboard opened as the form appears. It is done again after the async load
            // is posted.
            ocultarTeclado();


            btn_fechaNac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargarFechaNacimiento();
                }
            });

            btn_calendario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargarFechaBoton();
                }
            });
            // The profile must have at least one row. With an empty list, get(0) throws, the catch
            // below closes the wait dialog, and the rest of the setup is skipped. If getInstance failed
            // above, usuarioDatabase is null and the throw happens here instead.
            List<UsuarioBD> perfilUsuario = usuarioDatabase.getUsuarioDao().loadFullName();
            varToken = perfilUsuario.get(0).getToken();
            var_userID = perfilUsuario.get(0).getUserID();
            var_NombreUsu = perfilUsuario.get(0).getNom();
            varPacienteID= perfilUsuario.get(0).getMedicoPacienteID();

            // Gives the save a person ID even when the server has no stored record for this user.
            hd_PERSONA_ID.setText(perfilUsuario.get(0).getMedicoPacienteID());
            // The same title is set again in CargarDatosPersona after server data arrives.
            tv_Titulo.setText("Historia Clínica de " + var_NombreUsu);
            btn_CrearCita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in order: birth date first, then current symptoms. Each tap
                    // reports only the first failure. Both compare trimmed text, so
                    // whitespace-only input counts as empty.
                    if (ed_fechaNac.getText().toString().trim().equals("")) {
                        ed_fechaNac.setError("Debe ingresar la fecha de nacimiento");
                        Toast.makeText(getActivity().getApplicationContext(), "Debe ingresar la fecha de nacimiento", Toast.LENGTH_LONG).show();
                    }else{
                        if (ed_SintomaActual.getText().toString().trim().equals("")) {
                            ed_SintomaActual.setError("Debe ingresar sintomas actuales");
                            Toast.makeText(getActivity().getApplicationContext(), "Debe ingresar sintomas actuales", Toast.LENGTH_LONG).show();

                        }else{
                            // view is the inflated root captured by this listener.
                            // getCheckedRadioButtonId gives the ID of the child to look up.
                            View radioButton = view.findViewById(rdgGrupo.getCheckedRadioButtonId());
                            String varSexo = ((RadioButton) radioButton).getText().toString();

                            // cargarConfirmacion only shows the dialog and returns, so
                            // GuardarAccceso and ocultarTeclado run at once, before the user
                            // answers. The actual send happens in aceptar.
                            cargarConfirmacion(varSexo);
                            GuardarAccceso();
                            ocultarTeclado();
                        }
                    }
                }
            });

            panel_Almacen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();


                }
            });
            // Called last in the try, so every listener is already wired when the server load is
            // scheduled.
            cargar_Tipos_Hilo();

            ocultarTeclado();
        }catch (Exception e){
            // The result is discarded, so any setup failure is silent apart from closing the wait
            // dialog. The text watchers below are still attached, because they sit outside the try.
            e.getMessage();
            CerrarEspera();


        }

        // Capitalizes the first letter while the field holds zero or one character. Typing "d"
        // into an empty field gives "d", which is not uppercase and has length 1, so it becomes
        // "D". The setText fires this watcher again with "D", which equals its uppercase form, so
        // it stops there. Empty text equals its uppercase form and is left alone. Longer text,
        // such as a paste of "abc" or a server value, has length 2 or more and is never changed.
        ed_SintomaActual.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_SintomaActual.setText(text);
                    // setText puts the cursor back at the start, so it is moved to the end. Only
                    // after capitalizing, so an edit in the middle of the text keeps its cursor.
                    ed_SintomaActual.setSelection(ed_SintomaActual.getText().length());
                }
            }
        });

        // Same one-character capitalizing rule as the symptom field. The same watcher body is
        // repeated for each of the following fields through ed_Obs.
        ed_descripcion.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_descripcion.setText(text);
                    ed_descripcion.setSelection(ed_descripcion.getText().length());
                }
            }
        });

        // The cursor is moved to the end after capitalizing, as with the other watchers.
        ed_antecedente_familiar.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_antecedente_familiar.setText(text);
                    ed_antecedente_familiar.setSelection(ed_antecedente_familiar.getText().length());
                }
            }
        });

        ed_tratamiento.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_tratamiento.setText(text);
                    ed_tratamiento.setSelection(ed_tratamiento.getText().length());
                }
            }
        });

        ed_medicamento.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_medicamento.setText(text);
                    ed_medicamento.setSelection(ed_medicamento.getText().length());
                }
            }
        });

        // The three allergy fields each get their own watcher, since each one must call setText on
        // its own field.
        ed_alergia_medicamento.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_alergia_medicamento.setText(text);
                    ed_alergia_medicamento.setSelection(ed_alergia_medicamento.getText().length());
                }
            }
        });

        ed_alergia_alimento.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_alergia_alimento.setText(text);
                    ed_alergia_alimento.setSelection(ed_alergia_alimento.getText().length());
                }
            }
        });

        ed_alergia_otros.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_alergia_otros.setText(text);
                    ed_alergia_otros.setSelection(ed_alergia_otros.getText().length());
                }
            }
        });

        ed_cirugia.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_cirugia.setText(text);
                    ed_cirugia.setSelection(ed_cirugia.getText().length());
                }
            }
        });

        // Last watcher. ed_fechaNac and ed_fechaIni get none, because their text comes from the
        // pickers.
        ed_Obs.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase()) && editable.length() < 2 ) {
                    text = PrimeraLetraMayuscula(editable.toString());
                    ed_Obs.setText(text);
                    ed_Obs.setSelection(ed_Obs.getText().length());
                }
            }
        });



        return view;
    }

    /**
     * Returns the text with its first character in upper case by the default locale, and the rest
     * unchanged. For example, "ab" becomes "Ab". Null or empty input returns "".
     */
    private String PrimeraLetraMayuscula(String texto){
        texto = texto!=null&&!texto.isEmpty()?texto.substring(0, 1).toUpperCase()+texto.substring(1):"";
        return texto;
    }

    /**
     * Blanks the search keys in the "perfil" preferences and stores varSubasta under
     * varBusquedaSubasta. commit writes synchronously before returning.
     */
    private void GuardarVariables(String varSubasta){
        SharedPreferences preferences = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("varFechaInicio", "");
        editor.putString("varFechaFin", "");
        editor.putString("varProfesion", "");
        editor.putString("varEspecialidad", "");
        editor.putString("varBusquedaSubasta", varSubasta);
        editor.putString("varClienteID", "");
        editor.putString("varProfesionDesc", "");
        editor.putString("varEspecialidadDesc", "");
        editor.commit();
    }
    /**
     * Removes every key from the "perfil" preferences file and writes the change synchronously.
     */
    private  void LimpiarSession(){
        SharedPreferences preferences = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Any view attached to this window gives the same window token. ed_fechaIni is used only as
     * that source. It needs the fragment to be attached, since getActivity is called.
     */
    private void ocultarTeclado() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_fechaIni.getWindowToken(), 0);
    }
    /**
     * Not cancelable, so the back key cannot dismiss it. Only CerrarEspera closes it.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * The isShowing check makes extra calls harmless, for example when both the setup catch and a
     * later callback close it.
     */
    private void CerrarEspera(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    /**
     * Writes the current date into ed_fechaIni as two-digit day, two-digit month and four-digit
     * year, joined by dashes.
     */
    private void SetarFechaHoy(){
        long yourmilliseconds = System.currentTimeMillis();
        Date resultdate = new Date(yourmilliseconds);
        SimpleDateFormat formateador = new SimpleDateFormat("dd-MM-yyyy");
        String fecha = formateador.format(resultdate);
        ed_fechaIni.setText(fecha.toString());
    }
    /**
     * The no-argument Handler binds to the calling thread's looper, which is the main thread here.
     * A zero delay still defers the run until after onCreateView returns. The wait dialog closes
     * as soon as the request is queued, not when its answer arrives.
     */
    private void cargar_Tipos_Hilo() {
        // Programa la carga de datos en el hilo principal mediante un Handler
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CargarExiste_Datos();
                CerrarEspera();
            }
        }, 0);
    }
    /**
     * Asks the server whether a history already exists for var_userID, sending the token and fixed
     * literal arguments. Retrofit delivers the callbacks on the main thread, so they can touch the
     * views directly. On failure the error is only logged, the form keeps its defaults, and
     * varAccion stays "0".
     */
    private void CargarExiste_Datos() {
        Call<ExisteDatosCita> rsp = ApiClient.getMyApiClient().getDatosCita("1","1", "1", "0", var_userID, "-1","-1", "1", varToken);

        rsp.enqueue(new Callback<ExisteDatosCita>() {
            @Override
            public void onResponse(Call<ExisteDatosCita> call, Response<ExisteDatosCita> response) {

                if (response.isSuccessful()) {
                    if (response != null) {
                        ExisteDatosCita model = response.body();
                        // An empty list means no stored record, and the form is left as the user
                        // sees it. The list itself must be non-null here.
                        if (model.getListaDatosCita().size() > 0) {
                            CargarExiste_DatosCita(model);
                            // Set after the fields are filled, so a later save is sent with action
                            // "1".
                            varAccion ="1";
                        }

                    }
                }
            }
            @Override
            public void onFailure(Call<ExisteDatosCita> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });

    }
    /**
     * Keeps the returned rows in the field that CargarDatosPersona reads.
     */
    private void CargarExiste_DatosCita(ExisteDatosCita model){
        listado_DatosCita = model.getListaDatosCita();
        CargarDatosPersona();
    }
    /**
     * Copies row 0 into the hidden IDs and visible fields, replacing the profile's person ID. Each
     * getter must return non-null, since toString is called on every value. The capitalizing
     * watchers fire on these setText calls but change only values of one character.
     */
    private void CargarDatosPersona(){
        hd_PERSONA_ID.setText(listado_DatosCita.get(0).getPERSONA_ID().toString());
        hd_PROFESION_ID.setText(listado_DatosCita.get(0).getPROFESION_ID().toString());
        hd_ESPECIALIDAD_ID.setText(listado_DatosCita.get(0).getESPECIALIDAD_ID().toString());
        hd_LINEA.setText(listado_DatosCita.get(0).getLINEA().toString());
        ed_fechaNac.setText(listado_DatosCita.get(0).getFECHA_NACIMIENTO().toString());
        ed_SintomaActual.setText(listado_DatosCita.get(0).getSINTOMAS().toString());
        // Only an exact "M" selects child 0. Any other value, such as "F" or a lowercase "m",
        // selects child 1. This relies on the layout listing the "M" button first.
        int radioButtonID = !listado_DatosCita.get(0).getSEXO().toString().equals("M") ? 1 : 0;
        RadioButton radioButton = (RadioButton) rdgGrupo.getChildAt(radioButtonID);
        rdgGrupo.check(radioButton.getId());
        ed_descripcion.setText(listado_DatosCita.get(0).getDESCRIPCION().toString());
        ed_antecedente_familiar.setText(listado_DatosCita.get(0).getANTECEDENTES_FAMILIARES().toString());
        ed_tratamiento.setText(listado_DatosCita.get(0).getTRATAMIENTO().toString());
        ed_medicamento.setText(listado_DatosCita.get(0).getMEDICAMENTOS().toString());
        ed_alergia_medicamento.setText(listado_DatosCita.get(0).getALERGIAS_MEDICAMENTO().toString());
        ed_alergia_alimento.setText(listado_DatosCita.get(0).getALERGIAS_ALIMENTO().toString());
        ed_alergia_otros.setText(listado_DatosCita.get(0).getALERGIAS_OTRAS().toString());
        ed_cirugia.setText(listado_DatosCita.get(0).getCIRUGIA().toString());
        ed_fechaIni.setText(listado_DatosCita.get(0).getFECHA_CIRUGIA().toString());
        ed_Obs.setText(listado_DatosCita.get(0).getOBS().toString());

        tv_Titulo.setText("Historia Clínica de " + var_NombreUsu);
    }
    /**
     * Non-cancelable, so the user must press one of the two buttons. varSexo is final so the
     * button listener can pass it to aceptar.
     */
    private void cargarConfirmacion(final String varSexo) {
        AlertDialog.Builder myBuild = new AlertDialog.Builder(getContext());
        myBuild.setTitle("Creación de Historia");
        myBuild.setMessage("¿ Está seguro de registrar su historia clínica ?");
        myBuild.setCancelable(false);
        myBuild.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                aceptar(varSexo);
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
     * Builds the outgoing model from the form. It shows the wait dialog first, which
     * enviarHistorial's callbacks close.
     */
    public void aceptar(String varSexo) {
        AbrirEspera();
        HistorialOut modelo = new HistorialOut();
        modelo.setPERSONA_ID(hd_PERSONA_ID.getText().toString().trim());
        // Empty hidden IDs fall back to fixed values: profession "1", specialty "0", line "1".
        // These apply when no stored record filled them.
        modelo.setPROFESION_ID(hd_PROFESION_ID.getText().toString().trim().equals("")?"1":hd_PROFESION_ID.getText().toString().trim());
        modelo.setESPECIALIDAD_ID(hd_ESPECIALIDAD_ID.getText().toString().trim().equals("")?"0":hd_ESPECIALIDAD_ID.getText().toString().trim());
        modelo.setLINEA(hd_LINEA.getText().toString().trim().equals("")?"1":hd_LINEA.getText().toString().trim());

        String varFecha_nac = "01-01-1900";
        // Unlike the other fields, the birth date is not trimmed. The "01-01-1900" fallback
        // applies only to exactly empty text.
        varFecha_nac = ed_fechaNac.getText().toString().equals("")? "01-01-1900" :ed_fechaNac.getText().toString();
        modelo.setFechaNacimiento(varFecha_nac);
        modelo.setSintomas(ed_SintomaActual.getText().toString().trim());
        modelo.setSexo(varSexo);
        modelo.setDescripcion(ed_descripcion.getText().toString().trim());
        modelo.setAntecedente_familiar(ed_antecedente_familiar.getText().toString().trim());
        modelo.setTratamiento(ed_tratamiento.getText().toString().trim());
        // The medical order is always "--", and disease and evolution are always sent empty from
        // this form.
        modelo.set_orden_medica("--");
        modelo.setMedicamento(ed_medicamento.getText().toString().trim());
        modelo.setAlergia_medicamento(ed_alergia_medicamento.getText().toString().trim());
        modelo.setAlergia_alimento(ed_alergia_alimento.getText().toString().trim());
        modelo.setAlergia_otros(ed_alergia_otros.getText().toString().trim());
        modelo.setCirugia(ed_cirugia.getText().toString().trim());
        String fecha_cir = "01-01-1900";
        // An empty surgery date is sent as "01-01-1900".
        fecha_cir = ed_fechaIni.getText().toString().equals("")? fecha_cir :ed_fechaIni.getText().toString();
        modelo.setFechaCirugia(fecha_cir);
        modelo.setEnfermedad("");
        modelo.setEvolucion("");
        modelo.setObs(ed_Obs.getText().toString().trim());
        // Carries the action chosen by the existence check, "0" or "1".
        modelo.setAccionID(varAccion.toString().trim());
        // Relies on the profile values read in onCreateView, since toString is called on both.
        modelo.setUserID(var_userID.toString().trim());
        modelo.setToken(varToken.toString());


        enviarHistorial(modelo);

    }
    /**
     * Posts the history. A body result of "0" counts as success. Any other result shows an error
     * toast, and a non-2xx response or a network failure only closes the dialog. Each path closes
     * the wait dialog.
     */
    private void enviarHistorial(HistorialOut modelo) {
        Call<RptaHistorial> respuesta =
                ApiClient.getMyApiClient().postInsHistorial(modelo);
        respuesta.enqueue(new Callback<RptaHistorial>() {
            @Override
            public void onResponse(Call<RptaHistorial> call, Response<RptaHistorial> response) {

                if (response.isSuccessful()) {
                    // On a successful response the body must be non-null, and so must
                    // getInsHistorialResult.
                    String varRespuesta = response.body().getInsHistorialResult().toString();
                    if (varRespuesta.equals("0")) {

                        CerrarEspera();
                        Toast.makeText(getActivity().getApplicationContext(), "Envío Satisfactorio", Toast.LENGTH_LONG).show();
                        pantalla = 1;
                        Intent siguiente = new Intent(getActivity(), FragmentoActivity.class);
                        // "" + pantalla turns the int 1 into the string "1", the same extra value
                        // onResume sends.
                        siguiente.putExtra("pantalla", "" + pantalla);
                        startActivity(siguiente);
                    }
                    else{
                        Toast.makeText(getActivity().getApplicationContext(), "Error al enviar los datos", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }
                }else{CerrarEspera();}

            }


            @Override
            public void onFailure(Call<RptaHistorial> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));

                CerrarEspera();

            }

        });
    }

    /**
     * Does nothing. The dialog closes itself when either button is pressed.
     */
    public void cancelar() {

    }
    /**
     * Writes var_nombre and varEspecialidadID, as they stand, to the "Acceso" preferences. It runs
     * on every save tap that passes validation, whether or not the user then confirms.
     */
    private void GuardarAccceso(){
        SharedPreferences preferences = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nombreEmpre", var_nombre);
        editor.putString("varEspecialidadID", varEspecialidadID);
        editor.commit();
    }
    //Cargar la fecha de nacimiento del cliente
    public void cargarFechaNacimiento() {
        // The tag identifies the dialog in the fragment manager.
        DialogFragment picker2 = new DatePickerDialogTheme5();
        picker2.show(getFragmentManager(), "Theme 5");
    }

    /**
     * Static nested class, so the framework can recreate it without this fragment. For that reason
     * it writes its result by looking up R.id.ed_fechaNac through the host activity, not through a
     * field.
     */
    public static class DatePickerDialogTheme5 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_HOLO_DARK, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, hence month + 1. Day 7 of the third month gives "7-3-"
            // followed by the year.
            String date_ = day + "-" + (month + 1) + "-" + year;
            SimpleDateFormat inFormat = new SimpleDateFormat("dd-mm-yyyy");
            Date parsed = null;
            try {
                parsed = inFormat.parse(date_);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat outFormat = new SimpleDateFormat("dd-mm-yyyy");
            // Formatting the parsed value pads each one-digit part to two digits, so 7 and 3 come
            // out as 07 and 03.
            String goal = outFormat.format(parsed);
            ((TextView) getActivity().findViewById(R.id.ed_fechaNac)).setText(goal.toString());
        }
    }
    /*
    CARGAR FECHA INICIO*/
    public void cargarFechaBoton() {
        DialogFragment picker2 = new DatePickerDialogTheme4();
        picker2.show(getFragmentManager(), "Theme 4");
    }

    /**
     * Same picker as DatePickerDialogTheme5, but its result goes to R.id.ed_fechaIni.
     */
    public static class DatePickerDialogTheme4 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_HOLO_DARK, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same month shift as the birth-date picker. Month is 0-based, so 1 is added.
            String date_ = day + "-" + (month + 1) + "-" + year;
            SimpleDateFormat inFormat = new SimpleDateFormat("dd-mm-yyyy");
            Date parsed = null;
            try {
                parsed = inFormat.parse(date_);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat outFormat = new SimpleDateFormat("dd-mm-yyyy");
            String goal = outFormat.format(parsed);
            ((TextView) getActivity().findViewById(R.id.ed_fechaIni)).setText(goal.toString());
        }
    }

    /**
     * setHasOptionsMenu(true) makes the host call this fragment's menu methods. Both only defer to
     * the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-attaches the back-key handling on each resume. The root is made focusable and takes
     * focus, because an OnKeyListener on a view receives keys only while that view has focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key release of back, opening FragmentoActivity with pantalla
                // "1" and consuming the event. The press and every other key return false, so
                // normal handling continues.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent siguiente = new Intent(getContext(), FragmentoActivity.class);
                    siguiente.putExtra("pantalla", "1");
                    startActivity(siguiente);

                    return true;
                }
                return false;
            }
        });
    }
}
