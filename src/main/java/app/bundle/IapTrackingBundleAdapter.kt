/*
 * Moves IapTracking navigation arguments between Bundle storage and route strings. put and get
 * keep the object as a Parcelable under a key. encodeValue turns it into a URI-encoded string
 * through the injected RouteConverter, and parseValue reverses that, with a shared marker standing
 * for null.
 */
package app.bundle

import android.os.Bundle
import android.os.Parcelable
import encoding2.UrlCodec
import app.content3.IapTracking
import app.navigation5.BundleArgParser
import app.navigation5.RouteConverter

class IapTrackingBundleAdapter(
    private val stringSerializer: RouteConverter<Parcelable>,
) : BundleArgParser<IapTracking>() {

    override fun get(bundle: Bundle, key: String): IapTracking? {
        @Suppress("DEPRECATION")
        return bundle.getParcelable<IapTracking>(key)
    }

    // A null value arrives as the decoded null marker
    override fun parseValue(value: String): IapTracking? {
        // A non-marker string goes to the converter, and a result of another type throws
        // ClassCastException.
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as IapTracking
    }

    override fun put(bundle: Bundle, key: String, value: IapTracking?) {
        bundle.putParcelable(key, value)
    }

    // A null value is written as the URL-encoded null marker
    fun encodeValue(value: IapTracking?): String {
        return if (value == null) "%02null%03"
        else UrlCodec.encodeUri(stringSerializer.toRouteString(value))
    }
}
