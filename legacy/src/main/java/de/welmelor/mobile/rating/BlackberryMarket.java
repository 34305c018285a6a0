package de.welmelor.mobile.rating;

import android.content.Context;
import android.net.Uri;

import de.welmelor.mobile.R;

/**\ingroup q1
 * BlackBerry store market for the AppRater
 *
 */
public class BlackberryMarket implements Market {

    /**
     * store Uri of this app
     */
    @Override
    public  Uri getMarketURI (Context context) {
        // Unlike the other markets, this one identifies the app by a content id resource instead
        // of the package name.
        return Uri.parse(context.getString(R.string.blackberryMarketUrl)+
                context.getString(R.string.blackberryContentId));
    }
}
