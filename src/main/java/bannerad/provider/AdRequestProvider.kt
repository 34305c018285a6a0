/*
 * Declares how an Ad Manager request is built from an ad configuration, test-targeting and
 * debug-keyword switches.
 */
package bannerad.provider

import app.ads.AdConfig
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Interface to create ad requests
 */
interface AdRequestProvider {
    fun createAdRequest(
        ad: AdConfig,
        testTargetingEnabled: Boolean,
        iqdDebugEnabled: Boolean,
        iqdKeywordsList: List<String>
    ): AdManagerAdRequest
}
