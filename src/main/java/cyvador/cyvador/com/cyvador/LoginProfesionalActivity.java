/*
 * Login screen fragment for professional users. It checks the typed user and password against the
 * remote API. On an accepted reply with role "1" or "2", it saves access data to the "AccesoProf"
 * and "perfil" preferences, upserts a local user row, joins the socket and opens the next screen
 * chosen from the package and profile flags. limpiarSesion runs when the view is built and again
 * after acceptance, so old session preferences are wiped before new ones are written.
 * recuperarPreferencias refills the form from "preferencia_loguin_Med", which guardarPreferencias
 * rewrites after each accepted login.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cyvador.cyvador.com.cyvador.Adapter.SocketHandler;
import cyvador.cyvador.com.cyvador.BD.DatabaseHelper;
import cyvador.cyvador.com.cyvador.BD.UsuarioDatabase;
import cyvador.cyvador.com.cyvador.Data.ApiClient;
import cyvador.cyvador.com.cyvador.Model.Usuario;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginProfesionalActivity extends Fragment {
    Context contexto;
    EditText edt_usuario, edt_contraseña;
    FloatingActionButton fab_add_user;
    CheckBox chk_recuerdame;
    Button btnIngresar, btnEnviarClave;
    ProgressDialog progressDialog;
    TextView tv_Mensaje;
    FrameLayout frame_LoginProf;
    /**
     * Not read anywhere in this class.
     */
    private String var_Ruta_PDF = "http://xxxx/xxxxx.pdf";
    private String var_Nombre_PDF = "xxxxx.pdf";
    /**
     * Screen number that cambiarPagina sets and sends as the "pantalla" extra, converted to a
     * String by concatenation.
     */
    int pantalla;

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_login_profesional, container, false);
        // Kept for later use by the socket handler and the broadcast registration, which run
        // inside the network callback.
        contexto = getActivity();
        // One dialog per view, reused by every AbrirEspera/CerrarEspera pair below.
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
        edt_usuario = view.findViewById(R.id.edt_Usuario);
        edt_contraseña = view.findViewById(R.id.edt_Contraseña);
        btnIngresar = view.findViewById(R.id.btnIngresar);
        btnEnviarClave = view.findViewById(R.id.btnEnviarClave);
        tv_Mensaje = view.findViewById(R.id.tv_Mensaje);
        fab_add_user = view.findViewById(R.id.fab_add_user);
        frame_LoginProf = view.findViewById(R.id.frame_LoginProf);
        chk_recuerdame = view.findViewById(R.id.chk_recuerdame);
        // getHelper acquires the ORMLite helper that onDestroy releases; usuarioDatabase must be
        // set here because validaUsuarioSQLite uses it without a null check.
        try {
            getHelper();
            usuarioDatabase =          UsuarioDatabase.getInstance(getContext());
        } catch (IOException e) { e.printStackTrace(); }

        //eliminar Perfil
        limpiarSesion();

        //RECUPERAR PREFERENCIAS COMPARTIDAS
        recuperarPreferencias();

        // Checks the user field first and the password second, so only the first empty field gets
        // an error. The user is trimmed and uppercased but the password is only trimmed, so " ana
        // " / " Pw1 " is sent as "ANA" / "Pw1".
        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_usuario.getText().toString().trim().equals(null) || edt_usuario.getText().toString().trim().equals("")) {
                    edt_usuario.setError("Debe ingresar el usuario");
                } else if (edt_contraseña.getText().toString().trim().equals(null) || edt_contraseña.getText().toString().trim().equals("")) {
                    edt_contraseña.setError("Debe ingresar la clave");
                } else {
                    // The dialog opened here is closed inside the asynchronous callback of
                    // Validar_Usuario, not on this click.
                    AbrirEspera();
                    Validar_Usuario(edt_usuario.getText().toString().trim().toUpperCase(), edt_contraseña.getText().toString().trim());
                }
            }
        });

        btnEnviarClave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentclave = new Intent(getActivity(), OlvidarClaveActivity.class);
                startActivity(intentclave);
            }
        });

        fab_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity returns at once, so the dialog is shown and dismissed within the
                // same click and is barely visible.
                AbrirEspera();
                Intent intent = new Intent(getActivity(), RegistrarProfesionalActivity.class);
                startActivity(intent);
                CerrarEspera();
            }
        });

        return view;
    }

    //region BASE DE DATOS
    DatabaseHelper dataBaseHelper;
    UsuarioDatabase usuarioDatabase;
    /**
     * Acquires the helper only on the first call and caches it, so the single releaseHelper in
     * onDestroy balances it.
     */
    private DatabaseHelper getHelper() {
        if (dataBaseHelper==null) {
            dataBaseHelper =
                    OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        }
        return dataBaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only if a helper was acquired, and nulls the field so a second onDestroy does
        // not release again.
        if (dataBaseHelper!=null) {
            OpenHelperManager.releaseHelper();
            dataBaseHelper=null;
        }
    }
    //endregion

    //region HEADER
    private void ocultarTeclado(){
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(frame_LoginProf.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edt_usuario.getWindowToken(), 0);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edt_contraseña.getWindowToken(), 0);
    }

    /**
     * Not cancelable, so the user cannot dismiss it with back while a login request is pending.
     */
    private void AbrirEspera() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void CerrarEspera() {
        // The isShowing guard makes repeated calls harmless; an accepted login reaches this both
        // from validaUsuarioSQLite and from the callback afterwards.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Fills the form only when both user and password are stored non-empty, with defaults "" and
     * "0" for missing keys. After an unchecked login, guardarPreferencias stored "", "" and "0",
     * so the fields stay empty. The checkbox is checked only for the exact value "1".
     */
    public void recuperarPreferencias(){
        //region PREFERENCIAS
        //RECUPERAR PREFERENCIAS COMPARTIDAS
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("preferencia_loguin_Med", Context.MODE_PRIVATE);
        String nombre_usuario = sharedPreferences.getString("nombre_usuario_Med", "");
        String contrasenia = sharedPreferences.getString("contrasenia_Med", "");
        String estado_recuerdame = sharedPreferences.getString("estado_recuerdame_Med", "0");
        //SI NO ESTA VACIO LA PREFERENCIA COMPARTIDA ENTONCES LLENADO
        if( ((!nombre_usuario.equals(""))) && (!contrasenia.equals(""))){
            edt_usuario.setText(nombre_usuario);
            edt_contraseña.setText(contrasenia);

            if(estado_recuerdame.equals("1")){
                chk_recuerdame.setChecked(true);
            }else{
                chk_recuerdame.setChecked(false);
            }
        }
        //endregion
    }
    //endregion

    //region Validar Usuario
    private void Validar_Usuario(final String usu, final String pass) {
        // enqueue runs the request in the background; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, which is what lets them touch the views and dialog.
        Call<ArrayList<Usuario>> call = ApiClient.getMyApiClient().getUsuario(usu, pass);
        call.enqueue(new Callback<ArrayList<Usuario>>() {
            @Override
            public void onResponse(Call<ArrayList<Usuario>> call, Response<ArrayList<Usuario>> response) {
                // Any non-2xx HTTP status ends in the same "Acceso denegado" toast as a rejected
                // login.
                if (response.isSuccessful()){
                    ArrayList<Usuario> usuario = response.body();

                    // Only the first element of the list is inspected; an empty list counts as
                    // denied.
                    if (usuario.size() > 0){

                        // The password field of the reply carries the login outcome; only the
                        // exact text "Satisfactorio" is accepted.
                        if (usuario.get(0).getPassword().toString().equals("Satisfactorio")){

                            //region Usuario Medico
                            limpiarSesion();

                            //DATOS_DE_USUARIO
                            if (usuario.get(0).getRololID().toString().equals("1") || usuario.get(0).getRololID().toString().equals("2") ) {
                                // Only roles "1" and "2" proceed. Any other role with an accepted
                                // login saves nothing and navigates nowhere, and just closes the
                                // dialog at the end of this branch. GuardarAccceso must run after
                                // limpiarSesion, or its values would be wiped.
                                GuardarAccceso(usuario.get(0).getNumCelu(), usuario.get(0).getNombreUsu(), usuario.get(0).getDniUsu(), usuario.get(0).getCorreo(), usuario.get(0).getUserID(), usuario.get(0).getRololID(),  usuario.get(0).getPaquete(), usuario.get(0).getToken());

                                //VALIDA USUARIO SQLITE
                                validaUsuarioSQLite(usuario.get(0).getUserID(), usuario.get(0).getRololID(), usuario.get(0).getCorreo(), "123", usuario.get(0).getNombreUsu(), usuario.get(0).getNumCelu(), usuario.get(0).getToken(), usuario.get(0).getExistEspe(), usuario.get(0).getExistLaboral(),usuario.get(0).getExistHorario(),  usuario.get(0).getPaquete());

                                // Runs after validaUsuarioSQLite has already called startActivity,
                                // which does not interrupt this method, so the preferences are
                                // still written. Unchecked stores empty values, which makes
                                // recuperarPreferencias leave the form blank next time.
                                if (chk_recuerdame.isChecked()) {
                                    guardarPreferencias(usu, pass, "1"); //guardar preferencia compartida
                                } else {
                                    guardarPreferencias("", "", "0"); //guardar preferencia compartida (limpiar)
                                }
                            }
                            CerrarEspera();
                            //endregion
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
            public void onFailure(retrofit2.Call<ArrayList<Usuario>> call, Throwable throwable) {
                // String.valueOf turns a null exception message into the text "null" for the log
                // call.
                Log.d("Error", String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                CerrarEspera();
            }
        });
    }

    /**
     * Writes the logged-in user to the local database and then starts navigation. The two DAO bulk
     * updates run before the upsert, so this user's row is written with active flag 1 after them.
     * The socket join and broadcast registration follow. cambiarPagina comes last.
     */
    private void validaUsuarioSQLite(String userId, String rolId, String correo , String clave, String nombreUsu, String numCelu, String token, String existEspe, String existLaboral, String existHorario, String paquete) {

        UsuarioBD usuarioBD = new UsuarioBD();
        usuarioBD.setUserID(userId); //CLIENTE_ID
        // The same server user id is stored as both UserID and MedicoPacienteID.
        usuarioBD.setMedicoPacienteID(userId);
        usuarioBD.setTipo(rolId);
        usuarioBD.setNom(nombreUsu);
        usuarioBD.setCelular(numCelu);
        usuarioBD.setCorreo(correo);
        usuarioBD.setClave(clave);
        usuarioBD.setFlagActivo(1);
        usuarioBD.setFlagEntroChatMedico(0);
        usuarioBD.setToken(token);
        usuarioBD.setIs_front("true");

        // The same checkbox value goes into the new object for the insert path and into updateUsu
        // for the update path, so both paths store it.
        String flagRecuerdame;
        if (chk_recuerdame.isChecked()) {
            usuarioBD.setFlagRecuerdame("1");
            flagRecuerdame = "1";
        } else {
            usuarioBD.setFlagRecuerdame("0");
            flagRecuerdame = "0"; }

        //LIMPIA TOKEN
        usuarioDatabase.getUsuarioDao().updateLimpiarToken();

        //LIMPIA FLAG_ACTIVO
        usuarioDatabase.getUsuarioDao().update_flagActivo_all();

        // Upsert by user id: a count above zero updates the existing row in place with active "1"
        // and front "true"; otherwise the prepared usuarioBD is inserted. usuarioBD is only used
        // on the insert path.
        if( usuarioDatabase.getUsuarioDao().consultar_existeUsu(userId) > 0){
            usuarioDatabase.getUsuarioDao().updateUsu(userId, userId, rolId, nombreUsu, numCelu,correo, clave, "1", token, flagRecuerdame, "true" );
        }else{
            usuarioDatabase.getUsuarioDao().insertar(usuarioBD);
        }

        // Emits "join" with the display name and user id on the shared socket obtained from
        // SocketHandler.getSync.
        SocketHandler.getSync(contexto).getSocket().emit("join",nombreUsu,userId);

        //LOCAL BROADCAST
        BuscarChatMedicoDetActivity buscarChatMedicoDetActivity = new BuscarChatMedicoDetActivity();
        // Registers the receiver field of a freshly created BuscarChatMedicoDetActivity object for
        // socket broadcast intents sent through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(contexto).registerReceiver(buscarChatMedicoDetActivity.mMessageReceiver, new IntentFilter(SocketHandler.ACTION_SOCKET_BROADCAST));

        //cambia pantalla
        cambiarPagina(existEspe,existLaboral, existHorario, paquete);
        // The dialog is closed here because cambiarPagina has just launched the next screen.
        CerrarEspera();

    }

    //region PREFERENCIAS
    public void guardarPreferencias(String usuario, String contrasenia, String estado_recuerda){
        // Same file and keys that recuperarPreferencias reads; commit writes synchronously, so the
        // values are saved before this method returns.
        SharedPreferences preferencias = getActivity().getSharedPreferences("preferencia_loguin_Med", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putString("nombre_usuario_Med", usuario);
        editor.putString("contrasenia_Med", contrasenia);
        editor.putString("estado_recuerdame_Med", estado_recuerda);

        editor.commit();
    }

    //endregion
    //endregion

    //region NUEVA PANTALLA
    public void cambiarPagina(String existEspe, String existLaboral, String existHorario, String paquete) {
        // Routes by package and then by the first missing profile part. For paquete "3", the
        // checks are specialty, then work data, then schedule, giving pantalla 3, 4 or 5 on the
        // profile screen and 1 on the main screen. For example, existEspe "1" and existLaboral "0"
        // opens FragmentoProfPerfilActivity with "4". Package values other than "1", "2" or "3"
        // open nothing.
        if( paquete.toString().equals("3")){
            if(existEspe.toString().equals("0")){
                //pagina de perfil
                 pantalla = 3;
                 Intent intent = new Intent(getActivity(), FragmentoProfPerfilActivity.class);
                 intent.putExtra("pantalla", "" + pantalla);
                 startActivity(intent);
            }else{
                if(existLaboral.toString().equals("0")){
                    //pagina de perfil
                    pantalla = 4;
                    Intent intent = new Intent(getActivity(), FragmentoProfPerfilActivity.class);
                    intent.putExtra("pantalla", "" + pantalla);
                    startActivity(intent);
                }else{
                    if(existHorario.toString().equals("0")){
                        //pagina de perfil
                        pantalla = 5;
                        Intent intent = new Intent(getActivity(), FragmentoProfPerfilActivity.class);
                        intent.putExtra("pantalla", "" + pantalla);
                        startActivity(intent);
                    } else {
                        //pagina principal
                        pantalla = 1;
                        Intent siguiente = new Intent(getActivity(), FragmentoProfActivity.class);
                        siguiente.putExtra("pantalla", "" + pantalla);
                        startActivity(siguiente);
                    }
                }
            }

        }else if( paquete.toString().equals("2")){
            //valida si cuenta con horario de atencion

            if(existHorario.toString().equals("0")){
                //pagina perfil
                pantalla = 5;
                // Package "2" checks only the schedule flag: "0" sends pantalla 5 to its profile
                // screen, and anything else sends pantalla 1 to FragmentoProfPaqueActivity.
                Intent intent = new Intent(getActivity(), FragmentoProfParquePerfilActivity.class);
                intent.putExtra("pantalla", "" + pantalla);
                startActivity(intent);
            }else{
                pantalla = 1;
                Intent siguiente = new Intent(getActivity(), FragmentoProfPaqueActivity.class);
                siguiente.putExtra("pantalla", "" + pantalla);
                startActivity(siguiente);
            }

        }else if( paquete.toString().equals("1")) {
            //pagina paquete inicial
            Intent intent = new Intent(getActivity(), FragmentoProfPaActivity.class);
            // Package "1" opens its screen without a "pantalla" extra.
            startActivity(intent);
        }

    }

    /**
     * Empties seven preference files with synchronous commits. "preferencia_loguin_Med" is not
     * among them, so remembered credentials survive. Because it also runs during onCreateView,
     * simply showing the login screen drops the previous session's stored data.
     */
    private void limpiarSesion() {
        //ELIMINAR DATOS_PERFIL ANTIGUO
        SharedPreferences preferences = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        preferences
                .edit()
                .clear()
                .commit();

        //ELIMINAR ACCESO
        preferences = getActivity().getSharedPreferences("Acceso", Context.MODE_PRIVATE);
        preferences
                .edit()
                .clear()
                .commit();

        //ELIMINAR ACCESO PROF
        preferences = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE);
        preferences
                .edit()
                .clear()
                .commit();

        //ELIMINAR BUSQUEDA
        preferences = getActivity().getSharedPreferences("Busqueda", Context.MODE_PRIVATE);
        preferences
                .edit()
                .clear()
                .commit();

        //ELIMINAR PERFIL PROF ESPECIALIDAD
        preferences = getActivity().getSharedPreferences("PerProfEsp", Context.MODE_PRIVATE);
        preferences
                .edit()
                .clear()
                .commit();

        //ELIMINAR ARRAY DATOS PROFESIONAL
        preferences = getActivity().getSharedPreferences("ArrayDatosProfesional", Context.MODE_PRIVATE);
        preferences
                .edit()
                .clear()
                .commit();

        //ELIMINAR ARRAY DATOS PACIENTE
        preferences = getActivity().getSharedPreferences("ArrayDatosPaciente", Context.MODE_PRIVATE);
        preferences
                .edit()
                .clear()
                .commit();
    }

    /**
     * Stores eight reply fields under "AccesoProf" and the user id as "var_ClienteID" under
     * "perfil". Both files were just emptied by limpiarSesion, so no keys from an earlier user
     * remain. The dni value is kept only here, not in the local database row.
     */
    private void GuardarAccceso(String cel, String nombre, String dni, String correo, String userid, String rolID,String paquete, String token) {
        //ACCESO DE USUARIO
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("AccesoProf", Context.MODE_PRIVATE).edit();
        editor.putString("numCelu", cel);
        editor.putString("nombreUsu", nombre);
        editor.putString("dniUsu", dni);
        editor.putString("correo", correo);
        editor.putString("rolID", rolID);
        editor.putString("paquete", paquete);
        editor.putString("userid", userid);
        editor.putString("token", token);

        editor.commit();

        //DATOS PARA PERFIL
        SharedPreferences perfil = getActivity().getSharedPreferences("perfil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_perfil = perfil.edit();
        editor_perfil.putString("var_ClienteID", userid);

        editor_perfil.commit();
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment to receive onCreateOptionsMenu; the override below adds no items
        // of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {

        super.onResume();
        // The view must be focusable and focused, or the key listener below would not receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Handles back only on ACTION_UP, so the down and up events do not both launch the
                // screen. Returning true consumes the key, which stops the default back behaviour.
                // Every other key returns false.
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(event.getAction() == KeyEvent.ACTION_UP){
                        // Back leads to FragmentoPrincipalActivity with "pantalla" "2", without
                        // finishing the current activity.
                        Intent siguiente = new Intent(getContext(), FragmentoPrincipalActivity.class);
                        siguiente.putExtra("pantalla", "2");
                        startActivity(siguiente);
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
