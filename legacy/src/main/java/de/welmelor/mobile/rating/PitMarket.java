package de.welmelor.mobile.rating;

import android.content.Context;
import android.net.Uri;

import de.welmelor.mobile.R;

/**\ingroup q1
 * Pit market for the AppRater
 *
 */
public class PitMarket implements Market {

    /**
     * store Uri of this app
     */
    @Override
    public  Uri getMarketURI (Context context) {
        // The URL prefix resource is followed by this app's package name.
        return Uri.parse(context.getString(R.string.pitMarketUrl) + context.getPackageName());
    }
}
