package analytics2;

import java.net.URI;

/**
 * The setting that points the measurement library's fixed servers somewhere else: the system
 * property de.daltalix.measurement.baseUrl (e.g. http://127.0.0.1:8080/measurement) replaces the
 * scheme and host of each server URL, keeping its path, "/" when it has none ("https://de.ioam.de/tx.io" becomes
 * "http://127.0.0.1:8080/measurement/tx.io"). Unset, the URLs stay as written.
 */
public abstract class MeasurementHost {
    public static final String PROPERTY = "de.daltalix.measurement.baseUrl";

    public static String url(String serverUrl) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return serverUrl;
        }
        URI uri = URI.create(serverUrl);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return base.replaceAll("/+$", "") + path + query;
    }
}
