package de.welmelor.mobile.rating;

import android.content.Context;
import android.net.Uri;

/**\ingroup q1
 * interface for rating
 *
 */
public interface Market {
    /**
     * getter for uri
     * @param context
     * @return The uri
     */
    Uri getMarketURI (Context context);
}
