package stubs;

/**
 * Test-only: the package that professionals signing up from now on get. The backend stand-in itself
 * answers unpaid (package 1, from its data file); only tests set a paid one.
 */
public final class Pago {

    public static void paqueteDeLosNuevos(String paquete) {
        BackendServer s = BackendServer.ultimo();
        synchronized (s.almacen) {
            s.almacen.ref.addProperty("paqueteProfesional", paquete);
        }
    }
}
