/*
 * Shows the login screen as a fragment, checks the server for a newer app version each time it
 * starts, and signs users in through a remote call. onCreateView restores remembered credentials,
 * wires the buttons and may first open an intro screen. A tap on the login button runs
 * Validar_Usuario, whose callback stores the session in the "Acceso" preferences, writes the user
 * locally through validaUsuarioSQLite, joins the socket and then opens FragmentoActivity via
 * cambiarPagina. One progressDialog is shared: AbrirEspera shows it before remote work and
 * CerrarEspera hides it in the callbacks. The ORMLite helper is taken lazily and released in
 * onDestroy.
 */
package cyvador.cyvador.com.cyvador;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cyvador.cyvador.com.cyvador.Adapter.SocketHandler;
import cyvador.cyvador.com.cyvador.BD.DatabaseHelper;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Usuario;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;
import cyvador.cyvador.com.cyvador.Model.Version;
import cyvador.cyvador.com.cyvador.fragmento.ChatPacienteActivity;
import cyvador.cyvador.com.cyvador.utils.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Fragment {
    /**
     * Set by getHelper and set back to null in onDestroy, so the helper is released only if it was
     * acquired.
     */
    DatabaseHelper dataBaseHelper;
    FrameLayout frame_Login;
    /**
     * The hosting activity, captured in onCreateView and used later for the socket and local
     * broadcast registration.
     */
    Context contexto;
    UsuarioDatabase usuarioDatabase;
    public static final String PREF_USER_FIRST_TIME = "user_first_time";
    /**
     * Read from the shared setting in onCreateView; a missing setting counts as "true", so the
     * intro is shown.
     */
    boolean isUserFirstTime;

    /**
     * latestVersion comes from the version response and currentVersion from the installed
     * package's versionName; both are compared in Validar_Version.
     */
    String latestVersion, currentVersion;
    String rutaCyvador = "https://play.google.com/store/apps/details?id=cyvador.cyvador.com" +
            ".cyvador&hl=es_419";
    /**
     * Holds the update dialog returned by builder.show() in showUpdateDialog.
     */
    Dialog dialog;

    EditText edt_usuario;
    EditText edt_contraseña;
    TextView tv_Mensaje;
    Button btnIngresar;
    Button btnEnviarClave;
    CheckBox chk_recuerdame;
    /**
     * Sent unchanged as the argument of getVersion in Validar_Version.
     */
    String varToken = "AJVHcddUB8LLY1B6y5qPqA==";

    /**
     * Screen selector passed to FragmentoActivity as a string extra: 3 when the user has no
     * history, otherwise 1.
     */
    int pantalla;

    FloatingActionButton fab_add_user;

    ProgressDialog progressDialog;

    @Override
    public void onStart() {
        super.onStart();

        // Runs the version check on every start, not only on the first creation, so returning to
        // this screen checks again.
        Validar_Version();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);
        contexto = getActivity();


        // Boolean.valueOf gives true only for "true" in any letter case; any other stored text
        // disables the intro.
        this.isUserFirstTime = Boolean.valueOf(Utils.readSharedSetting(getActivity(),
                PREF_USER_FIRST_TIME, "true"));
        Intent introIntent = new Intent(getActivity(), PagerActivity.class);
        introIntent.putExtra(PREF_USER_FIRST_TIME, isUserFirstTime);

        // The intro opens on top, but the rest of this method still builds the login view
        // underneath it.
        if (isUserFirstTime) {
            startActivity(introIntent);

        }

        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);

        edt_usuario = view.findViewById(R.id.edt_Usuario);
        edt_contraseña = view.findViewById(R.id.edt_Contraseña);
        btnIngresar = view.findViewById(R.id.btnIngresar);
        btnEnviarClave = view.findViewById(R.id.btnEnviarClave);
        fab_add_user = view.findViewById(R.id.fab_add_user);
        tv_Mensaje = view.findViewById(R.id.tv_Mensaje);
        frame_Login = view.findViewById(R.id.frame_Login);
        chk_recuerdame = view.findViewById(R.id.chk_recuerdame);

        // getHelper declares no checked exception, so the catch is for
        // UsuarioDatabase.getInstance; if it throws, the error is only printed and usuarioDatabase
        // stays null.
        try {
            getHelper();
            usuarioDatabase = UsuarioDatabase.getInstance(getContext());

        } catch (IOException e) {
            e.printStackTrace();
        }

        ocultarTeclado();
        // Clearing the session files before restoring preferences leaves remembered credentials
        // intact, because "preferencia_loguin" is not among the files limpiarSesion clears.
        limpiarSesion();
        recuperarPreferencias();


        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the empty check, so input made only of spaces
                // counts as empty and gets the field error instead of a call.
                if (!edt_usuario.getText().toString().trim().equals(null) && !edt_usuario.getText().toString().trim().equals("")){
                    if (!edt_contraseña.getText().toString().trim().equals(null)  && !edt_contraseña.getText().toString().trim().equals("")){
                        AbrirEspera();
                        // The user name is trimmed and upper-cased but the password only trimmed;
                        // for example " juan " is sent as "JUAN" while the password keeps its
                        // case.
                        Validar_Usuario(edt_usuario.getText().toString().trim().toUpperCase(), edt_contraseña.getText().toString().trim());
                    }else{
                        edt_contraseña.setError("Debe ingresar la clave");
                    }
                }else{
                    edt_usuario.setError("Debe ingresar el usuario");
                }
            }
        });

        btnEnviarClave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OlvidarClaveActivity.class);
                startActivity(intent);
            }
        });

        fab_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity does not block, so the wait dialog is hidden again right after the
                // registration screen is launched.
                AbrirEspera();
                Intent intent = new Intent(getActivity(), RegistrarPersonaActivity.class);
                startActivity(intent);
                CerrarEspera();
            }
        });

        frame_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();
            }
        });


        return view;
    }

    /**
     * Takes the helper from OpenHelperManager only once per fragment; the manager counts each get,
     * which onDestroy balances with one release.
     */
    private DatabaseHelper getHelper() {
        if (dataBaseHelper == null) {
            dataBaseHelper =
                    OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        }
        return dataBaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataBaseHelper != null) {
            // Setting the field back to null keeps a second onDestroy from releasing the helper
            // twice.
            OpenHelperManager.releaseHelper();
            dataBaseHelper = null;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the background frame and of both input
     * fields; called on creation and when the background is tapped.
     */
    private void ocultarTeclado(){
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(frame_Login.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edt_usuario.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edt_contraseña.getWindowToken(), 0);
    }


    /**
     * Non-cancelable and indeterminate, so the user cannot dismiss it; every path that shows it
     * must reach CerrarEspera.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //Metodo para cerrar la espera
    private void CerrarEspera() {
        //Verificando que el progressDialog se esté mostrando
        if (progressDialog.isShowing()) {
            // The isShowing check lets CerrarEspera be called from any branch, even when nothing
            // was shown.
            progressDialog.dismiss();
        }
    }

    /**
     * Runs the login request asynchronously; the callback decides between granting access, showing
     * "Acceso denegado", or only closing the wait dialog on network failure.
     */
    private void Validar_Usuario(String usu, String pass) {
        Call<ArrayList<Usuario>> listaUsuario = ApiClient.getMyApiClient().getUsuario(usu, pass);
        listaUsuario.enqueue(new Callback<ArrayList<Usuario>>() {
            @Override
            public void onResponse(Call<ArrayList<Usuario>> call, Response<ArrayList<Usuario>> response) {
                if (response.isSuccessful()){
                    ArrayList<Usuario> datosUsuario = response.body();
                    if (datosUsuario.size() > 0){
                        // The server reports the outcome in the password field of the first
                        // element; only the exact text "Satisfactorio" counts as success.
                        String status = datosUsuario.get(0).getPassword().toString();
                        if (status.equals("Satisfactorio")) {
                            // Clears the previous session before GuardarAccceso writes the new
                            // one; doing it afterwards would erase the fresh "Acceso" data.
                            limpiarSesion();

                            // Only role IDs "1" and "3" store the session and navigate; any other
                            // role just closes the wait dialog with no message.
                            if(datosUsuario.get(0).getRololID().toString().equals("1") || datosUsuario.get(0).getRololID().toString().equals("3")){
                                GuardarAccceso(datosUsuario.get(0).getNumCelu(), datosUsuario.get(0).getNombreUsu(), datosUsuario.get(0).getDniUsu(), datosUsuario.get(0).getCorreo(), datosUsuario.get(0).getUserID(), datosUsuario.get(0).getRololID(), datosUsuario.get(0).getToken());
                                // The local record gets the constant clave "123", not the typed
                                // password; the typed password is kept only through
                                // guardarPreferencias.
                                validaUsuarioSQLite(datosUsuario.get(0).getExistHistoria(), datosUsuario.get(0).getUserID(), datosUsuario.get(0).getRololID(), datosUsuario.get(0).getCorreo(), "123", datosUsuario.get(0).getNombreUsu(), datosUsuario.get(0).getNumCelu(),datosUsuario.get(0).getToken());
                                if(chk_recuerdame.isChecked()){
                                    guardarPreferencias(usu, pass, "1");
                                }else{
                                    // Writing empty strings with "0" makes recuperarPreferencias
                                    // skip restoring, since it needs both user and password to be
                                    // non-empty.
                                    guardarPreferencias("", "", "0");
                                }
                            }

                            CerrarEspera();
                        }else{
                            Toast.makeText(getActivity(), "Acceso denegado", Toast.LENGTH_SHORT).show();
                            CerrarEspera();
                        }
                    }else{
                        Toast.makeText(getActivity(), "Acceso denegado", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                }else{
                    Toast.makeText(getActivity(), "Acceso denegado", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Usuario>> call, Throwable t) {
                // String.valueOf keeps the log call from failing when the throwable has no
                // message.
                Log.d("Error", String.valueOf(t.getMessage()));
                t.printStackTrace();

                CerrarEspera();
            }
        });

    }

    /**
     * Builds a local user row from the login data, updates it if the userID already exists or
     * inserts it otherwise, then joins the socket and opens the next screen.
     */
    private void validaUsuarioSQLite(String existHistoria, String userID, String rolId, String correo, String clave, String nombre, String celular, String token){
        UsuarioBD usurioBD = new UsuarioBD();
        usurioBD.setUserID(userID);
        usurioBD.setMedicoPacienteID(userID);
        usurioBD.setTipo(rolId);
        usurioBD.setNom(nombre);
        usurioBD.setCelular(celular);
        usurioBD.setCorreo(correo);
        usurioBD.setClave(clave);
        usurioBD.setFlagActivo(1);
        usurioBD.setFlagEntroChatMedico(0);
        usurioBD.setToken(token);
        usurioBD.setIs_front("true");

        // The remember flag is taken from the checkbox at the time the response arrives, not when
        // the button was pressed.
        String flagrecuerdame;
        if(chk_recuerdame.isChecked()){
            usurioBD.setFlagRecuerdame("1");
            flagrecuerdame = "1";
        }else{
            usurioBD.setFlagRecuerdame("0");
            flagrecuerdame = "0";
        }
        // Both DAO calls run before the row for this user is written, so the update or insert of
        // this user comes last and wins for its own row.
        usuarioDatabase.getUsuarioDao().updateLimpiarToken();
        usuarioDatabase.getUsuarioDao().update_flagActivo_all();
        if(usuarioDatabase.getUsuarioDao().consultar_existeUsu(userID) > 0){
            // The update passes "1" as the active flag, matching setFlagActivo(1) used on the
            // insert path.
            usuarioDatabase.getUsuarioDao().updateUsu(userID, userID, rolId, nombre, celular, correo, clave, "1", token, flagrecuerdame, "true");
        }else{
            usuarioDatabase.getUsuarioDao().insertar(usurioBD);
        }


        // Emits "join" with the user's name and ID on the socket obtained from
        // SocketHandler.getSync.
        SocketHandler.getSync(contexto).getSocket().emit("join", nombre,  userID);
        ChatPacienteActivity chatPacienteActivity = new ChatPacienteActivity();
        // Each call registers the receiver of a newly created ChatPacienteActivity for
        // ACTION_SOCKET_BROADCAST on the local broadcast manager.
        LocalBroadcastManager.getInstance(contexto).registerReceiver(chatPacienteActivity.mMessageReceiver, new IntentFilter(SocketHandler.ACTION_SOCKET_BROADCAST));



        cambiarPagina(existHistoria);

        CerrarEspera();
    }

    /**
     * Stores the remembered login in "preferencia_loguin"; commit writes synchronously, so the
     * values are on disk before the next screen starts.
     */
    public void guardarPreferencias(String usuario, String clave, String recuerdame){
        SharedPreferences usuario_prefe = getActivity().getSharedPreferences("preferencia_loguin", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = usuario_prefe.edit();
        editor.putString("nombre_usuario", usuario);
        editor.putString("contrasenia", clave);
        editor.putString("estado_recuerdame", recuerdame);

        editor.commit();
    }

    /**
     * Restores the fields only when both user and password are non-empty; the checkbox follows
     * "estado_recuerdame", "1" meaning checked.
     */
    public void recuperarPreferencias(){
        SharedPreferences usuario_prefe = getActivity().getSharedPreferences("preferencia_loguin", Context.MODE_PRIVATE);

        String usuario = usuario_prefe.getString("nombre_usuario", "");
        String clave = usuario_prefe.getString("contrasenia", "");
        String estado_recuerdame = usuario_prefe.getString("estado_recuerdame", "0");

        if(!usuario.equals("") && !clave.equals("")){
            edt_usuario.setText(usuario);
            edt_contraseña.setText(clave);

            if(estado_recuerdame.equals("1")){
                chk_recuerdame.setChecked(true);
            }else{
                chk_recuerdame.setChecked(false);
            }
        }
    }

    /**
     * Clears seven preference files holding the previous session and search data;
     * "preferencia_loguin" is kept so remembered credentials survive.
     */
    private void limpiarSesion(){
        SharedPreferences perfil_ = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        perfil_.edit().clear().commit();

        SharedPreferences acceso = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);
        acceso.edit().clear().commit();

        SharedPreferences accesoProf = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        accesoProf.edit().clear().commit();

        SharedPreferences busqueda = getActivity().getSharedPreferences("Busqueda", Context.MODE_PRIVATE);
        busqueda.edit().clear().commit();

        SharedPreferences perProfdEsp = getActivity().getSharedPreferences("PerProfEsp", Context.MODE_PRIVATE);
        perProfdEsp.edit().clear().commit();

        SharedPreferences datosProf = getActivity().getSharedPreferences("ArrayDatosProfesional", Context.MODE_PRIVATE);
        datosProf.edit().clear().commit();

        SharedPreferences datosPac = getActivity().getSharedPreferences("ArrayDatosPaciente", Context.MODE_PRIVATE);
        datosPac.edit().clear().commit();
    }

    /**
     * Writes the logged-in user's contact data, ID, role and token into "Acceso" under fixed keys
     * that other screens must read by the same names.
     */
    private void GuardarAccceso(String numCelu, String nomUser, String dniUser, String correo, String userId, String rolId, String token){

        SharedPreferences Acceso = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = Acceso.edit();
        editor.putString("numCelu", numCelu);
        editor.putString("nombreUsu", nomUser);
        editor.putString("dniUsu", dniUser);
        editor.putString("correo", correo);
        editor.putString("rolID", rolId);
        editor.putString("userid", userId);
        editor.putString("token", token);

        editor.commit();
    }

    /**
     * Chooses the start screen from the history flag: "0" sends pantalla "3", any other value
     * sends "1", both to FragmentoActivity.
     */
    public void cambiarPagina(String cond){
        if(cond.toString().equals("0")){
            pantalla = 3;
            Intent intent = new Intent(getActivity(), FragmentoActivity.class);
            intent.putExtra("pantalla",""+pantalla);
            startActivity(intent);

        }else{
            pantalla = 1;
            Intent intent = new Intent(getActivity(), FragmentoActivity.class);
            intent.putExtra("pantalla",""+pantalla);
            startActivity(intent);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu; onCreateOptionsMenu only calls super,
        // so it adds no items of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, otherwise the
        // back-key listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key release so one press opens FragmentoPrincipalActivity once;
                // returning true consumes the back key so the default back action does not run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Intent inicio = new Intent(getContext(), FragmentoPrincipalActivity.class);
                    inicio.putExtra("pantalla", "1");
                    startActivity(inicio);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the server for the latest version and, when it differs from the installed one, shows a
     * dialog that ends the app on either choice.
     */
    private void Validar_Version() {
        Call<ArrayList<Version>> listaVersion = ApiClient.getMyApiClient().getVersion(varToken);
        listaVersion.enqueue(new Callback<ArrayList<Version>>() {
            @Override
            public void onResponse(Call<ArrayList<Version>> call, Response<ArrayList<Version>> response) {
                // The response may arrive after the fragment was detached; without this check
                // getActivity() would be null below.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ArrayList<Version> datosVersion = response.body();
                    if (datosVersion.size() > 0) {
                        // Also shows the wait dialog, which the CerrarEspera calls below then
                        // hide.
                        getCurrentVersion();
                        latestVersion = datosVersion.get(0).getVersion();
                        double ultimoVersion = Double.parseDouble(latestVersion);
                        if (latestVersion != null) {
                            // Two comparisons let a server value written without a decimal still
                            // match; for example latestVersion "2" parses to 2.0, so an installed
                            // versionName of "2" or "2.0" shows no dialog, while "1.9" shows it.
                            if (!currentVersion.equalsIgnoreCase(latestVersion) && !currentVersion.equalsIgnoreCase(String.valueOf(ultimoVersion))) {
                                showUpdateDialog();
                            }
                        } else {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        CerrarEspera();
                    } else {
                        Toast.makeText(getActivity(), "Acceso denegado", Toast.LENGTH_SHORT).show();
                        CerrarEspera();
                    }
                } else {
                    Toast.makeText(getActivity(), "Acceso denegado", Toast.LENGTH_SHORT).show();
                    CerrarEspera();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Version>> call, Throwable t) {
                CerrarEspera();
            }
        });


    }


    /**
     * Non-cancelable, so the user must press a button; both buttons end the process, the positive
     * one after opening the store page for this package.
     */
    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Nueva versión disponible");
        builder.setMessage("Favor de actualizar la nueva versión para continuar con su uso");
        builder.setPositiveButton("Actualizar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cyvador.cyvador.com.cyvador")));
                dialogInterface.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        builder.setNegativeButton("No Gracias", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * Reads versionName of the installed package into currentVersion and opens the wait dialog on
     * the way.
     */
    private void getCurrentVersion() {

        PackageManager pm = getActivity().getPackageManager();

        PackageInfo pInfo = null;
        try {
            AbrirEspera();
            pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = pInfo.versionName;
    }
}
