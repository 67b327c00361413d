package stubs;

/**
 * Test-only: admin accounts (role "1"). The backend provisions them outside the app, so the stand-in's
 * sign-up never makes one; tests turn a signed-up person into an admin.
 */
public final class Cuentas {

    public static void administrador(String personaID) {
        BackendServer s = BackendServer.ultimo();
        synchronized (s.almacen) {
            s.almacen.personas.get(personaID).addProperty("RololID", "1");
        }
    }
}
