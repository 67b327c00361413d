// Stand-in replacement server for the app's backend: one handler per REST path the app calls.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static stubs.Almacen.FECHA;
import static stubs.Almacen.HORA;
import static stubs.BackendServer.fila;
import static stubs.BackendServer.lista;
import static stubs.BackendServer.pagina;
import static stubs.BackendServer.s;
import static stubs.BackendServer.todos;

/** The handlers of the REST paths (Data/ApiClient), each answering from the Almacen. */
final class Endpoints {

    private Endpoints() {
    }

    static void registrar(BackendServer srv, Almacen a) {

        // ---------------- accounts ----------------

        // ValidarPersona/{usu}/{pas}: the user row; password "Satisfactorio" when the key matches.
        srv.get("ValidarPersona", 2, p -> {
            JsonArray r = new JsonArray();
            JsonObject per = a.personaPorCorreo(p[0]);
            if (per == null) return r;
            if (!s(per, "clave").equals(p[1])) {
                r.add(fila("password", "Clave incorrecta"));
                return r;
            }
            String id = s(per, "PERSONA_ID");
            boolean espe = false, lab = false;
            for (JsonObject e : a.especialidades) espe |= s(e, "PERSONA_ID").equals(id);
            for (JsonObject l : a.laborales) lab |= s(l, "PersonaID").equals(id);
            r.add(fila("password", "Satisfactorio", "RololID", s(per, "RololID"), "userID", id,
                    "dniUsu", s(per, "DNI"), "nombreUsu", a.nombre(id), "correo", s(per, "CORREO"),
                    "token", UUID.randomUUID().toString(), "numCelu", s(per, "CELULAR"), "paquete", s(per, "paquete"),
                    "ExistEspe", espe ? "1" : "0", "ExistLaboral", lab ? "1" : "0",
                    "ExistHorario", a.tieneHorarios(id) ? "1" : "0", "ExistHistoria", a.historias.containsKey(id) ? "1" : "0"));
            return r;
        });

        // ValidarVersion/{tok}: the app's current version.
        srv.get("ValidarVersion", 1, p -> {
            JsonArray r = new JsonArray();
            r.add(fila("version", s(a.ref, "version")));
            return r;
        });

        // EnviarClave/{usu}/{tok}: rptaClave "1" when the e-mail is registered (the mail is printed).
        srv.get("EnviarClave", 2, p -> {
            JsonObject per = a.personaPorCorreo(p[0]);
            if (per != null)
                System.out.println("EnviarClave: a " + s(per, "CORREO") + " se enviaria la clave \"" + s(per, "clave") + "\"");
            JsonArray r = new JsonArray();
            r.add(fila("rptaClave", per == null ? "0" : "1"));
            return r;
        });

        // UpdPersonaSin (sign-up, PersonaOut): "0" done, "1" DNI exists, "3" e-mail exists.
        srv.post("UpdPersonaSin", b -> {
            String dup = duplicado(a, b, "");
            if (dup != null) return dup;
            String id = a.nuevoId();
            JsonObject per = b.deepCopy();
            per.addProperty("PERSONA_ID", id);
            per.addProperty("RololID", s(b, "tipPer").equals("2") ? "2" : "3");
            per.addProperty("paquete", s(b, "tipPer").equals("2") ? s(a.ref, "paqueteProfesional") : "0");
            a.personas.put(id, per);
            return "0";
        });

        // UpdPersona (profile, PersonaOut): stores the sent fields; the key only when one was typed.
        srv.post("UpdPersona", b -> {
            String id = s(b, "PERSONA_ID").isEmpty() ? s(b, "userID") : s(b, "PERSONA_ID");
            JsonObject per = a.personas.get(id);
            if (per == null) return "2";
            String dup = duplicado(a, b, id);
            if (dup != null) return dup;
            for (String k : b.keySet())
                if (!k.equals("PERSONA_ID") && !k.equals("accion") && !k.equals("tipPer") && !k.equals("userID") && !k.equals("token")
                        && !(k.equals("clave") && s(b, k).isEmpty()) && !b.get(k).isJsonNull())
                    per.add(k, b.get(k));
            return "0";
        });

        // DatosPersona/{perID}/{tok}
        srv.get("DatosPersona", 2, p -> {
            JsonArray l = new JsonArray();
            JsonObject per = a.personas.get(p[0]);
            if (per != null)
                l.add(fila("TIPDOC_ID", s(per, "TIPDOC"), "DNI", s(per, "DNI"), "NOMBRE", s(per, "NOMBRE"), "NOMBRE2", s(per, "NOMBRE2"),
                        "APEPAT", s(per, "APEPAT"), "APEMAT", s(per, "APEMAT"), "FECHA", s(per, "FECHA"), "CORREO", s(per, "CORREO"),
                        "DIRECCION", s(per, "DIRECCION"), "CELULAR", s(per, "CELULAR"), "SEXO", s(per, "SEXO"),
                        "FlagPol", s(per, "FlagPol"), "PERSONA_ID", p[0]));
            JsonObject r = new JsonObject();
            r.add("ListaDatosPersona", l);
            return r;
        });

        // SearchCliente / SearchMedico /{usuId}/{dni}/{tok}: patients / professionals by name, DNI or e-mail.
        srv.get("SearchCliente", 3, p -> personasRol(a, "3", p[1]));
        srv.get("SearchMedico", 3, p -> personasRol(a, "2", p[1]));

        // SearchMedicoCliente / SearchMedicoClienteChat /{usuId}/{dni}/{tok}: the professional's patients.
        srv.get("SearchMedicoCliente", 3, p -> clientesDe(a, p[0], p[1], false));
        srv.get("SearchMedicoClienteChat", 3, p -> clientesDe(a, p[0], p[1], true));

        // ---------------- reference lists ----------------

        srv.get("BuscarTipoOficina", 1, p -> a.listaRef("tiposOficina"));
        srv.get("BuscarTipoMoneda", 1, p -> a.listaRef("monedas"));

        // BuscarTipoPagoSeguro/{tipPago}/{tok}: the insurers of a payment type.
        srv.get("BuscarTipoPagoSeguro", 2, p -> {
            JsonArray r = new JsonArray();
            JsonObject m = a.ref.getAsJsonObject("segurosPorTipoPago");
            if (m.has(p[0]))
                for (JsonElement e : m.getAsJsonArray(p[0]))
                    r.add(fila("BusquedaID", s(e.getAsJsonObject(), "BusquedaID"), "DesTipBusqueda", s(e.getAsJsonObject(), "DesTipBusqueda")));
            return r;
        });

        // BuscarEspecialidad / BuscarEspecialidadSin /{prof}/{tok}: the "0" placeholder, then the profession's specialties.
        srv.get("BuscarEspecialidad", 2, p -> especialidades(a, p[0], "", true));
        srv.get("BuscarEspecialidadSin", 2, p -> especialidades(a, p[0], "", true));
        // BuscarEspecialidadPac/{prof}/{tok}
        srv.get("BuscarEspecialidadPac", 2, p -> especialidades(a, p[0], "", false));
        // BuscarEspecialidadSintoma/{prof}/{sin}/{tok}: specialties whose name or symptoms contain the text.
        srv.get("BuscarEspecialidadSintoma", 3, p -> especialidades(a, p[0], p[1], false));

        // BuscarEspecialidadMed/{medId}/{prof}/{tok}: the specialties a professional registered ("-1" = anyone).
        srv.get("BuscarEspecialidadMed", 3, p -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject e : a.especialidades)
                if ((todos(p[0]) || s(e, "PERSONA_ID").equals(p[0])) && (todos(p[1]) || s(e, "PROFESION_ID").equals(p[1])))
                    ids.add(s(e, "ESPECIALIDAD_ID"));
            JsonArray r = new JsonArray();
            for (String id : ids) r.add(fila("EspecialidadID", id, "DesEspecialidad", a.especialidadDes(id)));
            return r;
        });

        // ---------------- specialties, studies, work history ----------------

        // InsProfEspecialidad (ProfEspecialidadOut): accionID "0" new, "1" edit (PER_PRO_ID, LINEA); "1" = already registered.
        srv.post("InsProfEspecialidad", b -> {
            String per = s(b, "PERSONA_ID").isEmpty() ? s(b, "userID") : s(b, "PERSONA_ID");
            if (!a.personas.containsKey(per)) return "2";
            JsonObject reg = null;
            for (JsonObject e : a.especialidades) {
                boolean misma = s(e, "PER_PRO_ID").equals(s(b, "PER_PRO_ID")) && s(e, "LINEA").equals(s(b, "LINEA"));
                if (s(b, "accionID").equals("1") && misma) reg = e;
                else if (s(e, "PERSONA_ID").equals(per) && s(e, "ESPECIALIDAD_ID").equals(s(b, "ESPECIALIDAD_ID"))) return "1";
            }
            if (reg == null) {
                if (s(b, "accionID").equals("1")) return "2";
                reg = new JsonObject();
                reg.addProperty("PER_PRO_ID", a.perPro(per, true));
                reg.addProperty("LINEA", a.nuevoId());
                a.especialidades.add(reg);
            }
            for (String k : new String[]{"PERSONA_ID", "PROFESION_ID", "ESPECIALIDAD_ID", "CMP", "RNE", "TIPOESTUDIO_ID",
                    "ESTADOESTUDIO_ID", "INSTITUCION", "TIPOINSTITUCION_ID", "NOMBRECURSO"})
                reg.addProperty(k, k.equals("PERSONA_ID") ? per : s(b, k));
            return "0";
        });

        // InsEspeciaEliminar (EliminarEspecialidadOut): "3" while a live appointment uses the specialty.
        srv.post("InsEspeciaEliminar", b -> {
            for (JsonObject e : a.especialidades)
                if (s(e, "PER_PRO_ID").equals(s(b, "perProID")) && s(e, "LINEA").equals(s(b, "linea"))) {
                    for (Almacen.Cita c : a.citas.values()) {
                        JsonObject o = a.consultorios.get(c.cronogramaID);
                        if (!c.confirmacion.equals("ANULADA") && s(o, "personaID").equals(s(e, "PERSONA_ID"))
                                && s(o, "especialidadID").equals(s(e, "ESPECIALIDAD_ID")) && !a.pasado(c.fecha, c.hora))
                            return "3";
                    }
                    a.especialidades.remove(e);
                    return "0";
                }
            return "2";
        });

        // BuscarProfesionPersona/{perProID}/{linea}/{perID}/{profID}/{espeID}/{ini}/{fin}/{tok}
        srv.get("BuscarProfesionPersona", 8, p -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject e : a.especialidades)
                if ((todos(p[0]) || s(e, "PER_PRO_ID").equals(p[0])) && (todos(p[1]) || s(e, "LINEA").equals(p[1]))
                        && (todos(p[2]) || s(e, "PERSONA_ID").equals(p[2])) && (todos(p[3]) || s(e, "PROFESION_ID").equals(p[3]))
                        && (todos(p[4]) || s(e, "ESPECIALIDAD_ID").equals(p[4])))
                    r.add(fila("EspecialidadID", s(e, "ESPECIALIDAD_ID"), "ProfesionID", s(e, "PROFESION_ID"),
                            "DesProfesion", a.descripcion("profesiones", "ProfesionID", "DesProfesion", s(e, "PROFESION_ID")),
                            "CMP", s(e, "CMP"), "RNE", s(e, "RNE"), "idPerson", s(e, "PERSONA_ID"),
                            "PER_PRO_ID", s(e, "PER_PRO_ID"), "LINEA", s(e, "LINEA"),
                            "DesTipoEstudio", a.descripcion("tiposEstudio", "ProfesionID", "DesProfesion", s(e, "TIPOESTUDIO_ID")),
                            "TipoEstudioID", s(e, "TIPOESTUDIO_ID"),
                            "DesEstadoEstudio", a.descripcion("estadosEstudio", "ProfesionID", "DesProfesion", s(e, "ESTADOESTUDIO_ID")),
                            "EstadoEstudioID", s(e, "ESTADOESTUDIO_ID"), "Institucion", s(e, "INSTITUCION"),
                            "TipoIntitucionID", s(e, "TIPOINSTITUCION_ID"),
                            "TipoIntitucion", a.descripcion("tiposInstitucion", "ProfesionID", "DesProfesion", s(e, "TIPOINSTITUCION_ID")),
                            "NombreCurso", s(e, "NOMBRECURSO"), "DesEspecialidad", a.especialidadDes(s(e, "ESPECIALIDAD_ID"))));
            return pagina(r, p[5], p[6]);
        });

        // BusMedicoEstudio/{perpro}/{ini}/{fin}/{tok}: the studies (specialty rows) of a professional record.
        srv.get("BusMedicoEstudio", 4, p -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject e : a.especialidades)
                if (s(e, "PER_PRO_ID").equals(p[0]))
                    r.add(fila("PER_PRO_ID", p[0],
                            "TIPO_ESTUDIO", a.descripcion("tiposEstudio", "ProfesionID", "DesProfesion", s(e, "TIPOESTUDIO_ID")),
                            "TIPO_INSTITUCION", a.descripcion("tiposInstitucion", "ProfesionID", "DesProfesion", s(e, "TIPOINSTITUCION_ID")),
                            "NOMBRE_INSTITUCION", s(e, "INSTITUCION"),
                            "NOMBRE_CURSO", s(e, "NOMBRECURSO").isEmpty() ? a.especialidadDes(s(e, "ESPECIALIDAD_ID")) : s(e, "NOMBRECURSO"),
                            "ESTADO_CARRERA", a.descripcion("estadosEstudio", "ProfesionID", "DesProfesion", s(e, "ESTADOESTUDIO_ID")),
                            "TIPO_ESTUDIO_ID", s(e, "TIPOESTUDIO_ID"), "CMP", s(e, "CMP"), "RNE", s(e, "RNE")));
            return pagina(r, p[1], p[2]);
        });

        // InsLaboral (LaboralOut): "0" stored, "-1" when the person has no specialty (no professional record) yet.
        srv.post("InsLaboral", b -> {
            String per = s(b, "PersonaID").isEmpty() ? s(b, "userID") : s(b, "PersonaID");
            String perPro = a.perPro(per, false);
            if (perPro.isEmpty()) return "-1";
            JsonObject reg = null;
            if (s(b, "accionID").equals("1"))
                for (JsonObject l : a.laborales)
                    if (s(l, "PER_PRO_ID").equals(s(b, "PER_PRO_ID")) && s(l, "LINEA").equals(s(b, "LINEA"))) reg = l;
            if (reg == null) {
                if (s(b, "accionID").equals("1")) return "2";
                reg = new JsonObject();
                a.laborales.add(reg);
            }
            for (String k : b.keySet()) if (!b.get(k).isJsonNull()) reg.add(k, b.get(k));
            reg.addProperty("PersonaID", per);
            reg.addProperty("PER_PRO_ID", s(b, "accionID").equals("1") ? s(b, "PER_PRO_ID") : perPro);
            if (!s(b, "accionID").equals("1")) reg.addProperty("LINEA", a.nuevoId());
            return "0";
        });

        // InsLaboralEliminar (EliminarLaboralOut)
        srv.post("InsLaboralEliminar", b -> {
            boolean quitado = a.laborales.removeIf(l -> s(l, "PER_PRO_ID").equals(s(b, "perProID")) && s(l, "LINEA").equals(s(b, "linea")));
            return quitado ? "0" : "2";
        });

        // BusMedicoCv/{perID}/{perpro}/{linea}/{ini}/{fin}/{tok}
        srv.get("BusMedicoCv", 6, p -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject l : a.laborales)
                if ((todos(p[0]) || s(l, "PersonaID").equals(p[0])) && (todos(p[1]) || s(l, "PER_PRO_ID").equals(p[1]))
                        && (todos(p[2]) || s(l, "LINEA").equals(p[2])))
                    r.add(fila("PER_PRO_ID", s(l, "PER_PRO_ID"), "NOMBRE_INSTITUCION", s(l, "EMPRESA"), "CARGO", s(l, "CARGO"),
                            "FECHA_INI", s(l, "FECHAINI"), "FECHA_FIN", s(l, "FECHAFIN"), "FUNCIONES", s(l, "FUNCIONES"),
                            "LINEA", s(l, "LINEA"), "FECHA_FINAL", s(l, "FECHAFIN"), "FLAG_ENCURSO", s(l, "chb_Alpresente")));
            return pagina(r, p[3], p[4]);
        });

        // ---------------- offices and hours ----------------

        // InsConsultorio (HorarioOut): accionID "0" new, "1" edit of CronogramaID; answers the office id.
        srv.post("InsConsultorio", b -> {
            String id = s(b, "accionID").equals("1") ? s(b, "CronogramaID") : a.nuevoId();
            if (!a.consultorios.containsKey(id) && s(b, "accionID").equals("1")) return "0";
            JsonObject c = b.deepCopy();
            c.addProperty("CronogramaID", id);
            if (s(c, "personaID").isEmpty()) c.addProperty("personaID", s(b, "userID"));
            a.consultorios.put(id, c);
            return id;
        });

        // DatosHorario/{cronID}/{tok}: an office as the edit form reads it.
        srv.get("DatosHorario", 2, p -> {
            JsonObject c = a.consultorios.get(p[0]);
            JsonArray existe = new JsonArray(), datos = new JsonArray();
            existe.add(fila("Existe", c == null ? "0" : "1"));
            if (c != null)
                datos.add(fila("PROFESION_ID", s(c, "profesionID"), "ESPECIALIDAD_ID", s(c, "especialidadID"),
                        "TIPO_OFICINA_DET_ID", s(c, "TipoBusquedaID"), "PERSONA_ID", s(c, "personaID"),
                        "PER_PRO_ID", a.perPro(s(c, "personaID"), false), "DIRECCION", s(c, "direccion"), "PRECIO_CONSULTA", s(c, "precio"),
                        "MONEDA", s(c, "TipMonedaID"), "TIPO_PAGO_EFECTIVO", s(c, "Efectivo"), "TIPO_PAGO_VISA", s(c, "Visa"),
                        "TIPO_PAGO_PAY", s(c, "paypal"), "TIPO_PAGO_SEGURO", s(c, "seguro"), "TIPO_PAGO_MASTER", s(c, "master"),
                        "TIPO_PAGO_DET", a.tiposPago(c, true), "TIPO_OFICINA", s(c, "TipOficinaID"),
                        "SEGURO_PACIFICO", s(c, "pacifico"), "SEGURO_RIMAC", s(c, "rimac"), "SEGURO_MAPFRE", s(c, "mapfre"),
                        "SEGURO_POSITIVA", s(c, "positiva"), "FLAG_MOSTRAR", s(c, "FlagMostrar"),
                        "pais", s(c, "pais"), "codDep", s(c, "depa"), "codPro", s(c, "prov"), "codDis", s(c, "dist")));
            JsonObject r = new JsonObject();
            r.add("ListaExiste", existe);
            r.add("ListaDatosEmpre", datos);
            return r;
        });

        // BusMedicoCronogramaReservada/{medId}/{prof}/{esp}/{tipBus}/{ini}/{fin}/{tok}: a professional's offices.
        srv.get("BusMedicoCronogramaReservada", 7, p -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : a.consultorios.values())
                if ((todos(p[0]) || s(c, "personaID").equals(p[0])) && (todos(p[2]) || s(c, "especialidadID").equals(p[2])))
                    r.add(cronograma(a, c, null));
            return pagina(r, p[4], p[5]);
        });

        // InsHorario (HoraInsertOut): hour range [hora, hora2) cut into slots of duracionCita minutes, on the
        // chosen day and/or the ticked weekdays (or every day) up to the end of that month. accionID "1"
        // replaces slot linea_hora. "3" when a booked slot was left unchanged.
        srv.post("InsHorario", b -> {
            String cron = s(b, "cronogramaID");
            LocalDate dia = Almacen.fecha(s(b, "fechaIni"));
            LocalTime h1 = Almacen.hora(s(b, "hora")), h2 = Almacen.hora(s(b, "hora2"));
            if (!a.consultorios.containsKey(cron) || dia == null || h1 == null || h2 == null) return "2";
            int dur;
            try {
                dur = Math.max(Integer.parseInt(s(b, "duracionCita").trim()), 1);
            } catch (NumberFormatException e) {
                dur = 30;
            }
            boolean conflicto = false;
            if (s(b, "accionID").equals("1")) {
                for (Almacen.Horario h : new ArrayList<>(a.horarios))
                    if (h.cronogramaID.equals(cron) && h.linea.equals(s(b, "linea_hora"))) {
                        if (a.reservado(h)) return "3";
                        a.horarios.remove(h);
                    }
            }
            String[] dias = {"lunes", "martes", "miercoles", "jueves", "viernes", "sabado", "domingo"};
            List<LocalDate> fechas = new ArrayList<>();
            if (s(b, "diaSeleccionado").equals("1")) fechas.add(dia);
            for (LocalDate d = dia; !d.isAfter(YearMonth.from(dia).atEndOfMonth()); d = d.plusDays(1))
                if ((s(b, "todoMes").equals("1") || s(b, dias[d.getDayOfWeek().getValue() - 1]).equals("1")) && !fechas.contains(d))
                    fechas.add(d);
            for (LocalDate d : fechas) {
                LocalTime t = h1;
                do {
                    Almacen.Horario h = null;
                    for (Almacen.Horario x : a.horarios)
                        if (x.cronogramaID.equals(cron) && x.fecha.equals(d) && x.hora.equals(t)) h = x;
                    if (h != null && a.reservado(h)) {
                        conflicto = true;
                    } else {
                        if (h == null) {
                            h = new Almacen.Horario();
                            h.cronogramaID = cron;
                            h.linea = a.nuevoId();
                            h.fecha = d;
                            h.hora = t;
                            a.horarios.add(h);
                        }
                        h.descripcion = s(b, "descripcion");
                        h.mostrarCita = s(b, "mostrarCita");
                    }
                    LocalTime siguiente = t.plusMinutes(dur);
                    if (!siguiente.isAfter(t)) break;
                    t = siguiente;
                } while (t.isBefore(h2));
            }
            return conflicto ? "3" : "0";
        });

        // InsHorarioEliminar (EliminarHorarioOut): one slot; "3" when booked.
        srv.post("InsHorarioEliminar", b -> {
            for (Almacen.Horario h : a.horarios)
                if (h.cronogramaID.equals(s(b, "cronID")) && h.linea.equals(s(b, "lineaHorario"))) {
                    if (a.reservado(h)) return "3";
                    a.horarios.remove(h);
                    return "0";
                }
            return "2";
        });

        // InsHorariosEliminar (EliminarHorariosOut): every slot of an office; "3" when one is booked.
        srv.post("InsHorariosEliminar", b -> {
            for (Almacen.Horario h : a.horarios)
                if (h.cronogramaID.equals(s(b, "cronID")) && a.reservado(h)) return "3";
            a.horarios.removeIf(h -> h.cronogramaID.equals(s(b, "cronID")));
            return "0";
        });

        // BusHorarios/{croID}/{Linea}/{medID}/{ffi}/{ini}/{fin}/{tok}: the slots of one day, or with
        // ffi "01-01-1900" one row per day that has slots (the calendar marks).
        srv.get("BusHorarios", 7, p -> {
            LocalDate dia = Almacen.fecha(p[3]);
            boolean calendario = dia == null || dia.getYear() <= 1900;
            List<JsonObject> r = new ArrayList<>();
            Set<LocalDate> vistos = new LinkedHashSet<>();
            for (Almacen.Horario h : ordenados(a.horarios)) {
                JsonObject c = a.consultorios.get(h.cronogramaID);
                if ((!todos(p[0]) && !h.cronogramaID.equals(p[0])) || (!todos(p[1]) && !h.linea.equals(p[1]))
                        || (!todos(p[2]) && !s(c, "personaID").equals(p[2])) || (calendario ? !vistos.add(h.fecha) : !h.fecha.equals(dia)))
                    continue;
                r.add(fila("cronogramaID", h.cronogramaID, "lineaHorario", h.linea, "fecha", h.fecha.format(FECHA),
                        "obs", h.descripcion, "flagMostrarConsultorio", s(c, "FlagMostrar"),
                        "TipoOficina", a.descripcion("tiposOficina", "BusquedaID", "DesTipBusqueda", s(c, "TipOficinaID")),
                        "Direccion", s(c, "direccion"), "horario", h.hora.format(HORA), "flagMostrarHorario", h.mostrarCita));
            }
            return pagina(r, p[4], p[5]);
        });

        // ---------------- patient search and booking ----------------

        // BusMedicoEspecialidad/{prof}/{esp}/{tipBus}/{ffi}/{fff}/{ini}/{fin}/{pais}/{dep}/{prov}/{dist}/{tok}:
        // the professionals with free slots of the specialty in the dates and place, with their rating.
        srv.get("BusMedicoEspecialidad", 12, p -> {
            Set<String> medicos = new LinkedHashSet<>();
            for (Almacen.Horario h : libres(a, "-1", p[1], p[3], p[4], p[7], p[8], p[9], p[10]))
                medicos.add(s(a.consultorios.get(h.cronogramaID), "personaID"));
            List<JsonObject> r = new ArrayList<>();
            for (String m : medicos) {
                JsonObject esp = null;
                for (JsonObject e : a.especialidades)
                    if (s(e, "PERSONA_ID").equals(m) && (todos(p[1]) || s(e, "ESPECIALIDAD_ID").equals(p[1]))) esp = e;
                List<Almacen.Cita> cal = a.calificadas(m, p[1]);
                r.add(fila("Especialidad", a.especialidadDes(todos(p[1]) ? s(esp, "ESPECIALIDAD_ID") : p[1]), "Nombre", a.nombre(m),
                        "RNE", s(esp, "RNE"), "CMP", s(esp, "CMP"), "PersonaID", m, "PerProfesionEsp_ID", a.perPro(m, false),
                        "Votantes", cal.size(), "Rankin", Almacen.promedio(cal)));
            }
            return pagina(r, p[5], p[6]);
        });

        // BusMedicoCronograma/{medId}/{prof}/{esp}/{tipBus}/{ffi}/{fff}/{pais}/{depa}/{prov}/{dist}/{ini}/{fin}/{tok}:
        // a professional's free slots.
        srv.get("BusMedicoCronograma", 13, p -> {
            List<JsonObject> r = new ArrayList<>();
            for (Almacen.Horario h : libres(a, p[0], p[2], p[4], p[5], p[6], p[7], p[8], p[9]))
                r.add(cronograma(a, a.consultorios.get(h.cronogramaID), h));
            return pagina(r, p[10], p[11]);
        });

        // InsReservar (ReservarOut): books slot (cronogramaID, lineaHorario) for userID; "1" when not free.
        srv.post("InsReservar", b -> {
            for (Almacen.Horario h : a.horarios)
                if (h.cronogramaID.equals(s(b, "cronogramaID")) && h.linea.equals(s(b, "lineaHorario"))) {
                    if (a.reservado(h) || a.pasado(h.fecha, h.hora) || !a.personas.containsKey(s(b, "userID"))) return "1";
                    Almacen.Cita c = new Almacen.Cita();
                    c.citaID = a.nuevoId();
                    c.nro = a.nuevoNroCita();
                    c.cronogramaID = h.cronogramaID;
                    c.linea = h.linea;
                    c.clienteID = s(b, "userID");
                    c.flagOtroPaciente = s(b, "FlagOtroPaciente");
                    c.fecha = h.fecha;
                    c.hora = h.hora;
                    a.citas.put(c.citaID, c);
                    h.citaID = c.citaID;
                    return "0";
                }
            return "2";
        });

        // InsReservarCancelar (ReservarCancelarOut): ANULADA, and the slot is free again.
        srv.post("InsReservarCancelar", b -> {
            Almacen.Cita c = a.citas.get(s(b, "citaID"));
            if (c == null || c.confirmacion.equals("ANULADA")) return "1";
            c.confirmacion = "ANULADA";
            for (Almacen.Horario h : a.horarios) if (c.citaID.equals(h.citaID)) h.citaID = null;
            return "0";
        });

        // UpdConfirmar (ConfirmarOut): CONFIRMADA.
        srv.post("UpdConfirmar", b -> {
            Almacen.Cita c = a.citas.get(s(b, "citaID"));
            if (c == null || c.confirmacion.equals("ANULADA")) return "1";
            c.confirmacion = "CONFIRMADA";
            return "0";
        });

        // InsEnviarRanking (EnviarRankingOut): the patient's rating and comment of an appointment.
        srv.post("InsEnviarRanking", b -> {
            Almacen.Cita c = a.citas.get(s(b, "citaID"));
            if (c == null) return "1";
            try {
                c.ranking = String.valueOf(Float.parseFloat(s(b, "ranking")));
            } catch (NumberFormatException e) {
                return "1";
            }
            c.comentario = s(b, "comentario");
            c.fechaRanking = LocalDate.now(a.reloj).format(FECHA);
            return "0";
        });

        // BusComentario/{medId}/{prof}/{esp}/{ini}/{fin}/{tok}: the comments of a professional's ratings, newest first.
        srv.get("BusComentario", 6, p -> {
            List<JsonObject> r = new ArrayList<>();
            for (Almacen.Cita c : a.calificadas(p[0], p[2]))
                if (!c.comentario.trim().isEmpty())
                    r.add(0, fila("comentario", c.comentario, "nombre", a.nombre(c.clienteID), "fecha", c.fechaRanking));
            return pagina(r, p[3], p[4]);
        });

        // BuscarMedicoCitas/{nro}/{prof}/{esp}/{tipBus}/{usuId}/{cliId}/{ffi}/{fff}/{ini}/{fin}/{tok}: appointments
        // where usuId is the professional or the patient and cliId the patient ("-1" = any); by number (nro), or
        // by specialty and date range.
        srv.get("BuscarMedicoCitas", 11, p -> {
            List<Almacen.Cita> cs = new ArrayList<>(a.citas.values());
            cs.sort(Comparator.comparing((Almacen.Cita c) -> c.fecha).thenComparing(c -> c.hora));
            List<JsonObject> r = new ArrayList<>();
            for (Almacen.Cita c : cs) {
                JsonObject o = a.consultorios.get(c.cronogramaID);
                String med = s(o, "personaID");
                boolean porNro = !todos(p[0]);
                if ((porNro && !c.nro.equals(p[0].trim()))
                        || (!todos(p[4]) && !med.equals(p[4]) && !c.clienteID.equals(p[4]))
                        || (!todos(p[5]) && !c.clienteID.equals(p[5]))
                        || (!porNro && !todos(p[2]) && !s(o, "especialidadID").equals(p[2]))
                        || (!porNro && !Almacen.enRango(c.fecha, p[6], p[7])))
                    continue;
                String estrella = c.ranking != null ? "2" : a.pasado(c.fecha, c.hora) ? "1" : "0";
                String desc = "";
                for (Almacen.Horario h : a.horarios) if (h.cronogramaID.equals(c.cronogramaID) && h.linea.equals(c.linea)) desc = h.descripcion;
                r.add(fila("DescCita", desc, "CitaID", c.citaID, "MedicoNom", a.nombre(med), "PerProfesionEsp_ID", a.perPro(med, false),
                        "ClienteNom", a.nombre(c.clienteID), "FechaCita", c.fecha.format(FECHA) + " " + c.hora.format(HORA),
                        "Direccion", s(o, "direccion"), "Precio", s(o, "precio"),
                        "Moneda", a.descripcion("monedas", "BusquedaID", "DesTipBusqueda", s(o, "TipMonedaID")),
                        "TipoPago", a.tiposPago(o, false), "flagOtroPaciente", c.flagOtroPaciente, "ObsCita", "", "DirecOtroPaciente", "",
                        "Confirmacion", c.confirmacion, "Flag_mostrar_estrella", estrella, "Rankin", c.ranking == null ? "0" : c.ranking,
                        "TipoOficina", a.descripcion("tiposOficina", "BusquedaID", "DesTipBusqueda", s(o, "TipOficinaID")),
                        "TipoPagoDetalle", a.tiposPago(o, true), "nroCita", c.nro,
                        "votantes", a.calificadas(med, s(o, "especialidadID")).size(), "comentario", c.comentario));
            }
            return pagina(r, p[8], p[9]);
        });

        // ---------------- clinical histories and photos ----------------

        // InsHistorial (HistorialOut): the patient's own clinical history.
        srv.post("InsHistorial", b -> {
            String per = s(b, "PERSONA_ID").isEmpty() ? s(b, "userID") : s(b, "PERSONA_ID");
            if (!a.personas.containsKey(per)) return "2";
            JsonObject h = b.deepCopy();
            h.addProperty("PERSONA_ID", per);
            a.historias.put(per, h);
            return "0";
        });

        // InsHistorialMedico (HistorialMedicoOut): the professional's entry for appointment CITAID.
        srv.post("InsHistorialMedico", b -> {
            if (!a.citas.containsKey(s(b, "CITAID"))) return "2";
            JsonObject h = b.deepCopy();
            JsonObject antes = a.historiasMedico.get(s(b, "CITAID"));
            h.addProperty("CITAHISTORIALID", antes != null ? s(antes, "CITAHISTORIALID") : a.nuevoId());
            a.historiasMedico.put(s(b, "CITAID"), h);
            return "0";
        });

        // DatosCita/{citID}/{citHisID}/{lin}/{esCit}/{perID}/{profID}/{espeID}/{linPer}/{tok}: esCit "0" the
        // patient perID's own history; otherwise appointment citID's entry (or, before one exists, the
        // patient's history to start from).
        srv.get("DatosCita", 9, p -> {
            JsonArray l = new JsonArray();
            if (p[3].equals("0")) {
                JsonObject h = a.historias.get(p[4]);
                if (h != null) l.add(datosCita(h, p[4], "", s(h, "PROFESION_ID"), s(h, "ESPECIALIDAD_ID"), s(h, "LINEA")));
            } else {
                Almacen.Cita c = a.citas.get(p[0]);
                if (c != null) {
                    JsonObject o = a.consultorios.get(c.cronogramaID);
                    JsonObject h = a.historiasMedico.get(c.citaID);
                    if (h == null) h = a.historias.get(c.clienteID);
                    l.add(datosCita(h, c.clienteID, c.nro, s(o, "profesionID"), s(o, "especialidadID"), "1"));
                }
            }
            JsonObject r = new JsonObject();
            r.add("ListaDatosCita", l);
            return r;
        });

        // BusMedicoHistorial/{prof}/{esp}/{usuId}/{cliId}/{ini}/{fin}/{tok}: the professional's appointments
        // (not cancelled) with the history written for each; only CONFIRMADA ones are editable.
        srv.get("BusMedicoHistorial", 7, p -> {
            List<Almacen.Cita> cs = new ArrayList<>(a.citas.values());
            cs.sort(Comparator.comparing((Almacen.Cita c) -> c.fecha).thenComparing(c -> c.hora).reversed());
            List<JsonObject> r = new ArrayList<>();
            for (Almacen.Cita c : cs) {
                JsonObject o = a.consultorios.get(c.cronogramaID);
                if (c.confirmacion.equals("ANULADA") || (!todos(p[1]) && !s(o, "especialidadID").equals(p[1]))
                        || (!todos(p[2]) && !s(o, "personaID").equals(p[2])) || (!todos(p[3]) && !c.clienteID.equals(p[3])))
                    continue;
                JsonObject hm = a.historiasMedico.get(c.citaID), hp = a.historias.get(c.clienteID);
                String des = hm != null ? s(hm, "descripcion") : hp != null ? s(hp, "descripcion") : "Sin historia registrada";
                r.add(fila("Nombre", a.nombre(c.clienteID), "ClienteID", c.clienteID, "desHistorial", des,
                        "esCita", c.confirmacion.equals("CONFIRMADA") ? "Editable" : "Solo visualizaci\u00f3n",
                        "fechaCita", c.fecha.format(FECHA) + " " + c.hora.format(HORA), "CitaID", c.citaID, "linea", "1",
                        "profesionID", s(o, "profesionID"), "especialidadID", s(o, "especialidadID"),
                        "lineaPersona", hp != null ? s(hp, "LINEA") : "1", "nroCita", c.nro, "FlagCita", "1",
                        "CitaHistoricaID", hm != null ? s(hm, "CITAHISTORIALID") : "0"));
            }
            return pagina(r, p[4], p[5]);
        });

        // InsFoto (ImagenOut): the professional's photo, base64; served under /fotosMedicos/ and /imagenes/.
        srv.post("InsFoto", b -> {
            String per = s(b, "personaID").isEmpty() ? s(b, "userID") : s(b, "personaID");
            String datos = s(b, "imagen");
            try {
                a.fotos.put(per, Base64.getMimeDecoder().decode(datos.substring(datos.indexOf(',') + 1)));
            } catch (IllegalArgumentException e) {
                return "1";
            }
            return "0";
        });
    }

    // ---------------- helpers shared by the handlers ----------------

    /** "1" when the DNI (non-empty) or "3" when the e-mail belongs to someone other than persona id. */
    private static String duplicado(Almacen a, JsonObject b, String id) {
        for (JsonObject p : a.personas.values()) {
            if (s(p, "PERSONA_ID").equals(id)) continue;
            if (!s(b, "DNI").trim().isEmpty() && s(p, "DNI").equalsIgnoreCase(s(b, "DNI").trim())) return "1";
            if (s(p, "CORREO").equalsIgnoreCase(s(b, "CORREO").trim())) return "3";
        }
        return null;
    }

    private static JsonArray personasRol(Almacen a, String rol, String texto) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : a.personas.values())
            if (s(p, "RololID").equals(rol) && a.coincide(s(p, "PERSONA_ID"), texto))
                r.add(fila("ClienteID", s(p, "PERSONA_ID"), "nombre", a.nombre(s(p, "PERSONA_ID"))));
        return lista(r);
    }

    /** The patients with appointments of professional medId ("-1" = any); for the chat as "names/surnames". */
    private static JsonArray clientesDe(Almacen a, String medId, String texto, boolean chat) {
        Set<String> ids = new LinkedHashSet<>();
        for (Almacen.Cita c : a.citas.values())
            if ((todos(medId) || s(a.consultorios.get(c.cronogramaID), "personaID").equals(medId)) && a.coincide(c.clienteID, texto))
                ids.add(c.clienteID);
        List<JsonObject> r = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = a.personas.get(id);
            String nombre = chat ? (s(p, "NOMBRE") + " " + s(p, "NOMBRE2")).trim() + "/" + (s(p, "APEPAT") + " " + s(p, "APEMAT")).trim()
                    : a.nombre(id);
            r.add(fila("ClienteID", id, "nombre", nombre));
        }
        return lista(r);
    }

    /** The specialties of a profession, optionally only those whose name or symptoms contain texto. */
    private static JsonArray especialidades(Almacen a, String prof, String texto, boolean seleccione) {
        JsonArray r = new JsonArray();
        if (seleccione) r.add(a.ref.get("especialidadSeleccione").deepCopy());
        String t = Almacen.plano(texto);
        for (JsonElement e : a.listaRef("especialidades")) {
            JsonObject esp = e.getAsJsonObject();
            if (!todos(prof) && !s(esp, "ProfesionID").equals(prof)) continue;
            StringBuilder todo = new StringBuilder(s(esp, "DesEspecialidad"));
            for (JsonElement sin : esp.getAsJsonArray("sintomas")) todo.append(" | ").append(sin.getAsString());
            if (t.isEmpty() || Almacen.plano(todo.toString()).contains(t))
                r.add(fila("EspecialidadID", s(esp, "EspecialidadID"), "DesEspecialidad", s(esp, "DesEspecialidad")));
        }
        return r;
    }

    private static List<Almacen.Horario> ordenados(List<Almacen.Horario> hs) {
        List<Almacen.Horario> r = new ArrayList<>(hs);
        r.sort(Comparator.comparing((Almacen.Horario h) -> h.fecha).thenComparing(h -> h.hora));
        return r;
    }

    /** Free future slots shown for booking, of offices shown to patients, by professional, specialty, dates and place. */
    private static List<Almacen.Horario> libres(Almacen a, String medId, String esp, String ffi, String fff,
                                                String pais, String dep, String prov, String dist) {
        List<Almacen.Horario> r = new ArrayList<>();
        for (Almacen.Horario h : ordenados(a.horarios)) {
            JsonObject c = a.consultorios.get(h.cronogramaID);
            if (c != null && (todos(medId) || s(c, "personaID").equals(medId)) && (todos(esp) || s(c, "especialidadID").equals(esp))
                    && s(c, "FlagMostrar").equals("1") && h.mostrarCita.equals("1") && !a.reservado(h)
                    && !a.pasado(h.fecha, h.hora) && Almacen.enRango(h.fecha, ffi, fff) && Almacen.enLugar(c, pais, dep, prov, dist))
                r.add(h);
        }
        return r;
    }

    /** A MedicoCronograma row: an office, and with h one of its slots. */
    private static JsonObject cronograma(Almacen a, JsonObject c, Almacen.Horario h) {
        String med = s(c, "personaID");
        return fila("PersonaID", med, "PerProfesionEsp_ID", a.perPro(med, false), "Direccion", s(c, "direccion"),
                "Precio", s(c, "precio"), "Moneda", a.descripcion("monedas", "BusquedaID", "DesTipBusqueda", s(c, "TipMonedaID")),
                "TipoPago", a.tiposPago(c, false),
                "TipoOficina", a.descripcion("tiposOficina", "BusquedaID", "DesTipBusqueda", s(c, "TipOficinaID")),
                "Confirmacion", h == null ? "" : "LIBRE", "CronogramaID", s(c, "CronogramaID"), "TipoOficinaID", s(c, "TipOficinaID"),
                "Fecha", h == null ? "" : h.fecha.format(FECHA), "Hora", h == null ? "" : h.hora.format(HORA),
                "linea_horario", h == null ? "" : h.linea);
    }

    /** A DatosCita row from a stored HistorialOut / HistorialMedicoOut (h may be null: blank fields). */
    private static JsonObject datosCita(JsonObject h, String persona, String nro, String prof, String esp, String linea) {
        return fila("NRO_CITA", nro, "DESCRIPCION", s(h, "descripcion"), "ANTECEDENTES_FAMILIARES", s(h, "antecedente_familiar"),
                "TRATAMIENTO", s(h, "tratamiento"), "ORDEN_MEDICA", s(h, "_orden_medica"), "MEDICAMENTOS", s(h, "medicamento"),
                "ALERGIAS_MEDICAMENTO", s(h, "alergia_medicamento"), "ALERGIAS_ALIMENTO", s(h, "alergia_alimento"),
                "ALERGIAS_OTRAS", s(h, "alergia_otros"), "CIRUGIA", s(h, "cirugia"), "FECHA_CIRUGIA", s(h, "fechaCirugia"),
                "ENFERMEDAD", s(h, "enfermedad"), "EVOLUCION", s(h, "evolucion"), "OBS", s(h, "Obs"), "PERSONA_ID", persona,
                "PROFESION_ID", prof, "ESPECIALIDAD_ID", esp, "LINEA", linea, "FECHA_NACIMIENTO", s(h, "fechaNacimiento"),
                "SINTOMAS", s(h, "sintomas"), "SEXO", s(h, "sexo"), "FOTO1", s(h, "foto1"), "FOTO2", s(h, "foto2"),
                "FOTO3", s(h, "foto3"), "OBS_FOTO1", s(h, "obsfoto1"), "OBS_FOTO2", s(h, "obsfoto2"), "OBS_FOTO3", s(h, "obsfoto3"));
    }
}
