package app.bundle

import android.os.Bundle
import android.os.Parcelable
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import encoding2.UrlCodec
import app.navigation5.BundleArgParser
import app.navigation5.RouteConverter

class WebRefBundleAdapter(
    private val stringSerializer: RouteConverter<Parcelable>,
) : BundleArgParser<ContentReference.WebReference>() {

    override fun get(bundle: Bundle, key: String): ContentReference.WebReference? {
        // The untyped overload is deprecated. Nothing checks that the stored value is a
        // WebReference.
        @Suppress("DEPRECATION")
        return bundle.getParcelable<ContentReference.WebReference>(key)
    }

    // A null value arrives as the decoded null marker
    override fun parseValue(value: String): ContentReference.WebReference? {
        // An exact match with the decoded marker means null. A value that converts to another type
        // fails the cast with ClassCastException.
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as ContentReference.WebReference
    }

    override fun put(bundle: Bundle, key: String, value: ContentReference.WebReference?) {
        bundle.putParcelable(key, value)
    }

    // A null value is written as the URL-encoded null marker
    fun encodeValue(value: ContentReference.WebReference?): String {
        // Percent-encoding the control characters lets the marker pass through URI encoding and
        // decode back to what parseValue expects.
        return if (value == null) "%02null%03"
        else UrlCodec.encodeUri(stringSerializer.toRouteString(value))
    }
}
