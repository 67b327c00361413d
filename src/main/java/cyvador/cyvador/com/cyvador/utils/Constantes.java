/*
 * Holds shared constants: server URLs built from a host that a system property can replace, plus
 * string keys, with a separate set ending in _MED.
 */
package cyvador.cyvador.com.cyvador.utils;

public class Constantes {

    // Servidor de datos, imágenes y chat: por defecto el de siempre, otro con -Dcyvador.servidor=host
    public static String servidor(String host) {
        return System.getProperty("cyvador.servidor", host);
    }

    /**
     * Computed once when the class loads, so the property must be set before first use; later
     * changes leave all three URLs unchanged.
     */
    public static final String URL = "http://" + servidor("203.0.113.53");
    public static final String URL_Imagenes = URL + ":8585/imagenes/";
    public static final String URL_Foto = URL + ":8585/fotosMedicos/";
    public static final String NOMBRE_USUARIO = "nombre_usuario";
    public static final String CONTRASENIA = "contrasenia";
    public static final String NICKNAME = "nickname";
    public static final String ESTADO_RECUERDAME = "estado_recuerdame";
    public static final String PREFERENCIA_USUARIO = "preferencia_usuario";
    public static final String PREFERENCIA_LOGUIN = "preferencia_loguin";
    public static final String OBJETO_USUARIO = "objeto_usuario";

    public static final String NOMBRE_USUARIO_MED = "nombre_usuario_Med";
    public static final String CONTRASENIA_MED = "contrasenia_Med";
    public static final String ESTADO_RECUERDAME_MED = "estado_recuerdame_Med";
    public static final String PREFERENCIA_USUARIO_MED = "preferencia_usuario_Med";
    public static final String PREFERENCIA_LOGUIN_MED = "preferencia_loguin_Med";



}
