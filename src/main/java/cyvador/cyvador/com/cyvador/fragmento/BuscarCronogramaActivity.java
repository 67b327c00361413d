/*
 * Builds a schedule search screen in which the user picks a specialty through server suggestions
 * for typed text, a date range, and a country, department, province and district from local
 * ORMLite tables. onCreateView shows a blocking wait dialog, fills the dates, starts the location
 * chain through SimpleTask and sets every listener. Each location selection reloads the spinner
 * below it, and filling the district spinner closes the wait dialog. The search button checks the
 * choices, then stores them in SharedPreferences and in the local user database before opening
 * BuscarCronogramaDetActivity, which reads them from there.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cyvador.cyvador.com.cyvador.Adapter.DepartamentoAdapter;
import cyvador.cyvador.com.cyvador.Adapter.DistritoAdapter;
import cyvador.cyvador.com.cyvador.Adapter.EspecialidadSintomaAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaisAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProfesionAdapter;
import cyvador.cyvador.com.cyvador.Adapter.ProvinciaAdapter;
import cyvador.cyvador.com.cyvador.BD.DatabaseHelper;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.BuscarCronogramaDetActivity;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.FragmentoPrincipalActivity;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.Profesion;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.Model.departamento;
import cyvador.cyvador.com.cyvador.Model.distrito;
import cyvador.cyvador.com.cyvador.Model.pais;
import cyvador.cyvador.com.cyvador.Model.provincia;
import cyvador.cyvador.com.cyvador.R;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search fragment: the chosen specialty, profession and location codes live in fields, and the
 * listeners built in onCreateView read and write them.
 */
public class BuscarCronogramaActivity extends Fragment {
    CardView panel_Almacen;
    CardView panel_Fecha;
    EditText ed_fechaIni;
    EditText ed_FechaFin;
    /**
     * User data copied from the first row of the local user table, and the token is sent with
     * every server request.
     */
    String varPacienteID=null;
    String var_userID=null;
    String varToken=null;
    String var_NombreUsu=null;
    String varProfesionDesc=null;
    String varEspecialidadDesc=null;
    /**
     * Set to "-1" here and not read again in this class.
     */
    String par_Empre_id="-1";
    String var_empreID=null;
    String varEspecialidadID=null;
    String varProfesionID=null;
    ImageButton btn_limpiar ;
    Button btn_Buscar;
    ImageButton btn_calendario ;
    ImageButton btn_calendario2;
    Spinner spi_Profesion;

    Spinner spi_Pais;
    Spinner spi_Departamento;
    Spinner spi_Provincia;
    Spinner spi_Distrito;
    String varpais;
    String varcoddep;
    String varcodpro;
    String varcoddis;
    private ArrayList<pais> lista_Pais;
    private ArrayList<departamento> lista_Departamento;
    private ArrayList<provincia> lista_Provincia;
    private ArrayList<distrito> lista_Distrito;

    private Fragment fragment;
    private FragmentManager fragmentManager;


    UsuarioDatabase usuarioDatabase;
    Context context;
    String var_nombre=null;
    int pantalla;
    /**
     * Set to 1 once a suggestion is picked and back to 0 on clear; while 1, a new suggestion list
     * does not open its own drop-down.
     */
    int verDescripcion=0;
    AutoCompleteTextView autocomplete;


    String varBusquedaSubasta;

    ActionBar actionBar;


    public BuscarCronogramaActivity() {
        // Required empty public constructor
    }



    private Dao<departamento,Integer> departamentoDAO;
    ProgressDialog progressDialog;


    /**
     * The instance that actually runs is created inline in onCreateView, not through this field.
     */
    SimpleTask simpleTask;

    private DatabaseHelper dataBaseHelper = null;
    /**
     * Builds the view and runs setup in order: wait dialog, keyboard hide, default dates, location
     * chain, user data, first specialty query, then listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_buscar_cronograma, container, false);

        // Created before any setup step so that AbrirEspera and CerrarEspera always have a dialog
        // to work on.
        progressDialog = new ProgressDialog(getActivity(),R.style.NewDialog);

        // Hides the host activity's action bar while this screen is shown; the icon settings still
        // apply if the bar is shown again.
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.logochico2);

        // Kept as a field because the Retrofit callbacks later need it to build the suggestion
        // adapter.
        context = getActivity();

        // If the database cannot be opened, usuarioDatabase stays null, and the first use below
        // throws into the outer catch.
        try {
            usuarioDatabase = UsuarioDatabase.getInstance(context);
        }  catch (IOException e) {
            e.printStackTrace();
        }



        // The two panels only hide the keyboard when tapped; the date fields are filled by code
        // and by the pickers.
        panel_Almacen = view.findViewById(R.id.panel_Almacen);
        panel_Fecha = view.findViewById(R.id.panel_Fecha);
        ed_fechaIni = view.findViewById(R.id.ed_fechaIni);
        ed_FechaFin = view.findViewById(R.id.ed_FechaFin);

        spi_Profesion = view.findViewById(R.id.spi_Profesion);
        btn_Buscar = view.findViewById(R.id.btn_Buscar);
        btn_calendario = view.findViewById(R.id.btn_calendario);
        btn_calendario2 = view.findViewById(R.id.btn_calendario2);


        spi_Pais = view.findViewById(R.id.spi_Pais);
        spi_Departamento = view.findViewById(R.id.spi_Departamento);
        spi_Provincia = view.findViewById(R.id.spi_Provincia);
        spi_Distrito = view.findViewById(R.id.spi_Distrito);
        btn_limpiar = view.findViewById(R.id.btn_limpiar);

        autocomplete = view.findViewById(R.id.autoCompleteTextView1);
        // The suggestion list opens only after four characters, which matches the threshold in
        // onTextChanged and setearAdaptador_Especialidad_por_sintmoa.
        autocomplete.setHint("Digite s\u00edntoma o especialidad");
        try {
            // The dialog cannot be cancelled, so it stays until cargarDistrito or the catch below
            // closes it.
            AbrirEspera();
           ocultarTeclado();
            SetarFechaHoy();

            // Waits for the task; its onPreExecute loads the country spinner
            String.valueOf(new SimpleTask().execute().get());


            // Each calendar button opens its own picker class, which writes into the start or the
            // end field.
            btn_calendario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cargarFechaBoton();
                }
            });


            btn_calendario2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cargarFechaBoton2();
                }
            });



            // Needs at least one stored user row; if there is none, get(0) throws and the catch
            // skips every listener registered below.
            List<UsuarioBD> parDatosUser = usuarioDatabase.getUsuarioDao().loadFullName();
            varToken = parDatosUser.get(0).getToken();
            var_userID = parDatosUser.get(0).getUserID();
            var_NombreUsu = parDatosUser.get(0).getNom();
            varPacienteID = parDatosUser.get(0).getMedicoPacienteID();

            // Profession is fixed to "1" before the first query because
            // cargarEspecialidad_Por_Sintoma sends varProfesionID to the server.
            varProfesionID = "1";
            varProfesionDesc = "Medicos";
            // A single space fetches the starting suggestion list before the user types anything.
            cargarEspecialidad_Por_Sintoma(" ");

            // Returns false so the touch still reaches the field normally, which moves the cursor
            // and opens the keyboard.
            autocomplete.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    autocomplete.showDropDown();
                    return false;
                }
            });

            autocomplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Text is trimmed and upper-cased before sending, so "  tos " and "TOS" send
                    // the same query.
                    String enteredString = charSequence.toString().trim().toUpperCase();
                    // With one to three characters nothing is requested, and the last list stays
                    // in place.
                    if(enteredString.length() >= 4) {
                        cargarEspecialidad_Por_Sintoma(enteredString);
                        autocomplete.showDropDown();
                    } else if(enteredString.length() ==0) {
                        cargarEspecialidad_Por_Sintoma(" ");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

            });


            // Clearing is what lets the user search by a different specialty.
            btn_limpiar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CargarObjetos uses only its first argument, so null empties the field, which
                    // in turn runs the empty-text branch of the watcher.
                    CargarObjetos(null,"-1");
                    // Resetting the ID makes the search button refuse to continue until a new
                    // suggestion is picked.
                    verDescripcion=0;
                    varEspecialidadID=null;
                }
            });


            // Saves the search and opens the detail screen once a specialty and a country are
            // chosen.
            btn_Buscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getContext();
                    Toast toast;
                    // Both preference writes happen before the checks below, so even a refused
                    // search overwrites them, and varEspecialidadID may be saved as null.
                    GuardarAccceso();
                    ocultarTeclado();
                    GuardarVariables("1");
                    // Only picking a suggestion sets this ID; typed text alone does not count.
                    if(varEspecialidadID==null){
                        toast =  Toast.makeText(getActivity(),"Debe seleccionar una especialidad",Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    // A country code of "-1" is treated as no country chosen.
                    if(((pais)spi_Pais.getSelectedItem()).getCo().equals("-1")){
                        toast =  Toast.makeText(getActivity(),"Debe seleccionar un Pais",Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                    // Reloads the user ID at click time instead of using the value read during
                    // setup.
                    List<UsuarioBD> parDatosUser = usuarioDatabase.getUsuarioDao().loadFullName();
                    var_userID = parDatosUser.get(0).getUserID();

                    // Stores dates, profession, specialty and location codes in the user row; the
                    // detail activity started next is what consumes them.
                    usuarioDatabase.getUsuarioDao().updateDatosDB(var_userID,ed_fechaIni.getText().toString().trim(),ed_FechaFin.getText().toString().trim(),varProfesionID,varEspecialidadID,"1",varProfesionDesc,varEspecialidadDesc,((pais)spi_Pais.getSelectedItem()).getCo(),((departamento)spi_Departamento.getSelectedItem()).getCoddep(),((provincia)spi_Provincia.getSelectedItem()).getCodpro(),
                            ((distrito)spi_Distrito.getSelectedItem()).getCodDis(),null,"0","0");

                    // Starts a new activity instead of replacing this fragment, so this screen
                    // stays on the back stack.
                    Intent i = new Intent(getActivity(), BuscarCronogramaDetActivity.class);
                    startActivity(i);


                }
            });

            panel_Almacen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });

            panel_Fecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ocultarTeclado();
                }
            });
        }
        catch(Exception exception) {
            // Any setup failure ends here, and the wait dialog is closed so that the screen is not
            // locked.
            exception.getMessage();

            CerrarEspera();
        }


        return view;
    }



    /**
     * Requests specialties matching the text for the current profession; the reply arrives on a
     * callback and replaces the autocomplete adapter.
     */
    private void cargarEspecialidad_Por_Sintoma(final String enteredString) {
        Call<ArrayList<Especialidad>> call = ApiClient.getMyApiClient()
                .getEspecialidadSintoma(varProfesionID, enteredString, varToken);
        // A failed status or a network error leaves the current suggestions untouched; only
        // network errors are logged.
        call.enqueue(new Callback<ArrayList<Especialidad>>() {
            @Override
            public void onResponse(Call<ArrayList<Especialidad>> call,
                                   Response<ArrayList<Especialidad>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Especialidad> dataFeeds = response.body();
                    setearAdaptador_Especialidad_por_sintmoa(dataFeeds, enteredString);
                }
            }


            @Override
            public void onFailure(Call<ArrayList<Especialidad>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Installs the server list as the suggestion source and records the picked item's ID and
     * description for the search.
     */
    private void setearAdaptador_Especialidad_por_sintmoa(ArrayList<Especialidad> dataFeeds, String enteredString) {



        // The adapter is built from the application context, taken from the context field saved in
        // onCreateView.
        Context parcontext = context.getApplicationContext();

        EspecialidadSintomaAdapter adapter = new EspecialidadSintomaAdapter(parcontext, dataFeeds);

        autocomplete.setThreshold(4);
        autocomplete.setAdapter(adapter);

        // Opens the list for typed queries only, not for the starting single-space query, and not
        // right after a pick.
        if(enteredString.length()>=4 && verDescripcion==0) autocomplete.showDropDown();

        // The listener is replaced with each new adapter and reads the item from whichever adapter
        // is current.
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autocomplete.clearFocus();
                // Set before CargarObjetos because writing the description into the field runs
                // onTextChanged and a new query.
                verDescripcion=1;
                Especialidad item = (Especialidad) parent.getAdapter().getItem(position);
                varEspecialidadID =  item.getEspecialidadID();
                varEspecialidadDesc = item.getDesEspecialidad();
                // The ID is already stored in the field above; this call only writes the
                // description into the text.
                CargarObjetos(varEspecialidadDesc,varEspecialidadID);
                ocultarTeclado();
            }
        });


    }



    /**
     * Only the description is used: it is written into the autocomplete field, and null empties
     * it.
     */
    private void CargarObjetos(String varEspecialidadDesc,String varEspecialidadID) {
        autocomplete.setText(varEspecialidadDesc);
    }






    /**
     * Fills the country spinner from every local country row; its selection starts the cascade.
     */
    private void cargarPais() {
        try {
            lista_Pais = (ArrayList<pais>) getHelper().getPais_Dao().queryForAll();
            spi_Pais.setAdapter(new PaisAdapter(getActivity(),lista_Pais));

            // Each selection, including the one the spinner reports on its own once filled,
            // reloads departments for that country.
            spi_Pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.d("SPINNER", "SE PULSO: "+((pais) spi_Pais.getSelectedItem()).getCo() + " - " + adapterView.getItemAtPosition(i));
                    // Kept in a field because the later steps read the codes chosen at each level.
                    varpais = ((pais)spi_Pais.getSelectedItem()).getCo().toString();
                    ocultarTeclado();
                    cargarDepartamento(varpais);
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

    /**
     * Loads departments whose "co" column equals the country code, in name order, and sets the
     * next level of the cascade.
     */
    private void cargarDepartamento(String varpais) {
        try {
            lista_Departamento = (ArrayList<departamento>) getHelper().getDepartamento_Dao().queryForEq("co",varpais);

            // The sort ignores case, so "arequipa" and "Arequipa" fall together.
            Collections.sort(lista_Departamento, new Comparator<departamento>() {
                @Override
                public int compare(departamento lhs, departamento rhs) {
                    return lhs.getNomdep().compareToIgnoreCase(rhs.getNomdep());
                }
            });

            // A new adapter replaces the old one, so a country change also resets the levels below
            // through the chained selections.
            spi_Departamento.setAdapter(new DepartamentoAdapter(getActivity(),lista_Departamento));

            spi_Departamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.d("SPINNER", "SE PULSO: "+((departamento) spi_Departamento.getSelectedItem()).getCoddep() + " - " + adapterView.getItemAtPosition(i));
                    varcoddep = ((departamento)spi_Departamento.getSelectedItem()).getCoddep().toString();
                    ocultarTeclado();
                    cargarProvincia(varcoddep);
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

    /**
     * Same pattern as cargarDepartamento, one level down: provinces filtered by department code
     * and sorted by name.
     */
    private void cargarProvincia(String varcoddep) {
        try {
            lista_Provincia = (ArrayList<provincia>) getHelper().getProvincia_Dao().queryForEq("coddep",varcoddep);


            Collections.sort(lista_Provincia, new Comparator<provincia>() {
                @Override
                public int compare(provincia lhs, provincia rhs) {
                    return lhs.getNompro().compareToIgnoreCase(rhs.getNompro());
                }
            });


            spi_Provincia.setAdapter(new ProvinciaAdapter(getActivity(),lista_Provincia));

            spi_Provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.d("SPINNER", "SE PULSO: "+((provincia) spi_Provincia.getSelectedItem()).getCodpro() + " - " + adapterView.getItemAtPosition(i));
                    varcodpro = ((provincia)spi_Provincia.getSelectedItem()).getCodpro().toString();
                    ocultarTeclado();
                    // cargarDistrito reads varcoddep and varcodpro from the fields, not from
                    // arguments.
                    cargarDistrito();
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

    /**
     * Last step of the cascade: districts must match both department and province codes, because
     * the query uses the two together.
     */
    private void cargarDistrito() {
        try {
            lista_Distrito = (ArrayList<distrito>) getHelper().getDistrito_Dao().queryBuilder().where().
                    eq("coddep",varcoddep).and().eq("codpro",varcodpro).query();



            // Case-insensitive name sort, like the other levels.
            Collections.sort(lista_Distrito, new Comparator<distrito>() {
                @Override
                public int compare(distrito lhs, distrito rhs) {
                    return lhs.getNomdis().compareToIgnoreCase(rhs.getNomdis());
                }
            });


            spi_Distrito.setAdapter(new DistritoAdapter(getActivity(),lista_Distrito));
            // Closes the dialog opened in onCreateView; when loading succeeds, the first pass
            // through the cascade ends here.
            CerrarEspera();


        } catch (SQLException e) {
            e.printStackTrace();
        }



    }


    /**
     * Gets the ORMLite helper on first use and keeps it until onDestroy.
     */
    private DatabaseHelper getHelper() {
        if(dataBaseHelper == null) {
            dataBaseHelper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        }
        return dataBaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only if a helper was actually obtained, which keeps getHelper and releaseHelper
        // paired.
        if(dataBaseHelper != null) {
            OpenHelperManager.releaseHelper();
            dataBaseHelper = null;
        }
    }

    /**
     * Clears the search keys in the "perfil" preferences and keeps only the search type flag.
     */
    private void GuardarVariables(String varBusquedaSubasta) {
        SharedPreferences preferences = getActivity().getSharedPreferences("perfil",Context.MODE_PRIVATE);
        SharedPreferences.Editor editorperfil = preferences.edit();
        editorperfil.putString("varFechaInicio","");
        editorperfil.putString("varFechaFin","");
        editorperfil.putString("varProfesion","");
        editorperfil.putString("varEspecialidad","");
        // The search button passes "1" here.
        editorperfil.putString("varBusquedaSubasta",varBusquedaSubasta);
        editorperfil.putString("varPersonaID","");
        editorperfil.putString("varPerProfesionEsp_ID","");
        editorperfil.putString("varProfesionDesc","");
        editorperfil.putString("varEspecialidadDesc","");
        // commit writes synchronously, so the values are stored before the detail activity starts.
        editorperfil.commit();
    }

    /**
     * Hides the soft keyboard using the window token of each date field.
     */
    private void ocultarTeclado() {

        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_fechaIni.getWindowToken(), 0);

        InputMethodManager imm2 = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(ed_FechaFin.getWindowToken(), 0);


    }




    /**
     * Shows the shared progress dialog as indeterminate and not cancellable by the user.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();


    }

    /**
     * Checks isShowing first, so several callers can close it without harm.
     */
    private void CerrarEspera() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Fills the range from today to 30 days ahead, both in day-month-year form with dashes.
     */
    private void SetarFechaHoy() {
        final long date = System.currentTimeMillis();

        Date parFEchaHoy = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = sdf.format(parFEchaHoy);
        ed_fechaIni.setText(dateString.toString());

        // Adding 30 days can cross a month or a year, and Calendar carries the overflow.
        Date Fecha2 = sumarDiasFecha(parFEchaHoy,30);


        ed_FechaFin.setText(sdf.format(Fecha2));

    }

    /**
     * Returns a new Date moved by the given number of days and leaves the input unchanged; a
     * negative count moves it back.
     */
    public Date sumarDiasFecha(Date fecha, int dias) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(fecha);
        //suma de dias:
        calendar.add(Calendar.DAY_OF_YEAR,dias);

        // DAY_OF_YEAR with add rolls into the next year when needed, for example adding 30 days
        // late in December.
        return calendar.getTime(); //devuelvo la fecha con los días añadidos



    }

    /**
     * Runs cargarPais in onPreExecute on the calling UI thread; the background step does nothing,
     * so the task exists only for that call.
     */
    private class SimpleTask extends AsyncTask<Void, Integer, Void> {


        //CALCULOS PREVIOS PARA LA EJECUCION. PUEDE IR VACIO.
        protected void onPreExecute() {

            // Spinner work is done here because it must run on the UI thread that called execute.
            cargarPais();
        }

        //TAREA PRINCIPAL
        protected Void doInBackground(Void... voids) {
            return null;
        }



        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
        }


        protected void onPostExecute(Void result) {

            super.onPostExecute(result);


        }

        protected void onCancelled() {
            super.onCancelled();


        }
    }

    /**
     * Fetches professions from the server and fills the profession spinner; the wait dialog is
     * closed after a successful reply or a network error.
     */
    private void cargarProfesion() {


        Call<ArrayList<Profesion>> call = ApiClient.getMyApiClient()
                .getProfesion(varToken);
        call.enqueue(new Callback<ArrayList<Profesion>>() {
            @Override
            public void onResponse(Call<ArrayList<Profesion>> call,
                                   Response<ArrayList<Profesion>> response) {
                // A reply with an error status does not reach CerrarEspera.
                if (response.isSuccessful()) {
                    ArrayList<Profesion> dataFeeds = response.body();
                    setearAdaptador_Profesion(dataFeeds);

                    CerrarEspera();
                }
            }


            @Override
            public void onFailure(Call<ArrayList<Profesion>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));

                CerrarEspera();
            }
        });
    }

    /**
     * Once the list is shown, selecting a profession changes the profession ID used by later
     * specialty queries and by the saved search.
     */
    private void setearAdaptador_Profesion(ArrayList<Profesion> dataFeeds) {



        Context parcontext = getContext();

        ProfesionAdapter adapter = new ProfesionAdapter(parcontext,dataFeeds);

        spi_Profesion.setPrompt("Seleccione Profesion");
        spi_Profesion.setAdapter(adapter);


        spi_Profesion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("SPINNER", "SE PULSO: "+((Profesion) spi_Profesion.getSelectedItem()).getProfesionID() + " - " + adapterView.getItemAtPosition(i));
                // Overwrites the fixed "1" and "Medicos" set in onCreateView.
                varProfesionID = ((Profesion)spi_Profesion.getSelectedItem()).getProfesionID().toString();
                varProfesionDesc = ((Profesion)spi_Profesion.getSelectedItem()).getDesProfesion().toString();
                ocultarTeclado();

                CerrarEspera();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d("ERROR SPINNER", "ERROR  ACA SE PUSA SPINNER");

                CerrarEspera();
            }
        });



    }

    /**
     * Saves the name and the chosen specialty ID in the "Acceso" preferences.
     */
    private void GuardarAccceso() {
        SharedPreferences preferences =getActivity().getSharedPreferences("Acceso",Context.MODE_PRIVATE);
        SharedPreferences.Editor editorperfil =preferences.edit();
        editorperfil.putString("nombreEmpre", var_nombre);
        editorperfil.putString("varEspecialidadID", varEspecialidadID);
        editorperfil.commit();



    }
    /**
     * Opens the start date picker; the dialog writes into ed_fechaIni itself.
     */
    public void cargarFechaBoton(){

        DialogFragment newFragment = new DatePickerDialogTheme4();
        newFragment.show(getFragmentManager(), "Theme 4");
    }

    /**
     * Opens the end date picker; the dialog writes into ed_FechaFin.
     */
    public void cargarFechaBoton2(){

        DialogFragment newFragment = new DatePickerDialogTheme4_2();
        newFragment.show(getFragmentManager(), "Theme 4");
    }

    /**
     * Picker for the end date; it finds its field through the host activity, so it needs that
     * layout to be on screen.
     */
    public static class DatePickerDialogTheme4_2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The picker always opens on today's date, not on the date already in the field.
            int theme = DatePickerDialog.THEME_HOLO_DARK;



            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), theme, this, year, month, day);
        }
        /**
         * Builds text from the picked day, month (0-based from the picker, hence +1) and year,
         * parses it, then formats it again for the end field.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            String parFecha = String.valueOf(day) +"-" + String.valueOf(month+1)+ "-"+String.valueOf(year);
            SimpleDateFormat parformatFecha = new  SimpleDateFormat("dd-mm-yyyy");
            Date date;
            try{
                date= parformatFecha.parse(parFecha);
            }  catch(Exception e){
                e.printStackTrace();
                // A null date here makes the format call below throw.
                date = null;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd-mm-yyyy");
            String dateString = sdf.format(date);


            TextView parFechaVer;

            parFechaVer = getActivity().findViewById(R.id.ed_FechaFin);


            parFechaVer.setText(dateString.toString());
        }
    }

    /**
     * Same as DatePickerDialogTheme4_2, but it writes into the start date field.
     */
    public static class DatePickerDialogTheme4 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int theme = DatePickerDialog.THEME_HOLO_DARK;



            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), theme, this, year, month, day);
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            String parFecha = String.valueOf(day) +"-" + String.valueOf(month+1)+ "-"+String.valueOf(year);
            SimpleDateFormat parformatFecha = new  SimpleDateFormat("dd-mm-yyyy");
            Date date;
            try{
                date= parformatFecha.parse(parFecha);
            }  catch(Exception e){
                e.printStackTrace();
                date = null;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd-mm-yyyy");
            String dateString = sdf.format(date);


            TextView parFechaVer;


            // Found through the activity's view tree, so the fragment's layout must be attached
            // when the date is set.
            parFechaVer = getActivity().findViewById(R.id.ed_fechaIni);


            parFechaVer.setText(dateString.toString());
        }
    }



    /**
     * Registers the fragment for options menu callbacks; both menu methods below only delegate.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes over the back key on each resume so that it opens the main screen instead of the
     * default back action.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The root view needs focus to receive key events; without it the listener below is never
        // called.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {


                // Acts on key release only, so one press of back starts one activity.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    // The extra "pantalla" = "1" tells FragmentoPrincipalActivity which screen to
                    // open.
                    Intent i = new Intent(getContext(), FragmentoPrincipalActivity.class);
                    i.putExtra("pantalla","1");
                    startActivity(i);


                    return true;
                }
                return false;
            }
        } );
    }

}
