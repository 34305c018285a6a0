/*
 * Carries a content id and optional tracking data through a Parcel using hand-written Parcelable
 * code. writeToParcel writes the id, then a 0/1 presence flag, then the tracking payload.
 * IapTrackingCreator reads these back in the same order.
 */
package app.content3

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class IapTracking(
    val contentId: String,
    val tracking: Tracking?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        // The flag is written before the payload so the reader knows whether to read one. A zero
        // flag means no bytes follow for tracking.
        tracking.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class IapTrackingCreator : Parcelable.Creator<IapTracking> {
        override fun createFromParcel(parcel: Parcel): IapTracking {
            return IapTracking(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<Tracking>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IapTracking?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks for
         * it.
         */
        @JvmField
        val CREATOR = IapTrackingCreator()
    }
}
