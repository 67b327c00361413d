/*
 * Lets a user pick a day on a month calendar, see that day's schedule rows in a paged list, and
 * open the screen that creates a schedule for today or a later day. onCreate takes the session
 * from the "AccesoProf" preferences and the schedule id from the "perfil" preferences or the
 * launching intent. It writes that context back to "perfil" and starts one request whose rows put
 * dots on their days. Tapping a day moves the selection dot, stores the day in two formats and
 * calls loadFirstPage. Scrolling then drives loadNextPage through the shared fields var_ini,
 * var_fin, currentPage, isLoading and isLastPage, and a modal progress dialog covers the calendar
 * load and each first-page load.
 */
package cyvador.cyvador.com.cyvador;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvador.cyvador.com.cyvador.Adapter.HorarioFilaAdapter;
import cyvador.cyvador.com.cyvador.Adapter.PaginationScrollListener;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.HorarioFila;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class BuscarHorarioHoraCrearActivity extends AppCompatActivity{

    FrameLayout fab;
    int fabMargin;
    LinearLayout toolbarContainer;
    int toolbarHeight;
    RecyclerView recycler_horario_lista_horario;
    ProgressDialog progressDialog;

    FloatingActionButton fab_add_user;
    ExpCalendarView calendarView;
    /**
     * Holds the previous selection as year-month-day without zero padding; the click handler
     * parses it back to remove that day's dot.
     */
    TextView hd_fecha;

    String var_userID = null;
    /**
     * Becomes "-1" when the stored role is "1", otherwise the user id; it is sent as a filter in
     * every schedule request.
     */
    String var_MedicoID = null;
    String varToken = null;
    String var_NombreUsu =null;
    String varCronogramaID = null;
    String varLineaHorario= null;
    /**
     * Selected day as day-month-year, sent to the server and to the detail screen; it stays null
     * until a day is tapped, which the add button checks.
     */
    String fechaSeleccionada = null;
    boolean fadeToolbar = false;
    /**
     * "1" hides every action bar item in onCreateOptionsMenu.
     */
    String varOcultarMenu = "0";

    /**
     * Row window sent with each request; it starts at 1–20 and moves 20 rows per page, so page 3
     * asks for 41–60.
     */
    String var_ini ="1";
    String var_fin ="20";
    String varNomEspecialidad = "-1";

    private HorarioFilaAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout RL_pasos;
    ProgressBar progressBar;

    private static final int PAGE_START = 1;
    /**
     * Read by PaginationScrollListener to decide whether scrolling may request another page.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Caps paging at five pages, so the last window fetched is 81–100; loadFirstPage also compares
     * the first page's row count against it.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    int pantalla;
    String flagBuscar = "0";

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_horario_hora_crear);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setIcon(R.drawable.logochico2);

        progressDialog = new ProgressDialog(this,R.style.NewDialog);

        fab_add_user = findViewById(R.id.fab_add_user);
        recycler_horario_lista_horario = findViewById(R.id.recycler_horario_lista_horario);
        calendarView = findViewById(R.id.calendar);
        hd_fecha = findViewById(R.id.hd_fecha);
        RL_pasos = findViewById(R.id.RL_pasos);
        //datos de medico
        SharedPreferences prefs = getSharedPreferences("AccesoProf",Context.MODE_PRIVATE);
        // With the default "token", a missing key still gives a non-empty string, so only a stored
        // empty string opens FragmentoPrincipalActivity, and onCreate carries on after starting
        // it.
        varToken = prefs.getString("token","token");
        if(varToken == null || varToken.equals("")) {
            Intent intent = new Intent(getApplicationContext(), FragmentoPrincipalActivity.class);
            startActivity(intent);
        }else{
            var_NombreUsu = prefs.getString("nombreUsu","nombreUsu");
            var_userID = prefs.getString("userid","userid");
            var_MedicoID = prefs.getString("rolID","rolID").equals("1") ? "-1" : var_userID;
        }

        SharedPreferences prefs2 = getSharedPreferences("perfil",Context.MODE_PRIVATE);
        // The default is the field's current null, so a missing key leaves var_perfilID null and
        // the intent branch runs; once an id is stored, it takes precedence over the intent's
        // cronogramaID.
        varCronogramaID = prefs2.getString("varCronogramaID",varCronogramaID);
        final String var_perfilID = varCronogramaID;
        if(var_perfilID!=null && !var_perfilID.equals("")){
            varCronogramaID = prefs2.getString("varCronogramaID",varCronogramaID);
            varOcultarMenu = prefs2.getString("varOcultarMenu",varOcultarMenu);
        }else {
             varCronogramaID = getIntent().getStringExtra("cronogramaID");
             varOcultarMenu = getIntent().getStringExtra("varOcultarMenu");
        }


        varLineaHorario = "-1";
        // Saves the resolved context with the line fixed at "-1", which is what the next launch
        // reads first.
        GuardarVariables(varCronogramaID,varLineaHorario,varOcultarMenu);

        actionBar.setTitle(" Mes " + pintarMesActualCalendario("1","0"));

        // Runs after the save, so an intent value changes the menu behaviour of this screen
        // without being written to preferences.
        if(getIntent().getStringExtra("varOcultarMenu") !=null){
            varOcultarMenu = getIntent().getStringExtra("varOcultarMenu");
        }

        // Empties the calendar's marked-date collection so the dots come only from this screen's
        // calendar request and the clicks.
        calendarView.getMarkedDates().getAll().clear();
        calendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {

                // quitar la marca del día seleccionado anteriormente
                if(!hd_fecha.getText().toString().equals("")){
                    // Parses hd_fecha's year-month-day text; "year-3-7" gives month 3 and day 7,
                    // and the one-element list makes the loop unmark exactly once.
                    String fechaDia = hd_fecha.getText().toString();
                    String[] fecha = fechaDia.split("-");
                    int year = Integer.parseInt(fecha[0]);
                    int mes = Integer.parseInt(fecha[1]);
                    int dia = Integer.parseInt(fecha[2]);
                    List<DateData> list = new ArrayList<>();
                    list.add(new DateData(year, mes, dia));
                    for (int i = 0; i < list.size(); i++) {
                        calendarView.unMarkDate(year, mes, dia);
                    }

                }

                calendarView.markDate(new DateData(date.getYear(), date.getMonth(), date.getDay()).setMarkStyle(new MarkStyle(MarkStyle.DOT, Color.parseColor("#44AC9C"))));
                // Two formats are kept: day-month-year for the server and the SimpleDateFormat
                // check, year-month-day for unmarking on the next click.
                fechaSeleccionada = date.getDayString()+"-"+date.getMonthString()+"-"+date.getYear();
                hd_fecha.setText(date.getYear()+"-"+date.getMonth()+"-"+date.getDay());
                // The dialog opened here is closed in each callback path of loadFirstPage.
                AbrirEspera();
                loadFirstPage();

            }
        }).setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Toast.makeText(getApplicationContext(), String.format("%d-%d", year, month), Toast.LENGTH_SHORT).show();

                // Builds the first day of the new month, such as "year-3-01", because
                // pintarMesActualCalendario expects a three-part year-month-day string.
                String fechaInicioBuscar = String.format("%d-%d", year, month)+"-01";
                actionBar.setTitle(" Mes " + pintarMesActualCalendario("2",fechaInicioBuscar));
                // Only the list is emptied; fechaSeleccionada keeps the earlier day, so the add
                // button still acts on it.
                adapter.clear();
            }
        }).setMarkedStyle(MarkStyle.defaultColor).hasTitle(true);
        AbrirEspera();
        // The calendar request sends "01-01-1900" in place of a day, with the initial 1–20 window.
        loadFirstPage_Calendario();

        fab_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fechaSeleccionada == null){
                    Toast.makeText(getApplicationContext(),"Debe selecionar una día del calendario", Toast.LENGTH_LONG).show();
                }else {

                    long date = System.currentTimeMillis();
                    Date now = new Date(date);
                    // Both dates are parsed with the same pattern, so each is midnight of its day:
                    // equal values mean today, and the current instant being before the selected
                    // midnight means a later day; yesterday fails both and shows "Fecha caducada".
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String currentDateandTime = sdf.format(now);

                    String dateString = fechaSeleccionada;
                    Date strDate = null;
                    Date strData2 = null;
                    try {
                        strDate = sdf.parse(dateString);
                        strData2 = sdf.parse(currentDateandTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // solo se permite crear horarios para hoy o fechas futuras
                    if (strData2.equals(strDate) || new Date().before(strDate)) {
                        // Opens the detail screen in create mode: hour "-1", action "0", the same
                        // line "-1" and the selected day.
                        Intent intent = new Intent(getApplication(), BuscarHorarioHoraCrearDetActivity.class);
                        intent.putExtra("cronogramaID", "" + varCronogramaID);
                        intent.putExtra("lineaHorario", "" + varLineaHorario) ;
                        intent.putExtra("mostrarCita", "1") ;
                        intent.putExtra("fecha", "" + fechaSeleccionada);
                        intent.putExtra("hora", "-1");
                        intent.putExtra("accion", "0");
                        intent.putExtra("varOcultarMenu", ""+ varOcultarMenu);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplicationContext(),"Fecha caducada", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // Assigned before onCreate returns, so the month-change listener registered above finds it
        // set when the user changes month.
        adapter = new HorarioFilaAdapter(this,var_userID,varToken,varOcultarMenu);

        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_horario_lista_horario.setLayoutManager(linearLayoutManager);
        recycler_horario_lista_horario.setItemAnimator(new DefaultItemAnimator());

        recycler_horario_lista_horario.setAdapter(adapter);
        recycler_horario_lista_horario.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        recycler_horario_lista_horario.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // Set before the one-second delay so the listener does not ask for another page
                // while this one is pending.
                isLoading = true;
                currentPage += 1;

                // carga la siguiente página tras un retardo de un segundo
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();

                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }


    /**
     * With opc "1" it returns the current month's name; otherwise it parses a 1-based
     * year-month-day string, so month 3 becomes index 2 and returns "Marzo".
     */
    private String pintarMesActualCalendario(String opc, String fechabuscar){
        String Meses[] = {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};

        int ano, mes;
        Calendar calendario = Calendar.getInstance();
        if(!opc.equals("1")){
            String[] fecha = fechabuscar.split("-");
            int year = Integer.valueOf(fecha[0]);
            int month = Integer.valueOf(fecha[1])-1;
            int day = Integer.valueOf(fecha[2]);
            calendario = new GregorianCalendar(year, month, day);
        }

        ano = calendario.get(Calendar.YEAR);
        mes = calendario.get(Calendar.MONTH);

        return Meses[mes];
    }

    /**
     * commit writes synchronously, so the values are stored before onCreate continues.
     */
    private void GuardarVariables(String varCronogramaID,String varLineaHorario,String varOcultarMenu) {
        SharedPreferences prefs = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("varCronogramaID", varCronogramaID);
        editor.putString("varLineaHorario", varLineaHorario);
        editor.putString("varOcultarMenu", varOcultarMenu);
        editor.commit();
    }

    private void loadFirstPage_Calendario() {

        ApiClient.getMyApiClient().getHorarios(varCronogramaID,varLineaHorario,var_MedicoID,"01-01-1900",var_ini,var_fin,varToken).enqueue(new Callback<ArrayList<HorarioFila>>() {
            @Override
            public void onResponse(Call<ArrayList<HorarioFila>> call, Response<ArrayList<HorarioFila>> response) {
                if(response.isSuccessful()) {
                    ArrayList<HorarioFila> results = fetchResults_Calendario(response);
                    // An empty result shows RL_pasos instead of marking dates.
                    if(results.size()>0){
                    // las fechas llegan como dd-MM-yyyy
                    List<DateData> list = new ArrayList<>();
                    for (HorarioFila fila : results){
                        String fechaDia = fila.getFecha();
                        // Server dates are day-month-year, so "07-03-year" gives day 7 and month
                        // 3, the same month numbering the click handler reads from DateData.
                        String[] fecha = fechaDia.split("-");
                        int day = Integer.parseInt(fecha[0]);
                        int mes = Integer.parseInt(fecha[1]);
                        int year = Integer.parseInt(fecha[2]);
                        list.add(new DateData(year, mes, day));
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Uses the same dot style as a clicked day, so a tap on a marked day looks
                        // unchanged.
                        calendarView.markDate(new DateData(list.get(i).getYear(), list.get(i).getMonth(), list.get(i).getDay()).setMarkStyle(new MarkStyle(MarkStyle.DOT, Color.parseColor("#44AC9C"))));
                    }
                    CerrarEspera();
                    }else{
                        RL_pasos.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }else{

                    Toast.makeText(getApplicationContext(), "No se encontraron items", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HorarioFila>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }

    private ArrayList<HorarioFila> fetchResults_Calendario(Response<ArrayList<HorarioFila>> response){
        return response.body();
    }

    private void loadFirstPage() {

        // Each day starts again from the first window and paging state, and the list is emptied
        // so rows from different days never mix.
        var_ini ="1";
        var_fin ="20";
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        adapter.clear();
        // The request carries the reset 1–20 window and the selected day.
        ApiClient.getMyApiClient().getHorarios(varCronogramaID,varLineaHorario,var_MedicoID,fechaSeleccionada,var_ini,var_fin,varToken).enqueue(new Callback<ArrayList<HorarioFila>>() {
            @Override
            public void onResponse(Call<ArrayList<HorarioFila>> call, Response<ArrayList<HorarioFila>> response) {
                if(response.isSuccessful()) {
                    ArrayList<HorarioFila> results = fetchResults(response);
                    if(results.size()>0){
                        adapter.addAll(results);

                        // currentPage is 1 here, so the outer test always passes; the row count is
                        // compared with TOTAL_PAGES, so 3 rows end paging while 20 rows add a
                        // loading footer and let scrolling fetch more.
                        if (currentPage <= TOTAL_PAGES)
                            if(results.size()<TOTAL_PAGES) {
                                isLoading = false;
                                isLastPage = true;
                            }else{
                                adapter.addLoadingFooter();
                            }
                        else isLastPage = true;
                        CerrarEspera();
                    }else{
                        Toast.makeText(getApplicationContext(),"No se encontraron items en la fecha "+fechaSeleccionada, Toast.LENGTH_LONG).show();
                        CerrarEspera();
                    }
                }else{

                    Toast.makeText(getApplicationContext(),"No se encontraron items en la fecha "+fechaSeleccionada, Toast.LENGTH_LONG).show();
                    // Clears again so an error status leaves no rows behind the toast.
                    adapter.clear();
                    CerrarEspera();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HorarioFila>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();
                CerrarEspera();
            }
        });
    }

    private ArrayList<HorarioFila> fetchResults(Response<ArrayList<HorarioFila>> response) {
        return response.body();
    }

    private void loadNextPage() {
        // Moves the window forward one page before the request, so 1–20 becomes 21–40; onFailure
        // undoes this.
        var_ini = String.valueOf(Integer.parseInt(var_ini)+20);
        var_fin = String.valueOf(Integer.parseInt(var_fin)+20);
        ApiClient.getMyApiClient().getHorarios(varCronogramaID,varLineaHorario,var_MedicoID,fechaSeleccionada,var_ini,var_fin,varToken).enqueue(new Callback<ArrayList<HorarioFila>>() {
            @Override
            public void onResponse(Call<ArrayList<HorarioFila>> call, Response<ArrayList<HorarioFila>> response) {
                // The footer added by the previous page is removed before the new rows are
                // appended, so it ends up only after the last row.
                adapter.removeLoadingFooter();
                isLoading = false;
                ArrayList<HorarioFila> results = fetchResults(response);
                // An error status has no body and ends paging like an empty page.
                if(results != null && results.size()>0){
                    adapter.addAll(results);
                    // A new footer is added unless this response was page 5, so at most five pages
                    // are loaded per day.
                    if (currentPage != TOTAL_PAGES)
                        adapter.addLoadingFooter();
                    else isLastPage = true;
                }else{
                    isLastPage = true;
                    Toast.makeText(getApplicationContext(),"No se encontraron items en la fecha "+fechaSeleccionada, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HorarioFila>> call, Throwable t) {
                t.printStackTrace();
                // The footer stays and the window and page step back, so scrolling asks for this
                // page again.
                isLoading = false;
                currentPage -= 1;
                var_ini = String.valueOf(Integer.parseInt(var_ini) - 20);
                var_fin = String.valueOf(Integer.parseInt(var_fin) - 20);
            }
        });
    }

    /**
     * Not cancelable, so the dialog stays until a callback calls CerrarEspera.
     */
    private void AbrirEspera(){
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);

        progressDialog.show();
    }
    private void CerrarEspera(){
        // The isShowing check lets any callback call this without first tracking whether the
        // dialog is open.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }
    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_navigation_main_prof_perfil, menu);
        // Hides every item instead of skipping the inflate, so the menu keeps its structure with
        // nothing shown.
        if(varOcultarMenu.toString().equals("1")) {
            for(int i = 0; i<menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items open FragmentoProfActivity and differ only in the "pantalla" extra, sent as
        // the string "0" or "1"; every item then goes to the superclass result.
        switch (item.getItemId()) {
            case R.id.action_Cerrar:
                pantalla=0;
                Intent intent = new Intent(this, FragmentoProfActivity.class);
                intent.putExtra("pantalla", "" + pantalla);
                startActivity(intent);

                break;

            case R.id.action_Citas:
                pantalla=1;
                Intent intent2 = new Intent(this, FragmentoProfActivity.class);
                intent2.putExtra("pantalla", "" + pantalla);
                startActivity(intent2);

                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
