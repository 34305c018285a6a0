package de.welmelor.mobile.rating;

import android.content.Context;
import android.net.Uri;

import de.welmelor.mobile.R;

/**\ingroup q1
 * Samsung store market for the AppRater
 *
 */
public class SamsungMarket implements Market {

    /**
     * store Uri of this app
     */
    @Override
    public Uri getMarketURI (Context context) {
        // The store URL prefix resource is followed directly by this app's package name.
        return  Uri.parse(context.getString(R.string.samsungMarketUrl) + context.getPackageName());
    }
}
