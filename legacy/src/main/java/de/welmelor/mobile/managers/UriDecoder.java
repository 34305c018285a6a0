/*
 * Turns an app link's path into an id Uri by dropping its first slash, URL-decoding the rest as
 * UTF-8 and parsing it; StateManager skips its activity and service branches when this returns
 * null.
 */
package de.welmelor.mobile.managers;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UriDecoder {

    private UriDecoder() {}
    private static final String LOG_TAG = UriDecoder.class.toString();

    /**
     * Decodes the path of the given app uri (without its leading slash) and returns it as an Uri.
     */
    @Nullable
    public static Uri getId(@NonNull final Uri uri) {
        Uri id = null;

        try {
            final String path = uri.getPath();
            if (path != null) {
                id = Uri.parse(URLDecoder.decode(path.replaceFirst("/", ""), "UTF-8"));
            }
        } catch (final UnsupportedEncodingException uee) {
            Log.e(LOG_TAG , "trouble parsing uri", uee);
        } catch (final IllegalArgumentException iae) {
            // URLDecoder throws this on a malformed escape such as "%zz", so such a path yields
            // null.
            Log.e(LOG_TAG , "trouble parsing uri", iae);
        }

        return id;
    }
}
