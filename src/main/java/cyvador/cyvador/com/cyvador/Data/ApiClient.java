/*
 * Builds one shared Retrofit proxy for a remote web service and declares that service's endpoints
 * as Java methods that return Call objects. Callers get the proxy from getMyApiClient, which
 * creates it on the first call, stores it in a static field and hands back that same instance
 * afterwards. Each GET method fills a path template from its String arguments, and most of those
 * templates end in a token segment. Gson turns the JSON reply into an ArrayList or a single model
 * object, while each POST method sends a model object as a JSON body and parses a reply object. No
 * request is sent until the caller executes or enqueues the returned Call.
 */
package cyvador.cyvador.com.cyvador.Data;

import cyvador.cyvador.com.cyvador.Model.Articulo;
import cyvador.cyvador.com.cyvador.utils.Constantes;
import cyvador.cyvador.com.cyvador.Model.CV;
import cyvador.cyvador.com.cyvador.Model.Cliente;
import cyvador.cyvador.com.cyvador.Model.Comentario;
import cyvador.cyvador.com.cyvador.Model.ConfirmarOut;
import cyvador.cyvador.com.cyvador.Model.EliminarEspecialidadOut;
import cyvador.cyvador.com.cyvador.Model.EliminarHorarioOut;
import cyvador.cyvador.com.cyvador.Model.EliminarHorariosOut;
import cyvador.cyvador.com.cyvador.Model.EliminarLaboralOut;
import cyvador.cyvador.com.cyvador.Model.EnviarClave;
import cyvador.cyvador.com.cyvador.Model.EnviarRankingOut;
import cyvador.cyvador.com.cyvador.Model.Especialidad;
import cyvador.cyvador.com.cyvador.Model.Estudio;
import cyvador.cyvador.com.cyvador.Model.ExisteDatos;
import cyvador.cyvador.com.cyvador.Model.ExisteDatosCita;
import cyvador.cyvador.com.cyvador.Model.ExisteDatosPersona;
import cyvador.cyvador.com.cyvador.Model.HistorialMedicoOut;
import cyvador.cyvador.com.cyvador.Model.HistorialOut;
import cyvador.cyvador.com.cyvador.Model.HoraInsertOut;
import cyvador.cyvador.com.cyvador.Model.HorarioFila;
import cyvador.cyvador.com.cyvador.Model.HorarioOut;
import cyvador.cyvador.com.cyvador.Model.ImagenOut;
import cyvador.cyvador.com.cyvador.Model.LaboralOut;
import cyvador.cyvador.com.cyvador.Model.MedicoCitas;
import cyvador.cyvador.com.cyvador.Model.MedicoCronograma;
import cyvador.cyvador.com.cyvador.Model.MedicoHistorial;
import cyvador.cyvador.com.cyvador.Model.PerfilEspecialidad;
import cyvador.cyvador.com.cyvador.Model.PersonaOut;
import cyvador.cyvador.com.cyvador.Model.ProfEspecialidadOut;
import cyvador.cyvador.com.cyvador.Model.Profesion;
import cyvador.cyvador.com.cyvador.Model.ReservarCancelarOut;
import cyvador.cyvador.com.cyvador.Model.ReservarOut;
import cyvador.cyvador.com.cyvador.Model.RptaConfirmar;
import cyvador.cyvador.com.cyvador.Model.RptaConsultorio;
import cyvador.cyvador.com.cyvador.Model.RptaEnviarRanking;
import cyvador.cyvador.com.cyvador.Model.RptaEspeciaEliminar;
import cyvador.cyvador.com.cyvador.Model.RptaHistorial;
import cyvador.cyvador.com.cyvador.Model.RptaHistorialMedico;
import cyvador.cyvador.com.cyvador.Model.RptaHorario;
import cyvador.cyvador.com.cyvador.Model.RptaHorarioEliminar;
import cyvador.cyvador.com.cyvador.Model.RptaHorariosEliminar;
import cyvador.cyvador.com.cyvador.Model.RptaInsFoto;
import cyvador.cyvador.com.cyvador.Model.RptaLaboral;
import cyvador.cyvador.com.cyvador.Model.RptaLaboralEliminar;
import cyvador.cyvador.com.cyvador.Model.RptaPersona;
import cyvador.cyvador.com.cyvador.Model.RptaPersonaSin;
import cyvador.cyvador.com.cyvador.Model.RptaProfEspecialidad;
import cyvador.cyvador.com.cyvador.Model.RptaReservar;
import cyvador.cyvador.com.cyvador.Model.RptaReservarCancelar;
import cyvador.cyvador.com.cyvador.Model.TipoBusqueda;
import cyvador.cyvador.com.cyvador.Model.Usuario;
import cyvador.cyvador.com.cyvador.Model.Version;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Holds no instance state and is used only through its static members, so any screen that calls
 * getMyApiClient shares the same proxy and base address.
 */
public class ApiClient {
    /**
     * The base address is built once, when the class is initialized, from the host that
     * Constantes.servidor returns, plain http, port 8585 and a service path. Retrofit rejects a
     * base URL that does not end in a slash, and the endpoint paths below have no leading slash,
     * so they are appended after this one. For example, getCliente("7", "12345678", "abc")
     * requests this base followed by SearchCliente/7/12345678/abc. Reassigning url later does not
     * affect a proxy that has already been built, because that proxy keeps the base it was created
     * with.
     */
    private static String url = "http://" + Constantes.servidor("203.0.113.53") + ":8585/WSProf/pedidos.svc/";
    /**
     * Public, static and mutable cache of the proxy. It is null until the first getMyApiClient
     * call. Any code may overwrite it, and setting it back to null makes the next getMyApiClient
     * call build a fresh Retrofit instance from the current url. Code that reads this field
     * directly, instead of calling the getter, can still see null if no proxy has been built yet.
     */
    public static ServiceApiInterface serviceApiInterface;
    /**
     * Lazily creates the proxy. On the first call, it builds a Retrofit instance for url with a
     * Gson converter and asks Retrofit for an implementation of ServiceApiInterface. It stores
     * that implementation in serviceApiInterface and returns it. Every later call skips the whole
     * block and returns the stored object, so the converter and base address are fixed at that
     * point.
     */
    public static ServiceApiInterface getMyApiClient() {
        // The null check is the only thing that separates first-time construction from reuse.
        // Without it, each call would build a new Retrofit instance and proxy, and any code
        // holding the cached field would stop matching what callers receive.
        if (serviceApiInterface == null) {
            // The Gson converter maps JSON response bodies onto the model classes named in each
            // method's Call type, for example a JSON array into ArrayList<Usuario>. It also
            // serializes every @Body argument to JSON. The base URL is parsed here, and a
            // malformed one fails with IllegalArgumentException before anything is cached, so the
            // next call tries again.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(15, TimeUnit.SECONDS);
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(loggingInterceptor);

            // Retrofit returns a dynamic proxy that implements every annotated method of the
            // interface. With Retrofit's default settings, a method's annotations are parsed the
            // first time that method is invoked, not here. As a result, a mistake in a template or
            // parameter name appears as an exception on the first call to that particular method,
            // not when the client is created.
            serviceApiInterface = retrofit.create(ServiceApiInterface.class);
        }
        // Returns the cached proxy. Callers should keep using the object returned here rather than
        // building their own, so that all requests go through the same Retrofit setup.
        return serviceApiInterface;
    }

    public interface ServiceApiInterface {
        ServiceApiInterface create(Class<ServiceApiInterface> serviceClass);

        //Validar usuario
        @GET("ValidarPersona/{usu}/{pas}")
        Call<ArrayList<Usuario>> getUsuario(@Path("usu") String usu, @Path("pas") String pas);

        //Validar Version
        @GET("ValidarVersion/{tokID}")
        Call<ArrayList<Version>> getVersion(@Path("tokID") String tokID);

        //Buscar Cliente
        @GET("SearchCliente/{usuId}/{dni}/{tok}")
        Call<ArrayList<Cliente>> getCliente(@Path("usuId") String usuId, @Path("dni") String dni, @Path("tok") String tok);

        //Buscar Profesion
        @GET("BuscarProfesion/{tok}")
        Call<ArrayList<Profesion>> getProfesion(@Path("tok") String tok);

        //Buscar Profesion Sin
        @GET("BuscarProfesionSin/{tok}")
        Call<ArrayList<Profesion>> getProfesionSin(@Path("tok") String tok);

        //Buscar Tipo Busqueda
        @GET("BuscarTipoBusqueda/{tok}")
        Call<ArrayList<TipoBusqueda>> getTipoBusqueda(@Path("tok") String tok);

        //Buscar Tipo Oficina
        @GET("BuscarTipoOficina/{tok}")
        Call<ArrayList<TipoBusqueda>> getTipoOficina(@Path("tok") String tok);

        //Buscar Tipo de Moneda
        @GET("BuscarTipoMoneda/{tok}")
        Call<ArrayList<TipoBusqueda>> getTipoMoneda(@Path("tok") String tok);

        //Buscar Especialidad
        @GET("BuscarEspecialidad/{prof}/{tok}")
        Call<ArrayList<Especialidad>> getEspecialidad(@Path("prof") String prof, @Path("tok") String tok);

        //Buscar Medico
        @GET("SearchMedico/{usuId}/{dni}/{tok}")
        Call<ArrayList<Cliente>> getMedico(@Path("usuId") String usuId, @Path("dni") String dni, @Path("tok") String tok);

        //Buscar Medico Cliente
        @GET("SearchMedicoCliente/{usuId}/{dni}/{tok}")
        Call<ArrayList<Cliente>> getMedicoCliente(@Path("usuId") String usuId, @Path("dni") String dni, @Path("tok") String tok);

        //Buscar Medico Cliente Chat
        @GET("SearchMedicoClienteChat/{usuId}/{dni}/{tok}")
        Call<ArrayList<Cliente>> getMedicoClienteChat(@Path("usuId") String usuId, @Path("dni") String dni, @Path("tok") String tok);

        //Busqueda Especialidad
        @GET("SearchEspecialidad/{prof}/{esp}/{tok}")
        Call<ArrayList<Especialidad>> getSearchEspecialidad(@Path("prof") String prof, @Path("esp") String esp, @Path("tok") String tok);

        //Busqueda Especialidad por Profesion con sintomas
        @GET("BuscarEspecialidadSintoma/{prof}/{sin}/{tok}")
        Call<ArrayList<Especialidad>> getEspecialidadSintoma(@Path("prof") String prof, @Path("sin") String sin, @Path("tok") String tok);

        //Busqueda Especialidad por Profesion sin sintomas
        @GET("BuscarEspecialidadSin/{prof}/{tok}")
        Call<ArrayList<Especialidad>> getEspecialidadSin(@Path("prof") String prof, @Path("tok") String tok);

        //Busqueda Especialidad por medico
        @GET("BuscarEspecialidadMed/{medId}/{prof}/{tok}")
        Call<ArrayList<Especialidad>> getEspecialidadMed(@Path("medId") String medId, @Path("prof") String prof, @Path("tok") String tok);

        //Busqueda Especialidad por Paciente
        @GET("BuscarEspecialidadPac/{prof}/{tok}")
        Call<ArrayList<Especialidad>> getEspecialidadPaciente(@Path("prof") String prof, @Path("tok") String tok);

        //BusCv
        @GET("BusMedicoCv/{perID}/{perpro}/{linea}/{ini}/{fin}/{tok}")
        Call<ArrayList<CV>> getMedicoCv(@Path("perID") String perID, @Path("perpro") String perpro, @Path("linea") String linea, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //BusCronograma
        @GET("BusMedicoCronograma/{medId}/{prof}/{esp}/{tipBus}/{ffi}/{fff}/{pais}/{depa}/{prov}/{dist}/{ini}/{fin}/{tok}")
        Call<ArrayList<MedicoCronograma>> BusMedicoCronograma(@Path("medId") String medId, @Path("prof") String prof, @Path("esp") String esp, @Path("tipBus") String tipBus, @Path("ffi") String ffi
                , @Path("fff") String fff, @Path("pais") String pais, @Path("depa") String depa, @Path("prov") String prov, @Path("dist") String dist, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //BusCronograma Reservada
        @GET("BusMedicoCronogramaReservada/{medId}/{prof}/{esp}/{tipBus}/{ini}/{fin}/{tok}")
        Call<ArrayList<MedicoCronograma>> BusMedicoCronogramaReservada(@Path("medId") String medId, @Path("prof") String prof, @Path("esp") String esp, @Path("tipBus") String tipBus
                , @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //BusCitas
        @GET("BuscarMedicoCitas/{nro}/{prof}/{esp}/{tipBus}/{usuId}/{cliId}/{ffi}/{fff}/{ini}/{fin}/{tok}")
        Call<ArrayList<MedicoCitas>> getMedicoCitas(@Path("nro") String nro, @Path("prof") String prof, @Path("esp") String esp, @Path("tipBus") String tipBus
                , @Path("usuId") String usuId, @Path("cliId") String cliId, @Path("ffi") String ffi, @Path("fff") String fff, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //BusCitas por ID
        @GET("BusMedicoCitasID/{prof}/{esp}/{tipBus}/{usuId}/{cliId}/{nro}/{ffi}/{fff}/{tok}")
        Call<ArrayList<MedicoCitas>> BusMedicoCitasID(@Path("prof") String prof, @Path("esp") String esp, @Path("tipBus") String tipBus
                , @Path("usuId") String usuId, @Path("cliId") String cliId, @Path("nro") String nro, @Path("ffi") String ffi, @Path("fff") String fff,  @Path("tok") String tok);

        //BusHorarios
        @GET("BusHorarios/{croID}/{Linea}/{medID}/{ffi}/{ini}/{fin}/{tok}")
        Call<ArrayList<HorarioFila>> getHorarios(@Path("croID") String croID, @Path("Linea") String Linea, @Path("medID") String medID, @Path("ffi") String ffi, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //BuscarTipEstudioSin
        @GET("BuscarTipEstudioSin/{tok}")
        Call<ArrayList<Profesion>> getTipEstudioSin(@Path("tok") String tok);

        //BuscarTipoInstitucion
        @GET("BuscarTipoIntitucion/{tok}")
        Call<ArrayList<Profesion>> getTipoInstitucion(@Path("tok") String tok);

        //BuscarTipoEstudio
        @GET("BuscarTipoEstudio/{tok}")
        Call<ArrayList<Profesion>> getTipoEstudio(@Path("tok") String tok);

        //BuscarEstadoEstudio
        @GET("BuscarEstadoEstudio/{tok}")
        Call<ArrayList<Profesion>> getEstadoEstudio(@Path("tok") String tok);

        //BuscarGradoAcademicoSin
        @GET("BuscarGradoAcademicoSin/{tok}")
        Call<ArrayList<Profesion>> getGradoAcademicoSin(@Path("tok") String tok);

        //BuscarTipoPago
        @GET("BuscarTipoPago/{tok}")
        Call<ArrayList<TipoBusqueda>> getTipoPago(@Path("tok") String tok);

        //BuscarTipoPagoSeguro
        @GET("BuscarTipoPagoSeguro/{tipPago}/{tok}")
        Call<ArrayList<TipoBusqueda>> getTipoPagoSeguro(@Path("tipPago") String tipPago, @Path("tok") String tok);

        //BuscarEstudios
        @GET("BusMedicoEstudio/{perpro}/{ini}/{fin}/{tok}")
        Call<ArrayList<Estudio>> getMedicoEstudio(@Path("perpro") String perpro, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //Buscar Medico Articulo
        @GET("BusMedicoEspecialidad/{prof}/{esp}/{tipBus}/{ffi}/{fff}/{ini}/{fin}/{pais}/{dep}/{prov}/{dist}/{tok}")
        Call<ArrayList<Articulo>> getMedicoEspcialidad(@Path("prof") String prof, @Path("esp") String esp, @Path("tipBus") String tipBus, @Path("ffi") String ffi
                , @Path("fff") String fff, @Path("ini") String ini, @Path("fin") String fin, @Path("pais") String pais, @Path("dep") String dep, @Path("prov") String prov
                , @Path("dist") String dist, @Path("tok") String tok);

        //Buscar Medico Articulo Id
        @GET("BusMedicoEspecialidadId/{prof}/{esp}/{tipBus}/{ffi}/{fff}/{tok}")
        Call<ArrayList<Articulo>> getMedicoEspcialidad_id(@Path("prof") String prof, @Path("esp") String esp, @Path("tipBus") String tipBus, @Path("ffi") String ffi
                , @Path("fff") String fff, @Path("tok") String tok);

        //Buscar Datos Persona
        @GET("DatosPersona/{perID}/{tok}")
        Call<ExisteDatosPersona> getDatosPersona(@Path("perID") String perID, @Path("tok") String tok);

        //Buscar Datos Horario
        @GET("DatosHorario/{cronID}/{tok}")
        Call<ExisteDatos> getDatosEmpre(@Path("cronID") String cronID, @Path("tok") String tok);

        //Buscar Datos Cita
        @GET("DatosCita/{citID}/{citHisID}/{lin}/{esCit}/{perID}/{profID}/{espeID}/{linPer}/{tok}")
        Call<ExisteDatosCita> getDatosCita(@Path("citID") String citID, @Path("citHisID") String citHisID, @Path("lin") String lin, @Path("esCit") String esCit
                , @Path("perID") String perID, @Path("profID") String profID, @Path("espeID") String espeID, @Path("linPer") String linPer, @Path("tok") String tok);

        //Buscar Historial
        @GET("BusMedicoHistorial/{prof}/{esp}/{usuId}/{cliId}/{ini}/{fin}/{tok}")
        Call<ArrayList<MedicoHistorial>> getMedicoHistorial(@Path("prof") String prof, @Path("esp") String esp, @Path("usuId") String usuId, @Path("cliId") String cliId, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //Buscar Profesion Persona
        @GET("BuscarProfesionPersona/{perProID}/{linea}/{perID}/{profID}/{espeID}/{ini}/{fin}/{tok}")
        Call<ArrayList<PerfilEspecialidad>> getProfesionPersona(@Path("perProID") String perProID, @Path("linea") String linea, @Path("perID") String perID, @Path("profID") String profID, @Path("espeID") String espeID, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //Comentarios
        @GET("BusComentario/{medId}/{prof}/{esp}/{ini}/{fin}/{tok}")
        Call<ArrayList<Comentario>> BusComentario(@Path("medId") String medId, @Path("prof") String prof, @Path("esp") String esp, @Path("ini") String ini, @Path("fin") String fin, @Path("tok") String tok);

        //Insertar Consultorio
        @POST("InsConsultorio")
        Call<RptaConsultorio> postInsConsultorio(@Body HorarioOut horarioOut);

        //Insertar Historial
        @POST("InsHistorial")
        Call<RptaHistorial> postInsHistorial(@Body HistorialOut historialOut);

        //Insertar Foto
        @POST("InsFoto")
        Call<RptaInsFoto> postInsFoto(@Body ImagenOut imagenOut);

        //Actualizar Persona
        @POST("UpdPersona")
        Call<RptaPersona> postUpdPersona(@Body PersonaOut personaOut);

        //Actualizar Persona sin Usuario
        @POST("UpdPersonaSin")
        Call<RptaPersonaSin> postUpdPersonaSin(@Body PersonaOut personaOut);

        //Insertar Horario
        @POST("InsHorario")
        Call<RptaHorario> postInsHorario(@Body HoraInsertOut horaInsertOut);

        //Insertar Reserva
        @POST("InsReservar")
        Call<RptaReservar> postInsReservar(@Body ReservarOut reservarOut);

        //Insertar Cancelar Reserva
        @POST("InsReservarCancelar")
        Call<RptaReservarCancelar> postInsReservarCancelar(@Body ReservarCancelarOut reservarCancelarOut);

        //Confirmar
        @POST("UpdConfirmar")
        Call<RptaConfirmar> postUpdConfirmar(@Body ConfirmarOut confirmarOut);

        //Insertar Laboral
        @POST("InsLaboral")
        Call<RptaLaboral> postInsLaboral(@Body LaboralOut laboralOut);

        //Eliminar Laboral
        @POST("InsLaboralEliminar")
        Call<RptaLaboralEliminar> postInsLaboralEliminar(@Body EliminarLaboralOut eliminarLaboralOut);

        //Eliminar Horario
        @POST("InsHorarioEliminar")
        Call<RptaHorarioEliminar> postInsHorarioEliminar(@Body EliminarHorarioOut eliminarHorarioOut);

        //Eliminar Horarios
        @POST("InsHorariosEliminar")
        Call<RptaHorariosEliminar> postInsHorariosEliminar(@Body EliminarHorariosOut eliminarHorariosOut);

        //Insertar Historial Medico
        @POST("InsHistorialMedico")
        Call<RptaHistorialMedico> postInsHistorialMedico(@Body HistorialMedicoOut historialMedicoOut);

        //Insertar Profesion Especialidad
        @POST("InsProfEspecialidad")
        Call<RptaProfEspecialidad> postInsProfEspecialidad(@Body ProfEspecialidadOut profEspecialidadOut);

        //Eliminar Especialidad
        @POST("InsEspeciaEliminar")
        Call<RptaEspeciaEliminar> postInsEspeciaEliminar(@Body EliminarEspecialidadOut eliminarEspecialidadOut);

        //Enviar Clave
        @GET("EnviarClave/{usu}/{tok}")
        Call<ArrayList<EnviarClave>> getClave(@Path("usu") String usu, @Path("tok") String tok);

        //Enviar Ranking
        @POST("InsEnviarRanking")
        Call<RptaEnviarRanking> postInsEnviarRanking(@Body EnviarRankingOut enviarRankingOut);

    }
}
