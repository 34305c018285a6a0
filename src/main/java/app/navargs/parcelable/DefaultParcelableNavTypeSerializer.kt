/*
 * Turns a Parcelable into a route string and back. The string is the runtime class name, then an
 * @, then the URL-safe Base64 of the object's marshalled Parcel bytes. Decoding splits on @, finds
 * the Parcelable.Creator through the static CREATOR field and rebuilds the object from an
 * unmarshalled Parcel. When jClass is final, its own creator is used and the stored name is
 * ignored. Otherwise the stored name is loaded by reflection, so a subclass decodes as itself.
 */
package app.navargs.parcelable

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import app.navigation5.RouteConverter
import encoding2.UrlCodec
import java.lang.reflect.Modifier

class DefaultParcelableNavTypeSerializer(
        private val jClass: Class<out Parcelable>) : RouteConverter<Parcelable> {

    override fun fromRouteString(routeStr: String): Parcelable {
        val splitType = routeStr.split("@")
        // Any count of @ other than exactly one fails with IllegalArgumentException, for example
        // "a@b@c" splits into three parts.
        require(splitType.size == 2) { "Impossible to get Parcelable from $routeStr" }
        return decodeParcelable(splitType[1],
                if (jClass.isFinalClass) getParcelableCreator(jClass)
                else getParcelableCreator(loadClass(splitType[0])))
    }

    override fun toRouteString(value: Parcelable): String =
            "${value.javaClass.name}@${encodeParcelable(value)}"

    private fun encodeParcelable(parcelable: Parcelable): String {
        val parcel = Parcel.obtain()
        parcelable.writeToParcel(parcel, 0)
        // The bytes are read before recycle(), which hands the parcel back to the pool.
        val bytes = parcel.marshall()
        parcel.recycle()
        return with(UrlCodec) { bytes.encodeBase64Url() }
    }

    private fun <V> decodeParcelable(base64: String, creator: Parcelable.Creator<V>): V {
        val parcel = with(UrlCodec) { base64.decodeBase64Url() }.unmarshallParcel()
        val decoded = creator.createFromParcel(parcel)
        parcel.recycle()
        return decoded
    }

    private fun ByteArray.unmarshallParcel(): Parcel {
        val parcel = Parcel.obtain()
        parcel.unmarshall(this, 0, size)
        // unmarshall leaves the position at the end of the data, so it is reset to 0 before the
        // creator reads.
        parcel.setDataPosition(0)
        return parcel
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadClass(className: String): Class<out Parcelable> =
            Class.forName(className) as Class<out Parcelable>

    @Suppress("UNCHECKED_CAST")
    private fun <T> getParcelableCreator(parcelableCreator: Class<T>): Parcelable.Creator<T> =
            try {
                // getField finds only public fields, inherited ones included, and get(null) reads
                // the static value.
                parcelableCreator
                        .getField(DefaultParcelableNavTypeSerializer.CREATOR_FIELD)
                        .get(null) as Parcelable.Creator<T>
            } catch (e: Exception) {
                // A missing field, an access failure or a wrong type all surface as
                // BadParcelableException; the Throwable branch below keeps only the message.
                throw BadParcelableException(e)
            } catch (e: Throwable) {
                throw BadParcelableException(e.message)
            }

    /**
     * An interface never counts as final here, so it always takes the class-name path.
     */
    private val Class<out Parcelable>.isFinalClass: Boolean
        get() = !isInterface && Modifier.isFinal(modifiers)

    private companion object {
        const val CREATOR_FIELD = "CREATOR"
    }
}
