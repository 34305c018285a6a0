package de.welmelor.mobile.rating;

import android.content.Context;
import android.net.Uri;

import de.welmelor.mobile.R;

/**\ingroup q1
 * Amazon store market for the AppRater
 *
 */
public class AmazonMarket implements Market {

    /**
     * store Uri of this app
     */
    @Override
    public Uri getMarketURI(Context context) {
        // The store URL prefix comes from resources, with this app's package name appended
        // directly.
        return  Uri.parse(context.getString(R.string.amazonMarketUrl) + context.getPackageName());
    }
}
