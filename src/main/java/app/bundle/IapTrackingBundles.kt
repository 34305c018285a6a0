package app.bundle

import app.content3.IapTracking
import serializer.ParcelableRouteConverter

/**
 * Shared instance whose converter is bound to the IapTracking class.
 */
object IapTrackingBundles {
    val adapter = IapTrackingBundleAdapter(ParcelableRouteConverter(IapTracking::class.java))
}
