/*
 * Builds an appointment search form inside a Fragment and opens BuscarCitaDetActivity with the
 * chosen filters as Intent extras. onCreateView clears the "perfil" preferences, reads the session
 * from "AccesoProf", fills a date range from today to 30 days later, and shows a blocking wait
 * dialog. The wait dialog closes when the specialty request for profession "1" answers or fails.
 * Text in the client box fires a client lookup. Picking a client from the dropdown sets
 * var_ClienteID, and Buscar sends it with the dates, profession and specialty. Asynchronous
 * Retrofit callbacks and listeners share state only through the fragment's String fields.
 */
package cyvador.cyvador.com.cyvador;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.Adapter.ClienteAdapter;
import cyvador.cyvador.com.cyvador.Adapter.EspecialidadAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProfesionAdapter;
import cyvador.cyvador.com.cyvador.Adapter.TipoBusquedaAdapter;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.Profesion;
import cyvador.cyvador.com.cyvador.Model.TipoBusqueda;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends Fragment despite its name. The host must be an AppCompatActivity, because onCreateView
 * casts getActivity() to reach the support action bar.
 */
public class BuscarCitaActivity extends Fragment {

    FrameLayout  buscarCitaLayout;
    AutoCompleteTextView autocomplete;
    CardView panel_Almacen,panel_Fecha;
    EditText ed_fechaIni,ed_FechaFin;
    Spinner spi_Profesion,spi_Especialidad,spi_TipoBusqueda;
    ImageButton btn_calendario,btn_calendario2,btn_limpiar;
    Button btn_Buscar;

    ActionBar actionBar;

    /**
     * Set by onOptionsItemSelected to 0 to 3 and passed on as a String extra, for example
     * action_Horario gives "2".
     */
    int pantalla;

    private Fragment fragment;
    private FragmentManager fragmentManager;

    String var_userID=null;
    /**
     * "-1" when the stored rolID is "1", otherwise the stored user id. It is the medico argument
     * of both the client and specialty requests.
     */
    String var_MedicoID=null;
    String var_rolID=null;
    String varToken=null;
    String var_NombreUsu=null;
    String par_Empre_id="-1";
    String varProfesionDesc=null;
    String varEspecialidadDesc=null;
    /**
     * Stays "-1" unless a dropdown client is picked and the box still shows that client's name.
     */
    String var_ClienteID="-1";
    /**
     * Null until the specialty spinner reports a selection, so a search sent before the list
     * arrives passes null for both specialty extras.
     */
    String varEspecialidadID=null;
    String varProfesionID=null;
    String varBusquedaID=null;
    /**
     * Name of the last picked client. The text watcher compares against it, and GuardarAccceso
     * stores it. The clear button leaves it unchanged.
     */
    String var_nombre=null;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.activity_buscar_cita, container, false);

        // Must exist before AbrirEspera runs below, and before any callback calls CerrarEspera.
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.hide();

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);


        //para que no pegue la informacion antigua, cuando se cierra el activity
        SharedPreferences preferences=getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        //limpiar data
        preferences.edit().clear().commit();

        // All views are looked up before the try block, because the listeners and ocultarTeclado
        // read these fields.
        buscarCitaLayout =  v.findViewById(R.id.BuscarCitaActivity);

        panel_Almacen=v.findViewById(R.id.panel_Almacen);
        panel_Fecha=v.findViewById(R.id.panel_Fecha);
        ed_fechaIni=v.findViewById(R.id.ed_fechaIni);
        ed_FechaFin=v.findViewById(R.id.ed_FechaFin);
        spi_Profesion=v.findViewById(R.id.spi_Profesion);
        spi_Especialidad=v.findViewById(R.id.spi_Especialidad);
        spi_TipoBusqueda=v.findViewById(R.id.spi_TipoBusqueda);

        btn_Buscar=v.findViewById(R.id.btn_Buscar);
        btn_limpiar=v.findViewById(R.id.btn_limpiar);


        btn_calendario=v.findViewById(R.id.btn_calendario);
        btn_calendario2=v.findViewById(R.id.btn_calendario2);

        autocomplete =v.findViewById(R.id.autoCompleteTextView1);
        autocomplete.setHint("Dni o Apellido cliente");

        // Any exception in the setup below lands in the empty catch. The view is still returned
        // with whatever listeners were attached before the throw.
        try {
            // Opens a non-cancelable dialog that stays up until CerrarEspera runs from the
            // specialty callback started further down.
            AbrirEspera();
            ocultarTeclado();
            // Fills both date boxes before any listener is attached, so Buscar always has a start
            // and end date to send.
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

            //VALIDAR SESSION
            SharedPreferences token= getActivity().getSharedPreferences("AccesoProf",Context.MODE_PRIVATE);
            // The default "token" stands for a missing key, so only a stored token moves on to
            // read the rest of the session.
            varToken = token.getString("token","token");

            if (!(varToken.equals(null) && varToken.equals("")) && !(varToken.equals("token"))){

                var_NombreUsu = token.getString("nombreUsu","nombreUsu");
                var_userID = token.getString("userid","userid");
                var_rolID = token.getString("rolID","rolID");
                // For example, rolID "1" gives var_MedicoID "-1", and any other role reuses
                // var_userID.
                var_MedicoID=token.getString("rolID","rolID").equals("1")?"-1":var_userID;

            }else {
                // startActivity does not end this method, so the remaining setup below still runs
                // after the main screen is launched.
                Intent intent = new Intent(getActivity().getApplicationContext(), FragmentoPrincipalActivity.class);
                startActivity(intent);
            }


            // The profession is fixed here rather than taken from spi_Profesion, so specialties
            // are always loaded for profession "1".
            varProfesionID="1";
            varProfesionDesc="Medicos";
            // Its reply or failure is what closes the wait dialog opened above.
            cargarEspacialidadMed(var_MedicoID,varProfesionID);

            btn_Buscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The "perfil" file is cleared and "Acceso" is written before leaving, so the
                    // next screen reads only this search's values.
                    LimpiarSession();
                    GuardarAccceso();
                    ocultarTeclado();
                    Intent intent = new Intent(getContext(), BuscarCitaDetActivity.class);
                    // Dates go out as the text in the boxes, in the dd-MM-yyyy form that
                    // SetarFechaHoy writes.
                    intent.putExtra("FechaInicio",ed_fechaIni.getText().toString().trim());
                    intent.putExtra("FechaFin",ed_FechaFin.getText().toString().trim());
                    intent.putExtra("Profesion",varProfesionID);
                    intent.putExtra("Especialidad",varEspecialidadID);
                    // This screen always sends "1" for this extra.
                    intent.putExtra("busquedaSubasta","1");
                    // var_ClienteID is "-1" until a client is picked from the dropdown, and it
                    // goes back to "-1" after btn_limpiar or once the text is not the picked name.
                    intent.putExtra("clienteID",var_ClienteID);
                    intent.putExtra("ProfesionDesc",varProfesionDesc);
                    intent.putExtra("EspecialidadDesc",varEspecialidadDesc);

                    startActivity(intent);
                }
            });

            // Taps on the background and on the date panel only hide the keyboard.
            buscarCitaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { ocultarTeclado(); }
            });

            panel_Fecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { ocultarTeclado(); }
            });

            autocomplete.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                // Runs on typing and also on setText from CargarObjetos. After a client is picked,
                // the name in the box matches var_nombre, so the id is kept, and a name of four or
                // more characters fires another lookup.
                public void onTextChanged(CharSequence s, int start,int before, int count) {
                    String texto = s.toString().trim().toUpperCase();
                    // Text other than the picked client's name drops the picked client.
                    if (!s.toString().equals(var_nombre)) var_ClienteID = "-1";
                    // Three trimmed characters fire nothing. For example "garc" becomes "GARC" and
                    // is sent as the search text, so every further keystroke sends another
                    // request.
                    if(texto.length()>=4){
                        cargarClientes(texto);
                        LimpiarSession();
                        ocultarTeclado();
                    }

                }
            });

            // Passing null and "-1" empties the box and drops the picked client. The watcher then
            // also sees text that differs from var_nombre.
            btn_limpiar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CargarObjetos(null,"-1");
                    LimpiarSession();
                    ocultarTeclado();
                }
            });

        }catch (Exception ex){

        }


        return v;
    }

    /**
     * Clears every key in "perfil", not a chosen few. commit writes before returning, so the next
     * screen cannot read stale values.
     */
    private void LimpiarSession(){
        //para que no pegue la informacion antigua, cuando se cierra el activity
        SharedPreferences preferences=getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        //limpiar data
        preferences.edit().clear().commit();
    }

    /**
     * Needs the views from onCreateView and an attached activity. It hides the keyboard for each
     * of the three text fields' windows.
     */
    private void ocultarTeclado() {
        InputMethodManager imm =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(ed_fechaIni.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(ed_FechaFin.getWindowToken(), 0);

    }
    /**
     * Indeterminate and not cancelable, so the user cannot dismiss it while the first data is
     * loading.
     */
    private void AbrirEspera() {

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");

        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    /**
     * The isShowing guard makes repeated calls harmless, which matters because both the callbacks
     * and the spinner listeners call this.
     */
    private void CerrarEspera() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the default locale for the dd-MM-yyyy pattern and sets the end date to today plus 30
     * days.
     */
    private void SetarFechaHoy() {

        long date = System.currentTimeMillis();
        Date dat = new Date(date);

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateandTime = dateFormat.format(dat);
        ed_fechaIni.setText(currentDateandTime.toString());

        Date hoy =dat;
        Date fechaSumar=sumarDiasFecha(hoy,30);
        ed_FechaFin.setText(dateFormat.format(fechaSumar));

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", new Locale("es_PE"));

    }

    /**
     * Adding to DAY_OF_YEAR carries over month and year ends, so 30 days after a late-December
     * date falls in January of the next year.
     */
    public Date sumarDiasFecha(Date fecha, int dias){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha); // Configuramos la fecha que se recibe
        calendar.add(Calendar.DAY_OF_YEAR, dias);  // numero de días a añadir, o restar en caso de días<0
        return calendar.getTime(); // Devuelve el objeto Date con los nuevos días añadidos
    }

    /**
     * The request is asynchronous, and fast typing can leave several in flight. Each successful
     * reply replaces the dropdown adapter, so the last reply to arrive wins.
     */
    private void cargarClientes(String texto) {

        Call<ArrayList<Cliente>> call= ApiClient.getMyApiClient().getMedicoCliente(var_MedicoID,texto,varToken);
        call.enqueue(new Callback<ArrayList<Cliente>>() {
            @Override
            public void onResponse(Call<ArrayList<Cliente>> call, Response<ArrayList<Cliente>> response) {

                // isAdded stops a reply that arrives after the fragment is detached from touching
                // getActivity() and the views. A failed call is only logged, and the current
                // dropdown stays.
                if(response.isSuccessful() && isAdded()){
                    ArrayList<Cliente> Lista=response.body();

                    setearAdaptador_Cliente(Lista);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Cliente>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Each reply builds a new adapter and a new item listener, replacing the previous ones.
     */
    private void setearAdaptador_Cliente(ArrayList<Cliente> Lista) {

        Context context = getActivity().getApplicationContext();
        ClienteAdapter clienteAdapter = new ClienteAdapter(context,Lista);

        // setting the values to display while user types and the dropdown appears
        autocomplete.setThreshold(4);
        autocomplete.setAdapter(clienteAdapter);

        // Opened explicitly because the adapter is set only after the text change has already
        // happened.
        autocomplete.showDropDown();

        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The item comes from the adapter currently attached, so it belongs to the latest
                // reply.
                Cliente item = (Cliente) parent.getAdapter().getItem(position);
                var_ClienteID=item.getClienteID();
                var_nombre=item.getNombre();
                CargarObjetos(var_nombre,var_ClienteID);
                ocultarTeclado();
            }
        });
    }

    /**
     * The parameter var_nombre shadows the field, and only var_ClienteID is written to a field.
     * The id is stored before setText, so the text watcher that setText triggers can still reset
     * it to "-1" when the new text differs from the field var_nombre.
     */
    private void CargarObjetos(String var_nombre,String var_ClienteID) {
        this.var_ClienteID=var_ClienteID;
        autocomplete.setText(var_nombre);

    }

    private void cargarProfesion() {

        Call<ArrayList<Profesion>> call= ApiClient.getMyApiClient().getProfesion(varToken);
        call.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call, Response<ArrayList<Profesion>> response) {
                if(response.isSuccessful() && isAdded()){
                    ArrayList<Profesion> Lista=response.body();
                    setearAdaptador_Profesion(Lista);
                }
                CerrarEspera();
            }
            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {

                Log.d( "Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });

    }

    private void setearAdaptador_Profesion(final ArrayList<Profesion> Lista) {
        Context context = getActivity().getApplicationContext();
        ProfesionAdapter adaptadorSpinner = new ProfesionAdapter(context, Lista);
        spi_Profesion.setPrompt("Seleccione Profesion");
        spi_Profesion.setAdapter(adaptadorSpinner);

        spi_Profesion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("SPINNER", "SE PULSO: "+ ((Profesion) spi_Profesion.getSelectedItem()).getProfesionID() + " - " + parent.getItemAtPosition(position) );

                varProfesionID=((Profesion) spi_Profesion.getSelectedItem()).getProfesionID().toString();
                varProfesionDesc=((Profesion) spi_Profesion.getSelectedItem()).getDesProfesion().toString();
                cargarEspacialidadMed(var_MedicoID,varProfesionID);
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
     * medicoId is "-1" for rolID "1", so that role's request carries no specific medico.
     */
    private void cargarEspacialidadMed(String medicoId,String profesionId) {

        Call<ArrayList<Especialidad>> call= ApiClient.getMyApiClient().getEspecialidadMed(medicoId,profesionId,varToken);
        call.enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call, Response<ArrayList<Especialidad>> response) {

                // CerrarEspera runs on every reply and on failure; an error status, or a reply that comes
                // after the tab was left, fills no spinner.
                if(response.isSuccessful() && isAdded()){
                    ArrayList<Especialidad> Lista=response.body();

                    // A new adapter with a non-empty list lets the spinner select its first row,
                    // and that selection fills varEspecialidadID without any user action.
                    setearAdaptador_Especialidad(Lista);
                }
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {

                Log.d( "Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });

    }

    /**
     * Each call replaces the adapter and listener, and a new list also replaces the earlier
     * selection.
     */
    private void setearAdaptador_Especialidad(final ArrayList<Especialidad> Lista) {
        Context context = getActivity().getApplicationContext();
        EspecialidadAdapter adaptadorSpinner = new EspecialidadAdapter(context, Lista);
        spi_Especialidad.setPrompt("Seleccione Especialidad");
        spi_Especialidad.setAdapter(adaptadorSpinner);

        spi_Especialidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("SPINNER", "SE PULSO: "+ ((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID() + " - " + parent.getItemAtPosition(position) );

                // The id and description are copied into fields because Buscar reads them later,
                // outside this listener.
                varEspecialidadID=((Especialidad) spi_Especialidad.getSelectedItem()).getEspecialidadID().toString();
                varEspecialidadDesc=((Especialidad) spi_Especialidad.getSelectedItem()).getDesEspecialidad().toString();
                ocultarTeclado();
                // Selection also closes the wait dialog, in case the dialog is still open when the
                // spinner settles.
                CerrarEspera();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only logs and closes the dialog, leaving any earlier specialty id and
                // description in place.
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");
                CerrarEspera();
            }
        });

    }

    private void cargarTipoBusqueda() {

        Call<ArrayList<TipoBusqueda>> call= ApiClient.getMyApiClient().getTipoBusqueda(varToken);
        call.enqueue(new Callback<ArrayList<TipoBusqueda>>() {
            @Override
            public void onResponse(Call<ArrayList<TipoBusqueda>> call, Response<ArrayList<TipoBusqueda>> response) {
                if(response.isSuccessful() && isAdded()){
                    ArrayList<TipoBusqueda> Lista=response.body();
                    setearAdaptador_TipoBusqueda(Lista);
                }
                CerrarEspera();
            }

            @Override
            public void onFailure(Call<ArrayList<TipoBusqueda>> call, Throwable t) {
                Log.d( "Error",String.valueOf(t.getMessage()));
                CerrarEspera();
            }
        });

    }

    private void setearAdaptador_TipoBusqueda(final ArrayList<TipoBusqueda> Lista) {
        Context context = getActivity().getApplicationContext();
        TipoBusquedaAdapter adaptadorSpinner = new TipoBusquedaAdapter(context, Lista);
        spi_TipoBusqueda.setPrompt("Seleccione Tipo de busqueda");
        spi_TipoBusqueda.setAdapter(adaptadorSpinner);

        spi_TipoBusqueda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("SPINNER", "SE PULSO: "+ ((TipoBusqueda) spi_TipoBusqueda.getSelectedItem()).getBusquedaID() + " - " + parent.getItemAtPosition(position) );

                varBusquedaID=((TipoBusqueda) spi_TipoBusqueda.getSelectedItem()).getBusquedaID().toString();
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
     * Writes to the "Acceso" file, which LimpiarSession does not clear. Putting a null value
     * removes the key, so with no picked client "nombreEmpre" is deleted, not stored as text.
     */
    private void GuardarAccceso() {
        SharedPreferences preferences=getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("nombreEmpre",var_nombre);
        editor.putString("varEspecialidadID",varEspecialidadID);

        editor.commit();
    }

    /**
     * Opens the picker that writes the start date. cargarFechaBoton2 opens the one for the end
     * date, and both use the same tag.
     */
    public void cargarFechaBoton(){
        BuscarCitaActivity.DatePickerDialogTheme4 dialogFragment = new BuscarCitaActivity.DatePickerDialogTheme4 ();
        dialogFragment.show(getFragmentManager(), "Theme 4");
    }

    public void cargarFechaBoton2(){
        BuscarCitaActivity.DatePickerDialogTheme4_2 dialogFragment = new BuscarCitaActivity.DatePickerDialogTheme4_2 ();
        dialogFragment.show(getFragmentManager(), "Theme 4");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment would not receive onOptionsItemSelected.
        // onCreateOptionsMenu adds no items of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        // Each handled item starts FragmentoProfActivity with pantalla as a String. Every path,
        // including unknown ids, then returns the superclass result.
        switch (item.getItemId()) {
            case R.id.action_Seleccionar:
                pantalla=1;
                intent = new Intent(getActivity(), FragmentoProfActivity.class);
                intent.putExtra("pantalla",""+pantalla);
                startActivity(intent);
                break;
            case R.id.action_Horario:
                pantalla=2;
                intent = new Intent(getActivity(), FragmentoProfActivity.class);
                intent.putExtra("pantalla",""+pantalla);
                startActivity(intent);
                break;
            case R.id.action_Citas:
                pantalla=3;
                intent = new Intent(getActivity(), FragmentoProfActivity.class);
                intent.putExtra("pantalla",""+pantalla);
                startActivity(intent);
                break;
            case R.id.action_Cerrar:
                pantalla=0;
                intent = new Intent(getActivity(), FragmentoProfActivity.class);
                intent.putExtra("pantalla",""+pantalla);
                startActivity(intent);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or its key listener would not receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP starts the main screen once per press. The ACTION_DOWN
                // event returns false and goes on to normal handling.
                if( event.getAction() == KeyEvent.ACTION_UP ) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Intent intent = new Intent(getContext(), FragmentoPrincipalActivity.class);
                        intent.putExtra("pantalla","2");
                        startActivity(intent);

                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Static nested DialogFragment, so the system can recreate it with its no-argument
     * constructor. It writes the chosen date into ed_FechaFin.
     */
    public static class DatePickerDialogTheme4_2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The picker always opens on today's date, not on the date already in the box.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK,this, year, month, day);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Date date = null;
            // DatePicker months start at zero, hence the +1. Day and month are not padded, so day
            // 5 of month index 2 builds "5-3-" followed by the year.
            String fechaseleccionada = String.valueOf(dayOfMonth) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-mm-yyyy");
            try {
                date=sdf.parse(fechaseleccionada);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String DATE_FORMAT_4 = "dd-mm-yyyy";
            // The text reaches the form through getActivity().findViewById, so ed_FechaFin must be
            // in the host activity's view tree when a date is set.
            String formattedString_4 = new SimpleDateFormat(DATE_FORMAT_4).format(date);
            ((TextView) getActivity().findViewById(R.id.ed_FechaFin)).setText(formattedString_4.toString());

        }
    }

    /**
     * Same flow as DatePickerDialogTheme4_2, but the result goes into ed_fechaIni.
     */
    public static class DatePickerDialogTheme4 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK,this, year, month, day);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Date date = null;
            // Month is shifted by one here too, and day and month stay unpadded.
            String fechaseleccionada = String.valueOf(dayOfMonth) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-mm-yyyy");
            try {
                date=sdf.parse(fechaseleccionada);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String DATE_FORMAT_4 = "dd-mm-yyyy";
            // The start-date box is found through the host activity by id, the same way as the end
            // date.
            String formattedString_4 = new SimpleDateFormat(DATE_FORMAT_4).format(date);
            ((TextView) getActivity().findViewById(R.id.ed_fechaIni)).setText(formattedString_4.toString());

        }
    }
}
