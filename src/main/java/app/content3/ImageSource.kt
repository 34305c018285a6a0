/*
 * Describes one image by URL and pixel size. It can be converted to ApiImageSource or Rational and
 * passed through a Parcel. The Parcel layout is href, width, height, and ImageSourceCreator reads
 * the fields back in exactly that order.
 */
package app.content3

import android.os.Parcel
import android.os.Parcelable
import android.util.Rational
import de.fenvatec.szapp.core.shared.data.model.ApiImageSource

data class ImageSource(
    val href: String,
    val width: Int,
    val height: Int
) : Parcelable {

    /**
     * A zero height returns 1f instead of dividing. For example, 1600 by 900 gives about 1.78.
     */
    fun getAspectRatio() = if (height != 0) width.toFloat() / height else 1f

    fun toApiImageSource(): ApiImageSource = ApiImageSource(href, width, height)

    fun toRational(): Rational = Rational(width, height)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    class ImageSourceCreator : Parcelable.Creator<ImageSource> {
        /**
         * The two readInt calls must stay in write order, or width and height swap.
         */
        override fun createFromParcel(parcel: Parcel): ImageSource {
            return ImageSource(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageSource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static CREATOR field that Parcel needs in order to rebuild instances.
         */
        @JvmField
        val CREATOR = ImageSourceCreator()
    }
}
