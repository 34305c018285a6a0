/*
 * Reads the Google Play services advertising info only once, on first access to either property,
 * and serves both values from that cached result. A failed lookup is logged and cached as null.
 * After that the visitor id is null and limited ad tracking is reported as on, because null is not
 * equal to false.
 */
package app.adid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import timber.log.Timber

/**
 * [AdIdentifier] backed by the Google Play services advertising id.
 * The id is read once and then cached.
 */
class GmsAdIdentifier(
    private val context: Context
) : AdIdentifier {

    private val cachedInfo: AdvertisingId? by lazy {
        fetchAdvertisingInfo()
    }

    override val isLimitAdTrackingEnabled: Boolean
        get() = cachedInfo?.isLimitAdTrackingEnabled != false

    override val visitorId: String?
        get() = cachedInfo?.id

    fun fetchAdvertisingInfo(): AdvertisingId? =
        runCatching {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            adInfo.toAdvertisingId()
        }.onFailure {
            Timber.e(it)
        }.getOrNull()
}

private fun AdvertisingIdClient.Info.toAdvertisingId(): AdvertisingId {
    return AdvertisingId(id, isLimitAdTrackingEnabled)
}
