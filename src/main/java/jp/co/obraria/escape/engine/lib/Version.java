package jp.co.obraria.escape.engine.lib;

/**
 * Escape engine library version.
 */
public class Version {

    /**
     * Version string of the engine library.
     */
    public static final String version = "1.1.06";

    /**
     * Returns the version string of the engine library.
     */
    public static String getVersion() {
        // Returns the same constant the public field exposes.
        return version;
    }

}
