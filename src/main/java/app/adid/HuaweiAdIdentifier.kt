/*
 * Reads the Huawei Mobile Services advertising info lazily, on first access to either property,
 * and answers both properties from that one cached result. If the lookup throws, the error is
 * logged and null is cached. The visitor id then stays null and limited ad tracking counts as
 * enabled.
 */
package app.adid

import android.content.Context
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import timber.log.Timber

/**
 * [AdIdentifier] backed by the Huawei Mobile Services advertising id.
 * The id is read once and then cached.
 */
public class HuaweiAdIdentifier(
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
