/*
 * Request body carrying one schedule entry for an office. cronogramaID and linea_hora name the
 * entry, fechaIni and the two hours bound it, and the flag fields tell which days it covers. Every
 * field is a String that is only ever written through its setter. Gson reads the private fields
 * directly when it builds the body, so the server sees the SerializedName keys, not the Java
 * names.
 */
package cyvador.cyvador.com.cyvador.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of InsHorario. Dates travel as "dd-MM-yyyy" and hours as "HH:mm" text; every flag
 * (mostrarCita, diaSeleccionado, the week days, todoMes) is "1" or "0".
 */
public class HoraInsertOut {
    @SerializedName("cronogramaID")
    private String cronogramaID;
    /**
     * This key keeps its underscore, unlike the camel-case keys beside it, so the setter is named
     * setLinea_hora to match.
     */
    @SerializedName("linea_hora")
    private String linea_hora;
    @SerializedName("fechaIni")
    private String fechaIni;
    @SerializedName("hora")
    private String hora;
    @SerializedName("hora2")
    private String hora2;
    /**
     * duracionCita is text too, so a numeric length has to be turned into a String before
     * setDuracionCita is called.
     */
    @SerializedName("duracionCita")
    private String duracionCita;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("mostrarCita")
    private String mostrarCita;
    @SerializedName("diaSeleccionado")
    private String diaSeleccionado;
    /**
     * The seven week-day flags, lunes through domingo, are independent keys. Each one has to be
     * set to "1" or "0" on its own, because a field that is never set stays null.
     */
    @SerializedName("lunes")
    private String lunes;
    @SerializedName("martes")
    private String martes;
    @SerializedName("miercoles")
    private String miercoles;
    @SerializedName("jueves")
    private String jueves;
    @SerializedName("viernes")
    private String viernes;
    @SerializedName("sabado")
    private String sabado;
    @SerializedName("domingo")
    private String domingo;
    @SerializedName("todoMes")
    private String todoMes;
    /**
     * accionID, userID and token are sent beside the schedule data in the same flat object.
     */
    @SerializedName("accionID")
    private String accionID;
    @SerializedName("userID")
    private String userID;
    @SerializedName("token")
    private String token;

    public void setCronogramaID(String cronogramaID) {
        this.cronogramaID = cronogramaID;
    }

    public void setLinea_hora(String linea_hora) {
        this.linea_hora = linea_hora;
    }

    public void setFechaIni(String fechaIni) {
        this.fechaIni = fechaIni;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setHora2(String hora2) {
        this.hora2 = hora2;
    }

    public void setDuracionCita(String duracionCita) {
        this.duracionCita = duracionCita;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setMostrarCita(String mostrarCita) {
        this.mostrarCita = mostrarCita;
    }

    public void setDiaSeleccionado(String diaSeleccionado) {
        this.diaSeleccionado = diaSeleccionado;
    }

    public void setLunes(String lunes) {
        this.lunes = lunes;
    }

    public void setMartes(String martes) {
        this.martes = martes;
    }

    public void setMiercoles(String miercoles) {
        this.miercoles = miercoles;
    }

    public void setJueves(String jueves) {
        this.jueves = jueves;
    }

    public void setViernes(String viernes) {
        this.viernes = viernes;
    }

    public void setSabado(String sabado) {
        this.sabado = sabado;
    }

    public void setDomingo(String domingo) {
        this.domingo = domingo;
    }

    public void setTodoMes(String todoMes) {
        this.todoMes = todoMes;
    }

    public void setAccionID(String accionID) {
        this.accionID = accionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
