/*
 * Shows an appointment search form with a date range, a profession and a specialty, and then opens
 * CitaReservadaActivity. When the view is built, the date fields get today and today plus 30 days,
 * and the token and user data come from the first row of the local user database. The profession
 * is fixed to "1", and its specialties are loaded from the API into a spinner whose listener
 * stores the chosen ID and description in fields. The search button writes those fields to shared
 * preferences and to the local database row before it starts the next activity. A wait dialog
 * opens at setup and is closed by whichever load callback, spinner listener or setup failure comes
 * first.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.Adapter.EspecialidadAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProfesionAdapter;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.CitaReservadaActivity;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoActivity;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.Profesion;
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
 * Form state lives in package-private fields: the setup reads the token and IDs, the spinner
 * listeners write the selected IDs and descriptions, and the search button reads them all.
 */
public class CitaActivity extends Fragment {
    Button btn_Buscar;
    EditText ed_fechaIni, ed_FechaFin;
    Spinner spi_Profesion, spi_Especialidad;
    CardView panel_Almacen, panel_Fecha;
    ActionBar actionBar;
    ProgressDialog progressDialog;
    Context context;
    UsuarioDatabase usuarioDatabase;
    ImageButton btn_calendario, btn_calendario2;
    private FragmentManager fragmentManager;
    private Fragment fragment;

    String varPacienteID = null;
    String var_userID = null;
    String var_rolID=null;
    int pantalla;
    String varToken = null;
    String var_NombreUsu = null;
    String par_Empre_id="-1";
    String var_empreID = null;
    /**
     * Stays null until the specialty spinner reports a selection, and that only happens after the
     * specialty list has loaded; a search pressed earlier passes null on.
     */
    String varEspecialidadID = null;
    String varProfesionID = null, var_nombre=null;
    String varProfesionDesc=null,varEspecialidadDesc=null;
    String varBusquedaSubasta;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.activity_cita, container, false);
        // Must exist before AbrirEspera and every CerrarEspera call, since both use it without a
        // null check.
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
        // The cast requires the host to be an AppCompatActivity; the bar is hidden while this form
        // is shown.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();// para poder desaparecer la barra superior
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        context = getActivity();
        try {
            // If getInstance throws, usuarioDatabase stays null and the first DAO call in the try
            // block below throws, so control reaches its catch and the wait dialog closes.
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        panel_Almacen = vista.findViewById(R.id.panel_Almacen);
        panel_Fecha = vista.findViewById(R.id.panel_Fecha);
        ed_fechaIni = vista.findViewById(R.id.ed_fechaIni);
        ed_FechaFin = vista.findViewById(R.id.ed_FechaFin);
        spi_Profesion = vista.findViewById(R.id.spi_Profesion);
        spi_Especialidad = vista.findViewById(R.id.spi_Especialidad);
        btn_Buscar = vista.findViewById(R.id.btn_Buscar);
        btn_calendario = vista.findViewById(R.id.btn_calendario);
        btn_calendario2 = vista.findViewById(R.id.btn_calendario2);

        try {
            // The wait dialog cannot be cancelled by the user. It closes only through
            // CerrarEspera, which runs from the load callbacks and spinner listeners below, or
            // from the catch when the setup throws.
            AbrirEspera();
            ocultarTeclado();
            // Puts the default range into both date fields before any listener can overwrite them.
            SetarFechaHoy();
            btn_calendario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargarFechaBoton();

                }
            });
            btn_calendario2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargarFechaBoton2();
                }
            });
            //TOTEN Y USUARIO ID PARA ENVIAR Y RECIBIR DATOS DE LA WEB
            List<UsuarioBD> data_DB = usuarioDatabase.getUsuarioDao().loadFullName();
            // Only the first row is read; an empty result throws here, and the catch below closes
            // the wait dialog with the token and IDs left null.
            varToken = data_DB.get(0).getToken();
            var_userID = data_DB.get(0).getUserID();
            var_NombreUsu = data_DB.get(0).getNom();
            varPacienteID = data_DB.get(0).getMedicoPacienteID();
            var_rolID=data_DB.get(0).getTipo();

            // The profession is set directly instead of being picked, and its specialties are
            // requested at once; that response, or a failure, closes the wait dialog.
            varProfesionID = "1";
            varProfesionDesc="Medicos";
            cargarEspacialidad_Paciente(varProfesionID);

            // On search, the preferences are written first, then the user ID is re-read, then the
            // local row is updated, and only then does the next screen start.
            btn_Buscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().getApplicationContext();
                    GuardarAccceso();
                    // Resets the search keys in "perfil" and marks the search type as "1".
                    GuardarVariables("1");

                    ocultarTeclado();
                    List<UsuarioBD> data_DB = usuarioDatabase.getUsuarioDao().loadFullName();
                    var_userID = data_DB.get(0).getUserID();
                    // Saves the trimmed dates, both IDs and both descriptions; the last argument
                    // is "-1" when the role is "1", otherwise the patient ID, e.g. role "2" with
                    // patient ID "57" sends "57".
                    usuarioDatabase.getUsuarioDao().updateDatosMedicoDB_en_Cita(var_userID, ed_fechaIni.getText().toString().trim(), ed_FechaFin.getText().toString().trim(), varProfesionID, varEspecialidadID, "1", varProfesionDesc, varEspecialidadDesc, (var_rolID.equals("1")?"-1":varPacienteID));
                    Intent cambio_Pantalla = new Intent(getContext(), CitaReservadaActivity.class);
                    startActivity(cambio_Pantalla);


                }
            });
            panel_Almacen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });
            panel_Fecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocultarTeclado();
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
            CerrarEspera();
        }
        return vista;
    }

    /**
     * Removes every key in the "perfil" preferences; commit writes synchronously.
     */
    private void LimpiarSession() {
        SharedPreferences sesion = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        sesion.edit().clear().commit();

    }

    /**
     * Empties the date, profession, specialty, client and description keys in "perfil" and stores
     * only the given search flag; commit finishes the write before the caller goes on to start the
     * next activity.
     */
    private void GuardarVariables(String BusquedaSubasta) {
        SharedPreferences sesion = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sesion.edit();
        edit.putString("varFechaInicio", "");
        edit.putString("varFechaFin", "");
        edit.putString("varProfesion", "");
        edit.putString("varEspecialidad", "");
        edit.putString("varBusquedaSubasta", BusquedaSubasta);
        edit.putString("varClienteID", "");
        edit.putString("varProfesionDesc","");
        edit.putString("varEspecialidadDesc","");
        edit.commit();
    }

    /**
     * Hides the soft keyboard from the windows of both date fields; flag 0 sets no extra
     * conditions on the hide.
     */
    private void ocultarTeclado() {
        //InputMethod, Servicio Android que nos permite manipular el teclado virtual
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(ed_fechaIni.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(ed_FechaFin.getWindowToken(), 0);


    }

    /**
     * Shows an indeterminate, non-cancelable dialog, so the user cannot dismiss it while data
     * loads.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The isShowing guard lets several callbacks and listeners call this in any order without
     * error.
     */
    private void CerrarEspera() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Both dates use the day-month-year pattern; e.g. if today is day 10 of a 31-day month, the
     * end field gets day 9 of the next month.
     */
    private void SetarFechaHoy() {
        long date = System.currentTimeMillis();
        Date objDate = new Date(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = simpleDateFormat.format(objDate);
        ed_fechaIni.setText(strDate.toString());

        objDate = sumarDiasFecha(objDate, 30);//Sumamos 30 dias a la fecha actual para cargar en el txt de total tiempo hasta 30 Dias mas);

        String strDateFin = simpleDateFormat.format(objDate);
        ed_FechaFin.setText(strDateFin);
    }

    /**
     * Calendar.add on DAY_OF_YEAR carries over month and year ends, e.g. 30 days from day 20 of a
     * 30-day month gives day 20 of the next month; it works in the default time zone.
     */
    public Date sumarDiasFecha(Date fecha, int dias) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha); // Configuramos la fecha que se recibe
        calendar.add(Calendar.DAY_OF_YEAR,dias);  // numero de días a añadir, o restar en caso de días<0
        return calendar.getTime(); // Devuelve el objeto Date con los nuevos días añadidos
    }

    /**
     * Requests the profession list with the stored token; a successful response fills the
     * profession spinner and closes the dialog, and a network failure logs and closes it.
     */
    private void cargarProfesion() {
        Call<ArrayList<Profesion>> ListarProfesion = ApiClient.getMyApiClient().getProfesion(varToken);
        ListarProfesion.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Profesion> lista = response.body();
                    setearAdaptador_Profesion(lista);
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error", t.getMessage());
                CerrarEspera();
            }
        });
    }

    /**
     * Setting the adapter on a non-empty list makes the spinner report its first item, so the
     * listener runs once with no tap from the user.
     */
    private void setearAdaptador_Profesion(ArrayList<Profesion> lista) {
        Context contex = getActivity().getApplicationContext();
        ProfesionAdapter profesionAdapter = new ProfesionAdapter(contex, lista);
        spi_Profesion.setPrompt("Seleccione Profesion");
        spi_Profesion.setAdapter(profesionAdapter);
        spi_Profesion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("SPINNER", "SE PULSO: " + ((Profesion) spi_Profesion.getSelectedItem()).getProfesionID() + " - " + parent.getItemAtPosition(position));
                // Each selection replaces the profession ID and description and reloads the
                // specialty spinner for that profession.
                varProfesionID = ((Profesion) spi_Profesion.getSelectedItem()).getProfesionID().toString();
                varProfesionDesc=((Profesion) spi_Profesion.getSelectedItem()).getDesProfesion().toString();
                cargarEspacialidad_Paciente(varProfesionID);
                ocultarTeclado();
                CerrarEspera();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }

    /**
     * Loads the specialties for the given profession ID with the stored token; the call is
     * asynchronous, so the spinner fills later on the main thread.
     */
    private void cargarEspacialidad_Paciente(String Profesion) {
        Call<ArrayList<Especialidad>> Listar_Especialidad = ApiClient.getMyApiClient().getEspecialidadPaciente(Profesion, varToken);
        Listar_Especialidad.enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {

                if (response.isSuccessful()) {
                    ArrayList<Especialidad> lista = response.body();
                    // The fragment may have been left before the answer came.
                    if (getActivity() != null) setearAdaptador_Especialidad(lista);
                }
                // Runs for a non-success response too, so an error status still closes the wait
                // dialog.
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" for the log.
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * As with professions, setting the adapter selects the first specialty, so varEspecialidadID
     * and its description are filled as soon as a non-empty list arrives.
     */
    private void setearAdaptador_Especialidad(ArrayList<Especialidad> lista) {
        Context contex = getActivity().getApplicationContext();
        EspecialidadAdapter especialidadAdapter = new EspecialidadAdapter(contex, lista);
        spi_Especialidad.setPrompt("Seleccione Especialidad");
        spi_Especialidad.setAdapter(especialidadAdapter);
        spi_Especialidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("SPINNER", "SE PULSO: " + ((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID() + " - " + parent.getItemAtPosition(position));
                varEspecialidadID = ((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID().toString();
                varEspecialidadDesc=((Especialidad) spi_Especialidad.getSelectedItem()).getDesEspecialidad().toString();
                ocultarTeclado();
                CerrarEspera();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });
    }


    /**
     * Writes to the separate "Acceso" preferences file, not "perfil", so GuardarVariables does not
     * overwrite these two keys.
     */
    private void GuardarAccceso() {
        SharedPreferences sesion = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sesion.edit();
        edit.putString("nombreEmpre", var_nombre);
        edit.putString("varEspecialidadID", varEspecialidadID);
        edit.commit();
    }

    /**
     * The picker dialog holds no reference to this fragment; it writes the chosen date by looking
     * up the field in the host activity.
     */
    public void cargarFechaBoton() {
        DialogFragment startDatePicker = new DatePickerDialogTheme4();
        startDatePicker.show(getFragmentManager(), "Theme 4");
    }

    /**
     * Static, so the fragment manager can recreate it through the no-argument constructor; the
     * picker opens on today's date with the dark Holo theme.
     */
    public static class DatePickerDialogTheme4 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Date d = null;

            // DatePicker months start at zero, hence the + 1; e.g. day 5 of the third month gives
            // monthOfYear 2 and the text "5-3-" followed by the year, with no zero padding.
            String fecha = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
            SimpleDateFormat formatofecha = new SimpleDateFormat("dd-mm-yyyy");
            try {
                d = formatofecha.parse(fecha);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            SimpleDateFormat formateador = new SimpleDateFormat("dd-mm-yyyy");
            String fechaSeteada = formateador.format(d);
            // The field is found in the host activity's view tree, which holds this form's layout
            // while it is shown.
            TextView ed_fechaDesde = getActivity().findViewById(R.id.ed_fechaIni);
            ed_fechaDesde.setText(fechaSeteada.toString());
        }
    }

    /**
     * Same flow as cargarFechaBoton, but the dialog class writes to the end-date field.
     */
    public void cargarFechaBoton2() {
        DialogFragment startDatePicker = new DatePickerDialogTheme4_2();
        startDatePicker.show(getFragmentManager(), "Theme 4");
    }

    /**
     * Works like DatePickerDialogTheme4; only the target field, ed_FechaFin, is different.
     */
    public static class DatePickerDialogTheme4_2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Date d = null;

            String fecha = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
            SimpleDateFormat formatofecha = new SimpleDateFormat("dd-mm-yyyy");
            try {
                d = formatofecha.parse(fecha);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            SimpleDateFormat formateador = new SimpleDateFormat("dd-mm-yyyy");
            String fechaSeteada = formateador.format(d);
            TextView et_FechaFin = getActivity().findViewById(R.id.ed_FechaFin);
            et_FechaFin.setText(fechaSeteada.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for the fragment's menu callbacks to be called; both of those only delegate to
        // the superclass.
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

    @Override
    public void onResume() {
        super.onResume();

        //Este es el codigo para poder usar el boton fisico "Atras" en vez del Boton "Atras"(<-") de Android

        getView().setFocusableInTouchMode(true);
        // The view must be focusable in touch mode and hold focus, or the key listener never
        // receives the back key.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release is handled, so one press starts one activity even though down
                // and up are both dispatched.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Intent i = new Intent(getContext(), FragmentoActivity.class);
                    // The screen selector is sent as the string "1", not an int.
                    i.putExtra("pantalla", "1");
                    startActivity(i);
                    // Returning true consumes the key, so the default back handling does not also
                    // run.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
