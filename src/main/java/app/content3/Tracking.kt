/*
 * Parcelable group of per-service tracking maps, each of which may be null. EMPTY is the shared
 * value with all four maps unset.
 */
package app.content3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tracking(
    val firebase: TrackingMap?,
    val ivw: TrackingMap?,
    val kilkaya: TrackingMap?,
    val piano: TrackingMap?,
) : Parcelable {
    companion object {
        val EMPTY = Tracking(firebase = null, ivw = null, kilkaya = null, piano = null)
    }
}
