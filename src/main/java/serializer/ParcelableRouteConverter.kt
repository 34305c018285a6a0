package serializer

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.RouteConverter
import encoding2.UrlCodec

/**
 * Puts a Parcelable into a route as the Base64url form of its parcel, and reads it back with the
 * CREATOR of [parcelableClass].
 */
class ParcelableRouteConverter(private val parcelableClass: Class<out Parcelable>) : RouteConverter<Parcelable> {

    override fun toRouteString(value: Parcelable): String {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            return with(UrlCodec) { parcel.marshall().encodeBase64Url() }
        } finally {
            parcel.recycle()
        }
    }

    override fun fromRouteString(routeStr: String): Parcelable {
        val bytes = with(UrlCodec) { routeStr.decodeBase64Url() }
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = parcelableClass.getField("CREATOR").get(null) as Parcelable.Creator<Parcelable>
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
