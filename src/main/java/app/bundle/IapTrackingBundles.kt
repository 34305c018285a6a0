/*
 * Shared adapter instance wired to a Parcelable serializer for the IapTracking class.
 */
package app.bundle

import app.content3.IapTracking
import app.navargs.parcelable.DefaultParcelableNavTypeSerializer

object IapTrackingBundles {
    val adapter = IapTrackingBundleAdapter(DefaultParcelableNavTypeSerializer(IapTracking::class.java))
}
