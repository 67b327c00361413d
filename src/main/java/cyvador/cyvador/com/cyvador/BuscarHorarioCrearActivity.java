/*
 * Runs the screen where a logged-in professional creates or edits a consulting office, with its
 * address, location, payment methods, insurers, price, currency, office type and speciality, and
 * then posts it. onCreate reads the session from the "AccesoProf" preferences and the intent
 * extras. It then starts the lookups: ApiClient calls fill the speciality, office-type, currency
 * and payment lists, and the local ORMLite database fills the country spinner, which cascades to
 * department, province and district. When a cronograma id other than "0" arrives, the saved office
 * is fetched and CargarDatosPersona copies it into the controls, while flagUbigeo keeps the
 * country listener from reloading the location lists over it. Saving runs through the button
 * check, the confirmation dialog, aceptar and enviarHorario, which on success opens
 * BuscarHorarioHoraCrearActivity. One progress dialog is opened at start, and whichever callback
 * finishes first closes it.
 */
package cyvador.cyvador.com.cyvador;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.Adapter.DepartamentoAdapter;
import cyvador.cyvador.com.cyvador.Adapter.DistritoAdapter;
import cyvador.cyvador.com.cyvador.Adapter.EspecialidadAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaisAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProfesionAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProvinciaAdapter;
import cyvador.cyvador.com.cyvador.Adapter.TipoBusquedaAdapter;
import cyvador.cyvador.com.cyvador.BD.DatabaseHelper;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.DatosEmpre;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.ExisteDatos;
import cyvador.cyvador.com.cyvador.Model.ExisteEmpre;
import cyvador.cyvador.com.cyvador.Model.HorarioOut;
import cyvador.cyvador.com.cyvador.Model.Profesion;
import cyvador.cyvador.com.cyvador.Model.RptaConsultorio;
import cyvador.cyvador.com.cyvador.Model.TipoBusqueda;
import cyvador.cyvador.com.cyvador.Model.departamento;
import cyvador.cyvador.com.cyvador.Model.distrito;
import cyvador.cyvador.com.cyvador.Model.pais;
import cyvador.cyvador.com.cyvador.Model.provincia;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscarHorarioCrearActivity extends AppCompatActivity {

    /**
     * Root layout of the screen; it also supplies a window token for ocultarTeclado, and tapping
     * it hides the keyboard.
     */
    RelativeLayout BuscarHorarioCrearActivity_2;
    /**
     * ed_sex is hidden and shown together with the insurer controls in ocultarSeguros, and
     * ed_tipMon is re-anchored there below whichever checkbox is then the last visible one.
     */
    TextView ed_sex, ed_tipMon;

    RelativeLayout panel_imagen,panel_datos;

    CardView panel_1,panel_Almacen,panel_Tipos;
    EditText ed_direccion,ed_precio;
    Spinner spi_Profesion,spi_Especialidad, spi_TipoBusqueda, spi_TipOficina,spi_TipMoneda;
    Spinner spi_Pais,spi_Departamento,spi_Provincia,spi_Distrito;
    CheckBox chb_Efectivo,chb_Visa,chb_paypal,chb_master,chb_Pacifico,chb_Rimac,chb_Mapfre,chb_Positiva;
    TextView txt_RptaSeguro;

    /**
     * Codes currently chosen in the location spinners. They are written by the spinner listeners
     * and by CargarDatosPersona, and cargarDistrito reads both varcoddep and varcodpro, so both
     * must be set before it runs.
     */
    String varcoddep;
    String varcoddis;
    String varcodpro;
    String varpais;

    Button btn_CrearHorario;
    RadioGroup rdgGrupo;
    RadioButton rdbSi,rdbNo;
    RadioButton rdbMostrarSi,rdbMostrarNo;

    /**
     * Read from the "userid" preference and sent by aceptar as both the person id and the user id;
     * it stays null when no session was found.
     */
    String var_userID = null ;
    /**
     * Becomes "-1" when the stored rolID is "1" and the user id otherwise; cargarEspacialidad
     * sends it. It stays null without a session.
     */
    String var_MedicoID = null ;
    String var_cronID = null ;
    String varToken = null ;
    String var_NombreUsu = null ;
    String par_Empre_id = "-1" ;
    String var_ClienteID = "-1" ;
    /**
     * Speciality id to preselect once the speciality list arrives. It comes first from the
     * "Especialidad" extra and is overwritten by the saved office's value in CargarDatosPersona.
     */
    String varEspecialidadID = null ;
    String varProfesionID = null ;
    String varBusquedaID = null ;
    String var_nombre = null;

    /**
     * While 1, the country listener skips its cascade reload once and then resets the flag to 0.
     * The department and province listeners only read it and skip their reloads while it is 1.
     * CargarDatosPersona sets it so that its own selections are not reloaded over.
     */
    int flagUbigeo = 0 ;
    ActionBar actionBar;
    ProgressDialog progressDialog;

    /**
     * "1" hides every options menu item; the value is also passed on to the next screen after a
     * successful save.
     */
    String varOcultarMenu = "0";
    AlertDialog.Builder alertdialogbuilder;
    String[] AlertDialogItems;
    /**
     * "0" means a new office, and any other value is an existing office whose data gets loaded.
     * aceptar sends it unchanged.
     */
    String varCronogramaID = "0";
    /**
     * Taken from the "accion" extra; aceptar calls trim on it, so a save without that extra fails
     * with a NullPointerException.
     */
    String varAccion;
    int flagCheckCerrar = 0;
    int varIsChecked = 0;

    int currentHour;
    int currentMinute;
    TimePickerDialog timePickerDialog;
    SimpleTask simpleTask;

    private Dao<departamento, Integer> departamentoDAO;
    private DatabaseHelper dataBaseHelper = null;
    private Fragment fragment;
    private FragmentManager fragmentManager;

    private ArrayList<pais> lista_Pais;
    private ArrayList<distrito> lista_Distrito;
    private ArrayList<departamento> lista_Departamento;
    private ArrayList<provincia> lista_Provincia;

    /**
     * Filled with the descriptions of the payment and insurance types by
     * setearAdaptador_TipPagoSeguro; AlertDialogItems gets the same descriptions as an array sized
     * to the list.
     */
    List<String> ItemsIntoList = new ArrayList<String>();
    boolean[] Selectedtruefalse = {false, false, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_horario_crear);

        // The dialog is built once here with the NewDialog style and then reused by AbrirEspera
        // and CerrarEspera.
        progressDialog = new ProgressDialog(this, R.style.NewDialog);

        // This local variable shadows the actionBar field, so the field itself is never assigned.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);
        actionBar.setTitle("");

        BuscarHorarioCrearActivity_2 = findViewById(R.id.BuscarHorarioCrearActivity);

        ed_sex = findViewById(R.id.ed_sex);
        ed_tipMon = findViewById(R.id.ed_tipMon);

        panel_imagen = findViewById(R.id.panel_imagen);

        panel_datos = findViewById(R.id.panel_datos);
        panel_1 = findViewById(R.id.panel_1);
        panel_Almacen = findViewById(R.id.panel_Almacen);
        panel_Tipos = findViewById(R.id.panel_Tipos);
        ed_direccion = findViewById(R.id.ed_direccion);
        ed_precio = findViewById(R.id.ed_precio);
        spi_Profesion = findViewById(R.id.spi_Profesion);
        spi_Especialidad = findViewById(R.id.spi_Especialidad);
        spi_TipoBusqueda = findViewById(R.id.spi_TipoBusqueda);
        spi_TipOficina = findViewById(R.id.spi_TipOficina);
        spi_TipMoneda = findViewById(R.id.spi_TipMoneda);
        spi_Pais = findViewById(R.id.spi_Pais);
        spi_Departamento = findViewById(R.id.spi_Departamento);
        spi_Provincia = findViewById(R.id.spi_Provincia);
        spi_Distrito = findViewById(R.id.spi_Distrito);


        chb_Efectivo = findViewById(R.id.chb_Efectivo);
        chb_Visa = findViewById(R.id.chb_Visa);
        chb_paypal = findViewById(R.id.chb_paypal);
        chb_master = findViewById(R.id.chb_master);
        chb_Pacifico = findViewById(R.id.chb_Pacifico);
        chb_Rimac = findViewById(R.id.chb_Rimac);
        chb_Mapfre = findViewById(R.id.chb_Mapfre);
        chb_Positiva = findViewById(R.id.chb_Positiva);
        txt_RptaSeguro = findViewById(R.id.txt_RptaSeguro);

        btn_CrearHorario = findViewById(R.id.btn_CrearHorario);

        rdgGrupo = findViewById(R.id.rdgGrupo);
        rdbSi = findViewById(R.id.rdbSi);
        rdbNo = findViewById(R.id.rdbNo);
        // A new office starts with insurance set to No and search visibility set to Yes;
        // CargarDatosPersona overwrites both for an existing office.
        rdbNo.setChecked(true);

        rdbMostrarSi = findViewById(R.id.rdbMostrarSi);
        rdbMostrarNo = findViewById(R.id.rdbMostrarNo);
        rdbMostrarSi.setChecked(true);


        // Any exception in this block skips the rest of it without logging anything; the address
        // watcher and soft-input mode below are still applied.
        try {
            // The progress dialog is shown before any lookup starts; the first loader callback to
            // finish closes it.
            AbrirEspera();
            ocultarTeclado();

            flagUbigeo = 0;

            SharedPreferences prefs = this.getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
            // The default "token" marks a missing session, because it is the value returned when
            // the preference was never written.
            varToken = prefs.getString("token","token");
            if ((varToken.equals(null) && varToken.equals("")) || varToken.equals("token"))
            {
                // This activity is not finished here, so the rest of onCreate still runs with the
                // placeholder token.
                startActivity(new Intent(this,FragmentoPrincipalActivity.class));
            }
            else
            {
                var_NombreUsu = prefs.getString("nombreUsu","nombreUsu");
                var_userID = prefs.getString("userid","userid");

                String rolID = prefs.getString("rolID","rolID");
                // Example: a rolID of "1" gives var_MedicoID "-1", while any other rolID gives the
                // user's own id.
                var_MedicoID = rolID.equals("1") ? "-1" : var_userID;

            }

            if(getIntent().getStringExtra("Especialidad")!=null)  {
                varEspecialidadID = getIntent().getStringExtra("Especialidad");
            }

            if(getIntent().getStringExtra("varOcultarMenu")!=null)  {
                varOcultarMenu = getIntent().getStringExtra("varOcultarMenu");
            }

            // var_MedicoID stays null only on the not-logged-in path, so the cronograma id is read
            // only after a session was found. Without a session or the extra, "0" (a new office)
            // stays.
            if(var_MedicoID != null && getIntent().getStringExtra("cronogramaID") != null)
            {
                varCronogramaID = getIntent().getStringExtra("cronogramaID");
            }
            // May be null when the caller passes no "accion" extra; nothing is checked until
            // aceptar.
            varAccion = getIntent().getStringExtra("accion");

            btn_CrearHorario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each location spinner uses the code "-1" for an item that counts as not
                    // chosen. The checks run in the order country, department, province, district,
                    // and only the first unset level is reported. When all four are set, the save
                    // is first confirmed in a dialog.
                    if (((pais) spi_Pais.getSelectedItem()).getCo().trim().equals("-1")) {
                        Toast.makeText(getApplication(),"Debe seleccionar un Pais",Toast.LENGTH_SHORT).show();
                    }else if (((departamento) spi_Departamento.getSelectedItem()).getCoddep().trim().equals("-1")) {
                        Toast.makeText(getApplication(),"Debe seleccionar un departamento",Toast.LENGTH_SHORT).show();
                    }else if (((provincia) spi_Provincia.getSelectedItem()).getCodpro().trim().equals("-1")) {
                        Toast.makeText(getApplication(),"Debe seleccionar una provincia",Toast.LENGTH_SHORT).show();
                    }else if (((distrito) spi_Distrito.getSelectedItem()).getCodDis().trim().equals("-1")) {
                        Toast.makeText(getApplication(),"Debe seleccionar un distrito",Toast.LENGTH_SHORT).show();
                    }else {
                        cargarConfirmacion();
                    }
                }
            });

            // Taps on the background layout and on each panel only hide the soft keyboard.
            BuscarHorarioCrearActivity_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });
            panel_imagen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });
            panel_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });
            panel_Almacen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });
            panel_Tipos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });

            // execute() runs onPreExecute synchronously on this main thread, so every lookup is
            // started before get() returns. doInBackground does nothing, so get() waits only for
            // an empty background step.
            SimpleTask task = new SimpleTask();
            task.execute().get();

            // Queued after the lookups have started, so the saved-office request is sent later
            // than the list requests, although the order of their replies is not fixed.
            cargar_Tipos_Hilo2();

        }
        catch (Exception ex)
        {
        }

        ed_direccion.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String valor = s.toString();
                // Only a text shorter than two characters that is not already upper case gets
                // rewritten. Example: typing "a" becomes "A", and the setText call fires this
                // watcher again, which then finds "A" unchanged and stops. Longer text such as "av
                // lima" is left as typed, and aceptar upper-cases it later.
                if (!valor.equals(valor.toUpperCase())) {
                    if(s.length()<2) {
                        String primeraletra = PrimeraLetraMayuscula(s.toString());
                        ed_direccion.setText(primeraletra);
                    }
                }
                // The cursor is moved to the end after every change, including edits made in the
                // middle of the text.
                ed_direccion.setSelection(ed_direccion.getText().length());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Keeps the keyboard closed when the screen opens, even though the address field may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Only onPreExecute does work. It runs on the thread that called execute, here the main
     * thread, which is needed because cargarPais sets an adapter on a view.
     */
    private class SimpleTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            // The arguments "4" and "1" are passed to the lookup calls as they stand. The network
            // loads answer later on the main thread, while cargarPais fills its spinner at once
            // from the local database.
            cargarTipPagoSeguro("4");
            cargarEspacialidad("1");
            cargarTipOficina();
            cargarTipMoneda();
            cargarPais();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }

        @Override
        protected Void doInBackground(Void... param) {
            return null;
        }
    }

    /**
     * Selects the first speciality whose id matches the saved office's ESPECIALIDAD_ID.
     * listado_DatosEmpre must hold at least one row before it is called, and if nothing matches
     * the selection is left unchanged.
     */
    private void cargarEspecialidad() {
        for (int i = 0; i < spi_Especialidad.getCount(); i++) {
            if (((Especialidad) spi_Especialidad.getItemAtPosition(i)).getEspecialidadID().toString().equals(listado_DatosEmpre.get(0).getESPECIALIDAD_ID().toString())) {
                spi_Especialidad.setSelection(i);
                break;
            }
        }
    }


    /**
     * Upper-cases only the first character and keeps the rest as it is, so "abc" becomes "Abc". A
     * null or empty input gives "".
     */
    private String PrimeraLetraMayuscula(String palabra) {
        if (palabra != null && !palabra.isEmpty()) {
            return palabra.substring(0, 1).toUpperCase() + palabra.substring(1);
        }
        return "";
    }

    /**
     * Click handler for the insurance radio buttons. No disables and clears the four insurers, and
     * Yes enables them; a click that leaves the button unchecked changes nothing.
     */
    public void onRadioButtonClicked(View view) {
        boolean isChecked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rdbNo:
                if (isChecked) {
                    cargarDesactivarSeguros();
                }
                break;

            case R.id.rdbSi:
                if (isChecked) {
                    cargarActivarSeguros();
                }
                break;

        }
    }

    /**
     * Only enables the insurer checkboxes; their checked states stay as they were, so the user
     * ticks them again.
     */
    public void cargarActivarSeguros() {
        chb_Pacifico.setEnabled(true);
        chb_Rimac.setEnabled(true);
        chb_Mapfre.setEnabled(true);
        chb_Positiva.setEnabled(true);
    }

    /**
     * Besides disabling the insurers, it unchecks them so that aceptar sends "0" for each one when
     * insurance is No.
     */
    public void cargarDesactivarSeguros() {
        chb_Pacifico.setEnabled(false);
        chb_Rimac.setEnabled(false);
        chb_Mapfre.setEnabled(false);
        chb_Positiva.setEnabled(false);
        chb_Pacifico.setChecked(false);
        chb_Rimac.setChecked(false);
        chb_Mapfre.setChecked(false);
        chb_Positiva.setChecked(false);
    }

    /**
     * Repeats the list loads after a one-second delay on the main thread and, for an existing
     * office, fetches its saved data. CerrarEspera is safe to call twice because it checks
     * isShowing first.
     */
    private void cargar_Tipos_Hilo(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                cargarTipPagoSeguro("4");
                cargarEspacialidad("1");
                cargarTipOficina();
                cargarTipMoneda();

                if (!varCronogramaID.equals("0"))
                {
                    CargarExiste_Datos(varCronogramaID);
                    CerrarEspera();
                }
                CerrarEspera();
            }
        }, 1000);
    }

    /**
     * The runnable is posted to the main thread's queue, so it runs only after onCreate has
     * returned. For an existing office it requests the saved data and puts flagUbigeo back to 0
     * right away, before that reply arrives; CargarDatosPersona sets the flag to 1 again when it
     * runs.
     */
    private void cargar_Tipos_Hilo2(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!varCronogramaID.equals("0"))
                {
                    CargarExiste_Datos(varCronogramaID);
                }
                if (!varCronogramaID.equals("0"))
                {
                    flagUbigeo =0;
                }
            }
        }, 1);
    }

    //aqui la clase del spiner Pais
    private void cargarPais() {

        try {
            // Countries come from the local database, so the spinner is filled synchronously,
            // unlike the network lists. The result is cast to ArrayList to fit the field type.
            lista_Pais = (ArrayList<pais>) getHelper().getPais_Dao().queryForAll();
            spi_Pais.setAdapter(new PaisAdapter(this, lista_Pais));
            // Passing false selects the first item without an animation; the listener attached
            // below still receives a selection event once the spinner is laid out.
            spi_Pais.setSelection(0,false);

            spi_Pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {

                    // With the flag at 0, a country selection stores its code, toggles the insurer
                    // section for that country and reloads the departments, which in turn reset
                    // the provinces and districts.
                    if(flagUbigeo ==0)
                    {
                        Log.d("SPINNER", "SE PULSO: " + ((pais) spi_Pais.getSelectedItem()).getCo()
                                + " - " + parent.getItemAtPosition(position));
                        varpais= ((pais) spi_Pais.getSelectedItem()).getCo().toString();
                        ocultarTeclado();
                        ocultarSeguros(varpais);
                        cargarDepartamento(varpais);
                    }
                    // Runs on every event, so a flag of 1 suppresses exactly one country reload.
                    flagUbigeo =0;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                }

            });
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The country code "57" hides the insurance label, the radio group and all four insurers, and
     * moves the currency label under the PayPal checkbox. Any other code shows them and moves the
     * label under the last insurer. Hiding does not uncheck the insurers, so aceptar still sends
     * whatever state they had.
     */
    private void ocultarSeguros(String valor) {
        if (valor.equals("57"))
        {
            ed_sex.setVisibility(View.GONE);
            rdgGrupo.setVisibility(View.GONE);

            chb_Pacifico.setVisibility(View.GONE);
            chb_Rimac.setVisibility(View.GONE);
            chb_Mapfre.setVisibility(View.GONE);
            chb_Positiva.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Margins in LayoutParams are in pixels, so the gap of 40 is not scaled to screen
            // density.
            layoutParams.addRule(RelativeLayout.BELOW, chb_paypal.getId());
            layoutParams.setMargins(0, 40, 0, 0);
            ed_tipMon.setLayoutParams(layoutParams);
        }
        else{
            ed_sex.setVisibility(View.VISIBLE);
            rdgGrupo.setVisibility(View.VISIBLE);

            chb_Pacifico.setVisibility(View.VISIBLE);
            chb_Rimac.setVisibility(View.VISIBLE);
            chb_Mapfre.setVisibility(View.VISIBLE);
            chb_Positiva.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, chb_Positiva.getId());
            layoutParams.setMargins(0, 40, 0, 0);
            ed_tipMon.setLayoutParams(layoutParams);

        }

    }

    /**
     * Loads the departments whose "co" column equals the country code, sorted by name. A new
     * adapter and listener replace the old ones on every call, so previous selections are dropped.
     */
    private void cargarDepartamento(String varCodPais) {
        try {
            lista_Departamento = (ArrayList<departamento>) getHelper().getDepartamento_Dao().queryForEq("co",varCodPais);
            // Sorting ignores case; for example "ancash" comes before "Lima".
            Collections.sort(lista_Departamento, new Comparator<departamento>() {
                @Override
                public int compare(departamento departamento, departamento t1) {
                    return departamento.getNomdep().compareToIgnoreCase(t1.getNomdep());
                }
            });

            spi_Departamento.setAdapter(new DepartamentoAdapter(this, lista_Departamento));
            spi_Departamento.setSelection(0,false);

            spi_Departamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {

                    // Unlike the country listener, this one never resets flagUbigeo, so it stays
                    // silent for as long as the flag is 1.
                    if(flagUbigeo ==0)
                    {
                        Log.d("SPINNER", "SE PULSO: " + ((departamento) spi_Departamento.getSelectedItem()).getCoddep()
                                + " - " + parent.getItemAtPosition(position));
                        varcoddep = ((departamento) spi_Departamento.getSelectedItem()).getCoddep().toString();
                        ocultarTeclado();
                        cargarProvincia(varcoddep);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                }

            });
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    //aqui la clase del spiner Provincia
    private void cargarProvincia(String varCoddep) {
        try {
            lista_Provincia = (ArrayList<provincia>) getHelper().getProvincia_Dao().queryForEq("coddep", varCoddep);
            Collections.sort(lista_Provincia, new Comparator<provincia>() {
                @Override
                public int compare(provincia provincia, provincia t1) {
                    return provincia.getNompro().compareToIgnoreCase(t1.getNompro());
                }
            });

            spi_Provincia.setAdapter(new ProvinciaAdapter(this, lista_Provincia));
            spi_Provincia.setSelection(0,false);

            spi_Provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    if(flagUbigeo ==0)
                    {
                        Log.d("SPINNER", "SE PULSO: " + ((provincia) spi_Provincia.getSelectedItem()).getCodpro()
                                + " - " + parent.getItemAtPosition(position));
                        // varcoddep must already hold the department code, because cargarDistrito
                        // filters on both fields.
                        varcodpro = ((provincia) spi_Provincia.getSelectedItem()).getCodpro().toString();
                        ocultarTeclado();
                        cargarDistrito();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                }

            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //aqui la clase del spiner Distrito
    private void cargarDistrito() {
        // Districts are filtered on both the department and the province code, so each list
        // belongs to one department and province pair. No listener is attached, so a district
        // choice is read only from the spinner in aceptar and in the button check.
        try {
            lista_Distrito = (ArrayList<distrito>) getHelper().getDistrito_Dao().queryBuilder().where().eq("coddep", varcoddep).and().eq("codpro", varcodpro).query();

            Collections.sort(lista_Distrito, new Comparator<distrito>() {
                @Override
                public int compare(distrito distrito, distrito t1) {
                    return distrito.getNomdis().compareToIgnoreCase(t1.getNomdis());
                }
            });

            spi_Distrito.setAdapter(new DistritoAdapter(this, lista_Distrito));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the ORMLite helper lazily, at most once per activity; onDestroy releases it only if it
     * was obtained, which keeps get and release paired.
     */
    private DatabaseHelper getHelper() {
        if (dataBaseHelper == null) {
            dataBaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return dataBaseHelper;
    }

    /**
     * Releasing the helper and clearing the field matches the single lazy getHelper call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataBaseHelper != null) {
            OpenHelperManager.releaseHelper();
            dataBaseHelper = null;
        }
    }

    /**
     * Asks the input method service to hide the keyboard for each listed view's window token with
     * flag 0. Repeating the call does nothing when no keyboard is open.
     */
    private void ocultarTeclado() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(BuscarHorarioCrearActivity_2.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_1.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_Almacen.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_Tipos.getWindowToken(), 0);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(panel_imagen.getWindowToken(), 0);


        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_direccion.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_precio.getWindowToken(), 0);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(spi_Departamento.getWindowToken(), 0);

    }

    /**
     * Confirmation step before saving; the save only starts from its positive button.
     */
    private void cargarConfirmacion()  {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //define el titulo
        builder.setTitle("Creación de Consultorios");
        //define un mensaje
        builder.setMessage( "¿ Está seguro de crear el consultorio ?");
        // With cancelable false, back and outside taps do nothing, so only the two buttons close
        // the dialog; both close it by default.
        builder.setCancelable(false);
        //define un botón como positivo
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                aceptar();
            }
        });
        //define un botón como negativo.
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                cancelar();
            }
        });
        //crea un nuevo AlertDialog y lo muestra
        builder.show();
    }

    /**
     * Builds the request from the current controls and sends it. The three location spinners must
     * hold a selection, and the speciality, office type and currency spinners must already have
     * received their lists, or the casts fail on a null item. var_userID and varAccion must also
     * be non-null.
     */
    public void aceptar(){
        AbrirEspera();
        HorarioOut horarioOut = new HorarioOut();

        horarioOut.setCronogramaID(varCronogramaID.toString().trim());

        // Profession and search type are always sent as "1", whatever the spinners show.
        horarioOut.setProfesionID("1");
        horarioOut.setEspecialidadID(((Especialidad)spi_Especialidad.getSelectedItem()).getEspecialidadID());

        horarioOut.setTipoBusquedaID("1");

        horarioOut.setTipOficinaID(((TipoBusqueda)spi_TipOficina.getSelectedItem()).getBusquedaID());
        // The address is sent upper-cased and trimmed, so " av. lima 120 " becomes "AV. LIMA 120".
        horarioOut.setDireccion(ed_direccion.getText().toString().toUpperCase().trim());
        horarioOut.setPais(((pais)spi_Pais.getSelectedItem()).getCo());
        horarioOut.setDepa(((departamento)spi_Departamento.getSelectedItem()).getCoddep());
        horarioOut.setProv(((provincia)spi_Provincia.getSelectedItem()).getCodpro());
        horarioOut.setDist(((distrito)spi_Distrito.getSelectedItem()).getCodDis());

        // Each checkbox or radio choice is encoded as the string "1" when checked and "0"
        // otherwise.
        horarioOut.setEfectivo(chb_Efectivo.isChecked() ? "1" : "0");
        horarioOut.setVisa(chb_Visa.isChecked() ? "1" : "0");
        horarioOut.setPaypal(chb_paypal.isChecked() ? "1" : "0");
        horarioOut.setMaster(chb_master.isChecked() ? "1" : "0");
        horarioOut.setSeguro(rdbSi.isChecked() ? "1" : "0");
        horarioOut.setFlagMostrar(rdbMostrarSi.isChecked() ? "1" : "0");
        // Insurers disabled by choosing No are already unchecked, so they go as "0"; insurers only
        // hidden for country "57" keep their earlier state.
        horarioOut.setPacifico(chb_Pacifico.isChecked() ? "1" : "0");
        horarioOut.setRimac(chb_Rimac.isChecked() ? "1" : "0");
        horarioOut.setMapfre(chb_Mapfre.isChecked() ? "1" : "0");
        horarioOut.setPositiva(chb_Positiva.isChecked() ? "1" : "0");
        horarioOut.setTipMonedaID(((TipoBusqueda)spi_TipMoneda.getSelectedItem()).getBusquedaID());
        // The price is sent as typed, apart from trimming, and is not checked as a number here.
        horarioOut.setPrecio(ed_precio.getText().toString().trim().trim());

        horarioOut.setAccionID(varAccion.trim());
        horarioOut.setPersonaID(var_userID.trim());
        horarioOut.setUserID(var_userID.trim());
        horarioOut.setToken(varToken);

        enviarHorario(horarioOut);
    }

    /**
     * Retrofit runs the request off the main thread and delivers the callbacks on the main thread,
     * so the toasts and the new activity are safe to start from them.
     */
    private void enviarHorario(HorarioOut horarioOut) {

        Call<RptaConsultorio> call = ApiClient.getMyApiClient().postInsConsultorio(horarioOut);
        call.enqueue(new Callback<RptaConsultorio>() {
            @Override
            public void onResponse(Call<RptaConsultorio> call, Response<RptaConsultorio> response) {
                if(response.isSuccessful()){
                    RptaConsultorio rptaConsultorio = response.body();

                    // The result must be an integer string. A value above zero is taken as the
                    // saved cronograma id and passed on to BuscarHorarioHoraCrearActivity, after
                    // the id an earlier office's hours left in "perfil" is cleared. Zero or
                    // less shows an error and keeps the user on this screen.
                    if (Integer.parseInt(rptaConsultorio.getInsConsultorioResult().toString()) > 0 )
                    {
                        CerrarEspera();
                        Toast.makeText(getApplication(),"Envío Satisfactorio",Toast.LENGTH_SHORT).show();
                        getSharedPreferences("perfil", Context.MODE_PRIVATE).edit().putString("varCronogramaID", "").commit();
                        Intent intent = new Intent(getApplication(), BuscarHorarioHoraCrearActivity.class);
                        intent.putExtra("cronogramaID","" +rptaConsultorio.getInsConsultorioResult().toString());
                        intent.putExtra("varOcultarMenu","" +varOcultarMenu);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplication(),"Error al enviar los datos",Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }else{
                    // An HTTP error reply only closes the progress dialog and shows no message.
                    CerrarEspera();
                }

            }

            @Override
            public void onFailure(Call<RptaConsultorio> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * Indeterminate and not cancelable, so the user cannot dismiss it; only CerrarEspera closes
     * it.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Checking isShowing lets the many load callbacks each call this method without harm; the
     * first one closes the dialog.
     */
    private void CerrarEspera() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Does nothing; the dialog's negative button already closes it, and the form stays as it was.
     */
    public void cancelar(){

    }

    /**
     * Both fields are null until the saved-office reply has been processed.
     * setearAdaptador_TipOficina and setearAdaptador_TipoMoneda test listado_DatosEmpre for null
     * to learn whether that data came first.
     */
    ArrayList<DatosEmpre> listado_DatosEmpre;
    ArrayList<ExisteEmpre> listado_Existe;

    /**
     * Fetches the saved office for the given cronograma id with the session token. A successful
     * reply fills the form, and any outcome closes the progress dialog.
     */
    private void CargarExiste_Datos(String par_idCron) {
        Call<ExisteDatos> call = ApiClient.getMyApiClient().getDatosEmpre(par_idCron,varToken);
        call.enqueue(new Callback<ExisteDatos>() {
            @Override
            public void onResponse(Call<ExisteDatos> call, Response<ExisteDatos> response) {
                if(response.isSuccessful()){
                    ExisteDatos datos = response.body();
                    CargarExiste_DatosEmpre(datos);
                }
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ExisteDatos> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * Both lists must hold at least one element, because index 0 is read without checking the
     * size. The existence value is parsed as an int whenever it is not empty, so a non-numeric
     * value throws NumberFormatException.
     */
    private void CargarExiste_DatosEmpre(ExisteDatos datos) {

        listado_Existe = datos.getListaExiste();
        listado_DatosEmpre = datos.getListaDatosEmpre();

        if(!listado_Existe.get(0).getExiste().toString().equals(""))
        {
            int _flag = Integer.parseInt(listado_Existe.get(0).getExiste());
        }

        CargarDatosPersona();
    }

    /**
     * Copies row 0 of the saved office into every control. The payment checkboxes, insurance
     * radio, insurers, visibility radio, price and address are set first, then the lookup
     * spinners, and finally the location chain from country down to district.
     */
    private void CargarDatosPersona() {

        chb_Efectivo.setChecked( (listado_DatosEmpre.get(0).getTIPO_PAGO_EFECTIVO().toString().equals("1") ? true : false) );
        chb_Visa.setChecked( (listado_DatosEmpre.get(0).getTIPO_PAGO_VISA().toString().equals("1") ? true : false) );
        chb_paypal.setChecked( (listado_DatosEmpre.get(0).getTIPO_PAGO_PAY().toString().equals("1") ? true : false) );

        if(listado_DatosEmpre.get(0).getTIPO_PAGO_SEGURO().toString().equals("1") ){
            flagCheckCerrar = 1;
        }
        // Checking Yes enables the insurers before their states are set below, and checking No
        // disables and clears them; the saved insurer flags are then applied in both cases.
        if (listado_DatosEmpre.get(0).getTIPO_PAGO_SEGURO().toString().equals("1") )
        {
            rdbSi.setChecked( true );
            rdbNo.setChecked( false );
            if (rdbSi.isChecked()) {
                cargarActivarSeguros();
            }
        }
        else
        {
            rdbSi.setChecked( false );
            rdbNo.setChecked( true );

            if (rdbNo.isChecked()) {
                cargarDesactivarSeguros();
            }
        }

        chb_master .setChecked( (listado_DatosEmpre.get(0).getTIPO_PAGO_MASTER().toString().equals("1") ? true : false) );

        chb_Pacifico.setChecked( (listado_DatosEmpre.get(0).getSEGURO_PACIFICO().toString().equals("1") ? true : false) );
        chb_Rimac.setChecked( (listado_DatosEmpre.get(0).getSEGURO_RIMAC().toString().equals("1") ? true : false) );
        chb_Mapfre.setChecked( (listado_DatosEmpre.get(0).getSEGURO_MAPFRE().toString().equals("1") ? true : false) );
        chb_Positiva.setChecked( (listado_DatosEmpre.get(0).getSEGURO_POSITIVA().toString().equals("1") ? true : false) );

        if( listado_DatosEmpre.get(0).getFLAG_MOSTRAR().toString().equals("1") )
        {
            rdbMostrarSi.setChecked( true );
            rdbMostrarNo.setChecked( false );
        }
        else
        {
            rdbMostrarSi.setChecked( false );
            rdbMostrarNo.setChecked( true );
        }

        // Setting the address fires the text watcher, which changes nothing for text of two or
        // more characters except moving the cursor to the end.
        ed_precio.setText(listado_DatosEmpre.get(0).getPRECIO_CONSULTA().toString().trim());
        ed_direccion.setText(listado_DatosEmpre.get(0).getDIRECCION().toString().trim());

        // Each loop selects the first item whose id string matches the stored value. If nothing
        // matches, the spinner keeps whatever selection it already had; an office type or
        // currency list that comes later selects the stored value itself.
        for (int i = 0; i < spi_TipoBusqueda.getCount(); i++) {
            if (((TipoBusqueda) spi_TipoBusqueda.getItemAtPosition(i)).getBusquedaID().toString().equals(listado_DatosEmpre.get(0).getTIPO_OFICINA_DET_ID().toString())) {
                spi_TipoBusqueda.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_TipOficina.getCount(); i++) {
            if (((TipoBusqueda) spi_TipOficina.getItemAtPosition(i)).getBusquedaID().toString().equals(listado_DatosEmpre.get(0).getTIPO_OFICINA().toString())) {
                spi_TipOficina.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_TipMoneda.getCount(); i++) {
            if (((TipoBusqueda) spi_TipMoneda.getItemAtPosition(i)).getBusquedaID().toString().equals(listado_DatosEmpre.get(0).getMONEDA().toString())) {
                spi_TipMoneda.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_Profesion.getCount(); i++) {
            if (((Profesion) spi_Profesion.getItemAtPosition(i)).getProfesionID().toString().equals(listado_DatosEmpre.get(0).getPROFESION_ID().toString())) {
                spi_Profesion.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < spi_Especialidad.getCount(); i++) {
            if (((Especialidad) spi_Especialidad.getItemAtPosition(i)).getEspecialidadID().toString().equals(listado_DatosEmpre.get(0).getESPECIALIDAD_ID().toString())) {
                spi_Especialidad.setSelection(i);
                break;
            }
        }
        // A speciality list that comes later preselects the saved speciality.
        varEspecialidadID = listado_DatosEmpre.get(0).getESPECIALIDAD_ID().toString();

        // Set before the country selection changes, so the country listener that fires afterwards
        // skips its own cascade, which would otherwise rebuild the departments and drop the
        // selections made below.
        flagUbigeo =1;
        //Cargar UBIGEO
        String variodis = listado_DatosEmpre.get(0).getCodDis().toString();
        String variopro = listado_DatosEmpre.get(0).getCodPro().toString();
        String variodep = listado_DatosEmpre.get(0).getCodDep().toString();
        String varioCo = listado_DatosEmpre.get(0).getPais().toString();
        // Selects the saved country by code. If none matches, the current country stays and its
        // departments are loaded instead.
        for (int i = 0; i < spi_Pais.getCount(); i++) {
            if (((pais) spi_Pais.getItemAtPosition(i)).getCo().equals(varioCo)) {
                spi_Pais.setSelection(i);
                break;
            }
        }
        // Reads back the country just chosen; setSelection updates the value returned by
        // getSelectedItem at once, before the listener runs.
        varpais =  ((pais) spi_Pais.getSelectedItem()).getCo().toString();
        ocultarSeguros(varpais);
        // The departments are loaded synchronously from the local database, so the loop below can
        // find the saved department at once.
        cargarDepartamento(varpais);

        for (int i = 0; i < spi_Departamento.getCount(); i++) {
            if (((departamento) spi_Departamento.getItemAtPosition(i)).getCoddep().equals(variodep)) {
                spi_Departamento.setSelection(i,false);
                break;
            }
        }
        varcoddep = ((departamento) spi_Departamento.getSelectedItem()).getCoddep().toString();
        cargarProvincia(varcoddep);

        for (int i = 0; i < spi_Provincia.getCount(); i++) {
            // Matches on department and province together, joined with a dash; for example
            // department "15" and province "01" give "15-01".
            String valor1 = ((provincia) spi_Provincia.getItemAtPosition(i)).getCoddep().trim() + "-" + ((provincia) spi_Provincia.getItemAtPosition(i)).getCodpro().trim();
            String valor2 = variodep.trim() + "-" + variopro.trim();
            if (valor1.equals(valor2) ) {
                spi_Provincia.setSelection(i,false);
                break;
            }
        }
        // Falls back to whatever province is selected when no pair matches, and the district list
        // is built for that province.
        varcodpro = ((provincia) spi_Provincia.getSelectedItem()).getCodpro().toString();
        cargarDistrito();

        for (int i = 0; i < spi_Distrito.getCount(); i++) {
            // Matches district, province and department codes concatenated without a separator;
            // for example "03", "01" and "15" give "030115" on both sides.
            String valor1 = ((distrito) spi_Distrito.getItemAtPosition(i)).getCodDis()+((distrito) spi_Distrito.getItemAtPosition(i)).getCodpro()+((distrito) spi_Distrito.getItemAtPosition(i)).getCoddep();
            String valor2 = variodis+ variopro+ variodep;
            if (  valor1.equals(valor2) ) {
                spi_Distrito.setSelection(i,false);
                break;
            }
        }
    }

    /**
     * Loads the professions with the session token and fills spi_Profesion; both success and
     * failure close the progress dialog.
     */
    private void cargarProfesion() {
        Call<ArrayList<Profesion>> call = ApiClient.getMyApiClient().getProfesion(varToken);
        call.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if (response.isSuccessful()){
                    ArrayList<Profesion> profesionlist = response.body();
                    setearAdaptador_Profesion(profesionlist);
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    /**
     * The adapter is built with the application context and replaces any earlier one, so the
     * selection falls back to the first item.
     */
    private void setearAdaptador_Profesion(ArrayList<Profesion> profesionlist) {
        Context context = getApplicationContext();
        ProfesionAdapter profesionAdapter = new ProfesionAdapter(context,profesionlist);
        spi_Profesion.setPrompt("Seleccione Profesion");
        spi_Profesion.setAdapter(profesionAdapter);

    }

    /**
     * Requests the specialities for var_MedicoID and the given value. setearAdaptador_Especialidad
     * then preselects varEspecialidadID, so the order of this reply and the saved-office reply
     * does not matter.
     */
    private void cargarEspacialidad(final String valor) {

        Call<ArrayList<Especialidad>> call = ApiClient.getMyApiClient().getEspecialidadMed(var_MedicoID, valor,varToken);
        call.enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {
                if (response.isSuccessful()){
                    ArrayList<Especialidad> especialidadlist = response.body();
                    setearAdaptador_Especialidad(especialidadlist);
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_Especialidad(ArrayList<Especialidad> especialidadlist) {
        Context context = getApplicationContext();
        EspecialidadAdapter especialidadAdapter = new EspecialidadAdapter(context,especialidadlist);
        spi_Especialidad.setPrompt("Seleccione Especialidad");
        spi_Especialidad.setAdapter(especialidadAdapter);

        // Preselects the speciality passed in the "Especialidad" extra, if there was one, or the
        // saved office's speciality. The adapter is replaced on every load, so this must run after
        // setAdapter.
        if(varEspecialidadID != null) {
            for (int i = 0; i < spi_Especialidad.getCount(); i++) {

                String valores = ((Especialidad) spi_Especialidad.getItemAtPosition(i)).getEspecialidadID().toString();
                if ( valores.equals(varEspecialidadID) )
                {
                    spi_Especialidad.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * Loads the search types with the session token into spi_TipoBusqueda; the dialog is closed in
     * either outcome.
     */
    private void cargarTipoBusqueda() {
        Call<ArrayList<TipoBusqueda>> call = ApiClient.getMyApiClient().getTipoBusqueda(varToken);
        call.enqueue(new Callback<ArrayList<TipoBusqueda>>() {
            @Override
            public void onResponse(Call<ArrayList<TipoBusqueda>> call, Response<ArrayList<TipoBusqueda>> response) {
                if (response.isSuccessful()){
                    ArrayList<TipoBusqueda> tipoBusquedalist = response.body();
                    setearAdaptador_TipoBusqueda(tipoBusquedalist);
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<TipoBusqueda>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();

            }
        });
    }

    /**
     * No preselection happens here. The saved search type is applied only by CargarDatosPersona,
     * so it holds only if this list already exists when that method runs.
     */
    private void setearAdaptador_TipoBusqueda(ArrayList<TipoBusqueda> tipoBusquedalist) {
        Context context = getApplicationContext();
        TipoBusquedaAdapter tipoBusquedaAdapter = new TipoBusquedaAdapter(context,tipoBusquedalist);
        spi_TipoBusqueda.setPrompt("Seleccione Tipo de busqueda");
        spi_TipoBusqueda.setAdapter(tipoBusquedaAdapter);

    }

    /**
     * Loads the office types; whichever arrives later, this list or the saved office, selects the
     * saved type.
     */
    private void cargarTipOficina() {

        Call<ArrayList<TipoBusqueda>> call = ApiClient.getMyApiClient().getTipoOficina(varToken);
        call.enqueue(new Callback<ArrayList<TipoBusqueda>>() {
            @Override
            public void onResponse(Call<ArrayList<TipoBusqueda>> call, Response<ArrayList<TipoBusqueda>> response) {
                if (response.isSuccessful()){
                    ArrayList<TipoBusqueda> tipoBusquedalist = response.body();
                    setearAdaptador_TipOficina(tipoBusquedalist);
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<TipoBusqueda>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_TipOficina(ArrayList<TipoBusqueda> tipoBusquedalist) {
        Context context = getApplicationContext();
        TipoBusquedaAdapter tipoBusquedaAdapter = new TipoBusquedaAdapter(context,tipoBusquedalist);
        spi_TipOficina.setPrompt("Seleccione Tipo de consultorio");
        spi_TipOficina.setAdapter(tipoBusquedaAdapter);

        // When the office's saved data came first, its office type is selected now.
        if(listado_DatosEmpre != null) {
            for (int i = 0; i < spi_TipOficina.getCount(); i++) {
                if (((TipoBusqueda) spi_TipOficina.getItemAtPosition(i)).getBusquedaID().toString().equals(listado_DatosEmpre.get(0).getTIPO_OFICINA().toString())) {
                    spi_TipOficina.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * Loads the payment and insurance type descriptions for the given group value; they fill
     * arrays rather than a spinner.
     */
    private void cargarTipPagoSeguro(final String valor) {

        Call<ArrayList<TipoBusqueda>> call = ApiClient.getMyApiClient().getTipoPagoSeguro(valor,varToken);
        call.enqueue(new Callback<ArrayList<TipoBusqueda>>() {
            @Override
            public void onResponse(Call<ArrayList<TipoBusqueda>> call, Response<ArrayList<TipoBusqueda>> response) {
                if (response.isSuccessful()){
                    ArrayList<TipoBusqueda> tipoBusquedalist = response.body();
                    setearAdaptador_TipPagoSeguro(tipoBusquedalist);
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<TipoBusqueda>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();

            }
        });
    }

    /**
     * The adapter serves only to walk the list; no view receives it.
     */
    private void setearAdaptador_TipPagoSeguro(ArrayList<TipoBusqueda> tipoBusquedalist) {
        Context context = getApplicationContext();
        ArrayAdapter<TipoBusqueda> tipoBusquedaAdapter = new TipoBusquedaAdapter(context,tipoBusquedalist);

        AlertDialogItems = new String[tipoBusquedaAdapter.getCount()];


        for (int i = 0; i < tipoBusquedaAdapter.getCount(); i++) {
            String descripcion = tipoBusquedaAdapter.getItem(i).getDesTipBusqueda().toString();
            // ItemsIntoList is appended to on every load, while AlertDialogItems is replaced, so
            // repeated loads leave duplicate entries only in the list.
            ItemsIntoList.add(descripcion);
            AlertDialogItems[i] = descripcion;
        }
    }

    /**
     * Loads the currencies; whichever arrives later, this list or the saved office, selects the
     * saved currency.
     */
    private void cargarTipMoneda() {

        Call<ArrayList<TipoBusqueda>> call = ApiClient.getMyApiClient().getTipoMoneda(varToken);
        call.enqueue(new Callback<ArrayList<TipoBusqueda>>() {
            @Override
            public void onResponse(Call<ArrayList<TipoBusqueda>> call, Response<ArrayList<TipoBusqueda>> response) {
                if (response.isSuccessful()){
                    ArrayList<TipoBusqueda> tipoBusquedalist = response.body();
                    setearAdaptador_TipoMoneda(tipoBusquedalist);
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<TipoBusqueda>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });
    }

    private void setearAdaptador_TipoMoneda(ArrayList<TipoBusqueda> tipoBusquedalist) {
        Context context = getApplicationContext();
        TipoBusquedaAdapter tipoBusquedaAdapter = new TipoBusquedaAdapter(context,tipoBusquedalist);
        spi_TipMoneda.setPrompt("Seleccione Tipo de moneda");
        spi_TipMoneda.setAdapter(tipoBusquedaAdapter);

        // When the office's saved data came first, its currency is selected now.
        if(listado_DatosEmpre != null) {
            for (int i = 0; i < spi_TipMoneda.getCount(); i++) {
                if (((TipoBusqueda) spi_TipMoneda.getItemAtPosition(i)).getBusquedaID().toString().equals(listado_DatosEmpre.get(0).getMONEDA().toString())) {
                    spi_TipMoneda.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * The menu is always inflated, and when varOcultarMenu is "1" every item is hidden instead of
     * being left out.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bottom_navigation_main_prof_perfil, menu);
        if(varOcultarMenu.toString().equals("1"))
        {
            for (int i=0; i<menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }

        }
        return true;
    }


    /**
     * Tab index sent to FragmentoProfActivity as the "pantalla" extra: 0 for the close action and
     * 1 for appointments.
     */
    int pantalla;

    /**
     * Both handled items open FragmentoProfActivity with the index as a string, "0" or "1"; this
     * activity is not finished, and every item still goes on to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case R.id.action_Cerrar:
            {
                pantalla = 0;

                Intent intent = new Intent(this, FragmentoProfActivity.class);
                intent.putExtra("pantalla","" +pantalla);
                startActivity(intent);
                break;
            }
            case R.id.action_Citas:
            {
                pantalla = 1;

                Intent intent = new Intent(this, FragmentoProfActivity.class);
                intent.putExtra("pantalla","" +pantalla);
                startActivity(intent);
                break;
            }
            default:

                break;
        }
        return super.onOptionsItemSelected(item);

    }
}
