/*
 * Builds a screen where a logged-in professional creates or edits a time range for one date of a
 * schedule and sends it to the server. onCreate reads the session from the "AccesoProf"
 * preferences and the schedule data from the Intent. In edit mode (accion "1") it also prefills
 * the start time, description and show flag. Pressing Registrar opens a confirmation dialog.
 * Accepting builds a HoraInsertOut from both time pickers, the minutes picker, the description and
 * the day boxes, checks the range against the current time, and posts it with Retrofit. A progress
 * dialog stays open from acceptance until validation fails or the request ends.
 */
package cyvador.cyvador.com.cyvador;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.HoraInsertOut;
import cyvador.cyvador.com.cyvador.Model.RptaHorario;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are filled in onCreate and read later by the click handlers and the Retrofit
 * callback, so they carry the screen's state between those calls.
 */
public class BuscarHorarioHoraCrearDetActivity extends AppCompatActivity {

    TextView tv_Titulo,tv_Titulo2;
    Button btnRegistrar;
    /**
     * activarDesactivarDias keeps the weekday boxes and chb_TodoMes apart; aceptar sends each box
     * as "1" or "0".
     */
    CheckBox  chb_MostrarCita,
            chb_diaSeleccionado,
            chb_Lunes,
            chb_Martes,
            chb_Miercoles,
            chb_Jueves,
            chb_Viernes,
            chb_Sabado,
            chb_Domingo,
            chb_TodoMes;

    /**
     * tp_hora is the start (DESDE) and tp_hora2 the end (HASTA) of the range; both show 12-hour
     * format but their values are read as 0..23 hours.
     */
    TimePicker tp_hora, tp_hora2;

    NumberPicker pickMinutos;
    EditText ed_descripcion;
    /**
     * Screen code passed as an extra when a menu item opens FragmentoProfActivity: 1 for Citas, 0
     * for Cerrar.
     */
    int pantalla;

    ProgressDialog progressDialog;

    /**
     * Session values come from preferences and the rest from Intent extras. varOcultarMenu stays
     * "0" unless its extra is present, and it decides both whether the menu is visible and which
     * screen opens after a successful save.
     */
    String  var_userID= null,
            var_MedicoID = null,
            varToken =null,
            var_NombreUsu = null,
            varCronogramaID = null,
            varLineaHorario = null,
            varMostrarCita = null, varDescripcion = null,
            varHorario = null,
            fechaSeleccionada = null,
            varFecha = null,
            varAccion = "0", //1=Editar (carga los datos recibidos)
            varOcultarMenu = "0";   //1=Ocultar menu principal  //0=MuestraMenuPrincipal

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_horario_hora_crear_det);

        ActionBar actionBar = getSupportActionBar();

// Uso de iconos
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

// Quitar titulo
        actionBar.setTitle("");

        // One instance is shared by AbrirEspera and CerrarEspera, so the network callback can
        // dismiss the same dialog that aceptar showed.
        progressDialog = new ProgressDialog(this,R.style.NewDialog);
        btnRegistrar = findViewById(R.id.btnRegistrar);
        ed_descripcion = findViewById(R.id.ed_descripcion);
        chb_MostrarCita = findViewById(R.id.chb_MostrarCita);
        chb_diaSeleccionado = findViewById(R.id.chb_diaSeleccionado);
        chb_Lunes = findViewById(R.id.chb_Lunes);
        chb_Martes = findViewById(R.id.chb_Martes);
        chb_Miercoles = findViewById(R.id.chb_Miercoles);
        chb_Jueves = findViewById(R.id.chb_Jueves);
        chb_Viernes = findViewById(R.id.chb_Viernes);
        chb_Sabado = findViewById(R.id.chb_Sabado);
        chb_Domingo = findViewById(R.id.chb_Domingo);
        chb_TodoMes = findViewById(R.id.chb_TodoMes);

        tv_Titulo = findViewById(R.id.tv_Titulo);
        tv_Titulo2 = findViewById(R.id.tv_Titulo2);

        pickMinutos = findViewById(R.id.pickMinutos);
        tp_hora = findViewById(R.id.tp_hora);
        tp_hora2 = findViewById(R.id.tp_hora2);

        tp_hora.setIs24HourView(false);//Formato 12 horas
        tp_hora2.setIs24HourView(false);//Formato 12 horas

        // These bounds limit the appointment duration sent as DuracionCita to 1..60 minutes.
        pickMinutos.setMinValue(1);
        pickMinutos.setMaxValue(60);

        //DB - Shared preferences
        SharedPreferences preferences_obtenerToken = getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        //Obtener usuario logueado
        varToken = preferences_obtenerToken.getString("token","token");
        // The read falls back to "token" when the key is absent, so this branch is taken for an
        // empty stored value; otherwise the name, user id and role are loaded.
        if (varToken == null || varToken.equals("")) {
            Intent intent = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(intent);
        } else {
            var_NombreUsu = preferences_obtenerToken.getString("nombreUsu", "nombreUsu");
            var_userID = preferences_obtenerToken.getString("userid", "userid");
            String var_IdRol = preferences_obtenerToken.getString("rolID", "rolID");
            // Role "1" gives a medic id of "-1"; any other role uses the user's own id, e.g. rolID
            // "2" with userid "57" gives "57".
            var_MedicoID = var_IdRol.equals("1") ? "-1" : var_userID;
        }

        varCronogramaID = getIntent().getStringExtra("cronogramaID");
        varLineaHorario = getIntent().getStringExtra("lineaHorario");
        varDescripcion = getIntent().getStringExtra("obs");
        varMostrarCita = getIntent().getStringExtra("mostrarCita");
        varFecha = getIntent().getStringExtra("fecha");
        varHorario = getIntent().getStringExtra("hora");
        varAccion =  getIntent().getStringExtra("accion");

        if (getIntent().getStringExtra("varOcultarMenu")!=null){
            varOcultarMenu = getIntent().getStringExtra("varOcultarMenu");
        }

        //Titulo Final de Pagina
        tv_Titulo2.setText(varFecha);

        //El día seleccionado por defecto es el que aparece ahora
        chb_diaSeleccionado.setText("La Fecha "+ varFecha + " esta seleccionada por defecto y será creada al pulsar el botón Guardar");

        // In edit mode the previous start time is loaded into tp_hora, the box is checked when the
        // flag is "1", and the stored description is trimmed, all before mostrarHora shows the
        // time.
        if (varAccion.equals("1")){
            cargarHora(varHorario);
            chb_MostrarCita.setChecked(varMostrarCita.equals("1"));
            ed_descripcion.setText(varDescripcion.toString().trim());
        }

        // Shows the start picker's current time (prefilled in edit mode) as a short toast.
        mostrarHora();

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarConfirmacion();
            }
        });

        activarDesactivarDias();

        ed_descripcion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Capitalizes the first typed letter: only when the text has one character that is not
            // already uppercase is it replaced, e.g. "a" becomes "A". The setText call fires this
            // watcher again, but "A" equals its uppercase, so nothing changes; longer text such as
            // "ab" is left alone.
            @Override
            public void afterTextChanged(Editable editable) {
                String revisarLetra = editable.toString();
                String resultLetra=null;

                if(!revisarLetra.equals(revisarLetra.toUpperCase())) {
                    if (editable.length() < 2) {
                        resultLetra = PrimeraLetraMayuscula(editable.toString());
                        ed_descripcion.setText(resultLetra);
                    }
                }
                // setText moves the cursor to the start, so it is put back at the end on every
                // change.
                ed_descripcion.setSelection(ed_descripcion.getText().length());
            }
        });
    }

    //Activar o Desactivar todos los días
    private void activarDesactivarDias(){
        // Checking "whole month" clears every weekday box, and checking any weekday clears the
        // month box, so aceptar never reads both modes as selected. Unchecking a box leaves the
        // others as they are.
        chb_TodoMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_TodoMes.isChecked()){
                    chb_Lunes.setChecked(false);
                    chb_Martes.setChecked(false);
                    chb_Miercoles.setChecked(false);
                    chb_Jueves.setChecked(false);
                    chb_Viernes.setChecked(false);
                    chb_Sabado.setChecked(false);
                    chb_Domingo.setChecked(false);
                    chb_TodoMes.setChecked(true);
                }
            }
        });

        // Each weekday listener below follows the same rule: only a check, never an uncheck,
        // clears chb_TodoMes.
        chb_Lunes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_Lunes.isChecked()){
                    chb_TodoMes.setChecked(false);
                }
            }
        });

        chb_Martes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_Martes.isChecked()){
                    chb_TodoMes.setChecked(false);
                }
            }
        });

        chb_Miercoles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_Miercoles.isChecked()){
                    chb_TodoMes.setChecked(false);
                }
            }
        });

        chb_Jueves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_Jueves.isChecked()){
                    chb_TodoMes.setChecked(false);
                }
            }
        });

        chb_Viernes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_Viernes.isChecked()){
                    chb_TodoMes.setChecked(false);
                }
            }
        });

        chb_Sabado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_Sabado.isChecked()){
                    chb_TodoMes.setChecked(false);
                }
            }
        });

        chb_Domingo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chb_Domingo.isChecked()){
                    chb_TodoMes.setChecked(false);
                }
            }
        });
    }

    /**
     * Returns "" for null or empty input; otherwise only the first character is upper-cased, e.g.
     * "cita" gives "Cita".
     */
    private String PrimeraLetraMayuscula(String cadena){
        if ( cadena==null|| cadena.isEmpty())
            return "";

        return cadena.substring(0,1).toUpperCase()+cadena.substring(1);
    }

    //Uso del time picker

    private void mostrarHora(){

        // The picker holds 0..23 hours; hours above 12 lose 12 and get "PM", others get "AM".
        // Example: 14:05 gives "02:05PM" and 9:30 gives "09:30AM". The text is only shown in a
        // toast.
        int hora, minutos;

        // getHour and getMinute exist from API 23; older versions use getCurrentHour and
        // getCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hora = tp_hora.getHour();
            minutos = tp_hora.getMinute();
        } else {
            hora = tp_hora.getCurrentHour();
            minutos = tp_hora.getCurrentMinute();
        }
        String format;
        if (hora > 12) {
            format = "PM";
            hora = hora - 12;
        } else {
            format = "AM";
        }

        String hora_actual = String.format("%02d:%02d", hora, minutos);
        hora_actual = hora_actual + format;
        Toast.makeText(getApplicationContext(), hora_actual, Toast.LENGTH_SHORT).show();

    }

    private void cargarHora(String horario){
        int hora, minutos;
        String textoMinutos,formatHora;

        // Expects text shaped "hh:mm AM", with one character between minutes and the AM/PM marker.
        // For "02:30 PM" the split gives "02" and "30 PM", so hora is 2, minutos 30 and formatHora
        // "PM", and the hour set below becomes 14; "12:15 AM" sets hour 0.
        String[] finalHora = horario.split(":");
        hora = Integer.parseInt(finalHora[0]);
        textoMinutos = finalHora[1].substring(0, 2);
        minutos = Integer.parseInt(textoMinutos);
        formatHora = finalHora[1].substring(3, 5);//PM o AM

        tp_hora.setCurrentHour(hora); //rellena la hora
        tp_hora.setCurrentMinute(minutos); //rellena los minutos

        // The 12-hour value is turned into 0..23: 12 AM is 0, PM hours other than 12 add 12.
        if (formatHora.trim().equals("AM")){
            tp_hora.setCurrentHour(hora % 12); //rellena la hora
        }
        else{
            tp_hora.setCurrentHour(hora % 12 + 12); //rellena la hora
        }
    }

    //Crear Confirmación para crear Horario Cronograma
    private void  cargarConfirmacion(){
        // The dialog is not cancelable, so the user must choose. Aceptar runs aceptar; Cancelar
        // runs cancelar, which does nothing, so the dialog just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Creación de Horario de atención");
        builder.setMessage("¿ Está seguro de crear el horario ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int id) {
                aceptar();
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int id) {
                cancelar();
            }
        });
        builder.show();
    }

    //Click Aceptar
    public void aceptar(){
        // The waiting dialog opens first; each early return below and each callback path closes it
        // with CerrarEspera.
        AbrirEspera();
        HoraInsertOut horarioData = new HoraInsertOut();
        horarioData.setCronogramaID(varCronogramaID.toString().trim());
        horarioData.setLinea_hora(varLineaHorario.toString().trim());
        horarioData.setFechaIni(varFecha.toString().trim());

        int  hora, minutos, hora2, minutos2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hora = tp_hora.getHour();
            minutos = tp_hora.getMinute();

            hora2 = tp_hora2.getHour();
            minutos2 = tp_hora2.getMinute();
        } else {
            hora = tp_hora.getCurrentHour();
            minutos = tp_hora.getCurrentMinute();

            hora2 = tp_hora2.getCurrentHour();
            minutos2 = tp_hora2.getCurrentMinute();
        }

        // Times are sent in 24-hour "HH:mm" form, e.g. 14:05 gives "14:05", unlike the AM/PM text
        // of mostrarHora.
        String hora_actual = String.format("%02d:%02d", hora, minutos);
        String hora_actual2 = String.format("%02d:%02d", hora2, minutos2);

        horarioData.setHora(hora_actual.toString().trim());
        horarioData.setHora2(hora_actual2.toString().trim());
        // The picker value is sent as text, e.g. 30 gives "30".
        horarioData.setDuracionCita(Integer.toString(pickMinutos.getValue())); //Duraciòn de cita por minutos

        //validar horario
        Date dFitroReportFecha1 = null;
        Date dFitroReportFecha2 = null;
        Date dFiltroActual = null;

        // The pattern needs varFecha in "dd-MM-yyyy" form; ":00" seconds are appended so each
        // string matches the whole pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        try {
            dFiltroActual = sdf.parse(varFecha + " "+ hora_actual +":00");
            dFitroReportFecha1 = sdf.parse(varFecha + " "+ hora_actual +":00");
            dFitroReportFecha2 = sdf.parse(varFecha + " "+ hora_actual2 +":00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The start moment is rejected when it is earlier than now, while now or later passes.
        // Next, the start is rejected only when it is after the end, so equal start and end pass.
        if (!new Date().equals(dFiltroActual) && !new Date().before(dFiltroActual)) {
            //la hora DESDE ya paso
            Toast.makeText(getApplication(), "El Rango de Horario DESDE debe ser mayor o igual a la hora actual", Toast.LENGTH_LONG).show();
            CerrarEspera();
            return;
        } else{
            if (!dFitroReportFecha1.equals(dFitroReportFecha2) && !dFitroReportFecha1.before(dFitroReportFecha2)) {
                //la fecha 1 es poserior a la fecha 2
                Toast.makeText(getApplication(), "El Rango de Horario DESDE debe ser menor al Rango de Horario HASTA", Toast.LENGTH_LONG).show();
                CerrarEspera();
                return;
            }
        }

        // The whole description is sent upper-cased, although typing only capitalizes its first
        // letter.
        horarioData.setDescripcion(ed_descripcion.getText().toString().trim().toUpperCase());
        // Each checkbox below is encoded as "1" when checked and "0" otherwise.
        horarioData.setMostrarCita(chb_MostrarCita.isChecked() ? "1":"0");
        horarioData.setDiaSeleccionado(chb_diaSeleccionado.isChecked() ? "1":"0");
        horarioData.setLunes(chb_Lunes.isChecked() ? "1":"0");
        horarioData.setMartes(chb_Martes.isChecked() ? "1":"0");
        horarioData.setMiercoles(chb_Miercoles.isChecked() ? "1":"0");
        horarioData.setJueves(chb_Jueves.isChecked() ? "1":"0");
        horarioData.setViernes(chb_Viernes.isChecked() ? "1":"0");
        horarioData.setSabado(chb_Sabado.isChecked() ? "1":"0");
        horarioData.setDomingo(chb_Domingo.isChecked() ? "1":"0");
        horarioData.setTodoMes(chb_TodoMes.isChecked() ? "1":"0");

        horarioData.setAccionID(varAccion.toString().trim());
        horarioData.setUserID(var_userID.toString().trim());
        // The token is sent untrimmed, unlike the other fields.
        horarioData.setToken(varToken.toString());

        enviarHorario(horarioData);

    }

    private void enviarHorario(HoraInsertOut horarioData) {
        // enqueue returns at once and Retrofit runs the callback later on the main thread. Result
        // "0" means success and "3" means some hours linked to an appointment were not edited; any
        // other value shows an error. An unsuccessful HTTP response or a failure only closes the
        // waiting dialog.
        Call<RptaHorario> call = ApiClient.getMyApiClient().postInsHorario(horarioData);
        call.enqueue(new Callback<RptaHorario>() {
            @Override
            public void onResponse(Call<RptaHorario> call, Response<RptaHorario> response) {
                if (response.isSuccessful()){
                    RptaHorario respuesta = response.body();
                    if (respuesta.getInsHorarioResult().toString().equals("0")){

                        // On success, "0" opens FragmentoProfPerfilActivity and "1" opens
                        // FragmentoProfParquePerfilActivity, each with the schedule id and
                        // pantalla "2". Any other value opens nothing but still shows the toast.
                        if (varOcultarMenu.equals("0")){
                            Intent i = new Intent (getApplication(), FragmentoProfPerfilActivity.class);
                            i.putExtra("cronogramaID", ""+ varCronogramaID);
                            i.putExtra("pantalla", "2");
                            startActivity(i);
                        } else if (varOcultarMenu.equals("1")){
                            Intent i = new Intent (getApplication(), FragmentoProfParquePerfilActivity.class);
                            i.putExtra("cronogramaID", ""+ varCronogramaID);
                            i.putExtra("pantalla", "2");
                            startActivity(i);
                        }

                        Toast.makeText(getApplication(),"Registro Satisfactorio", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }
                    //Existen horarios relacionados a una cita que no fueron editados
                    else if (respuesta.getInsHorarioResult().toString().equals("3")){

                        final Toast toast = Toast.makeText(getBaseContext(),"Existen horarios relacionados a una cita que no fueron editados",
                                Toast.LENGTH_SHORT);
                        toast.show();

                        // A short toast lasts only a few seconds, so it is shown again each second
                        // for 15 seconds and once more at the end to keep the warning on screen.
                        new CountDownTimer(15000, 1000)
                        {
                            @Override
                            public void onTick(long millisUntilFinished)
                            {toast.show();}
                            @Override
                            public void onFinish()
                            {toast.show();}
                        }.start();

                        CerrarEspera();
                    }
                    else{
                        Toast.makeText(getApplication(),"Error al enviar los datos", Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }

                }else {
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<RptaHorario> call, Throwable t) {
                // Network or conversion failures are only logged; the user gets no message beyond
                // the dialog closing.
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    //Cargar Espera
    private void AbrirEspera() {
        // Indeterminate and not cancelable, so the user cannot dismiss it while the request runs.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void CerrarEspera(){
        // The isShowing check lets every path call this, even after the dialog is already closed.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_navigation_main_prof_perfil, menu);

        // When the screen is opened with varOcultarMenu "1", every inflated item is hidden, which
        // leaves the menu empty.
        if (varOcultarMenu.toString().equals("1")){
            for (int i = 0; i<menu.size(); i++)
                menu.getItem(i).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Both items open FragmentoProfActivity and differ only in the pantalla extra, "1" for
        // Citas and "0" for Cerrar; any other item goes only to the superclass.
        switch (id) {
            case R.id.action_Citas:
                pantalla = 1;
                Intent ic = new Intent(BuscarHorarioHoraCrearDetActivity.this,FragmentoProfActivity.class);
                ic.putExtra("pantalla", ""+pantalla);
                startActivity(ic);
                break;
            case R.id.action_Cerrar:
                pantalla = 0;
                Intent i = new Intent (BuscarHorarioHoraCrearDetActivity.this,FragmentoProfActivity.class);
                i.putExtra("pantalla", ""+pantalla);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //Click Cancelar
    public void cancelar() {
    }

}
