package cyvador.cyvador.com.cyvador.Model;

/**
 * The app's current published version, as ValidarVersion answers it (for example "1.0").
 */
public class Version {
    private String version;

    public String getVersion() {
        return version;
    }
}
