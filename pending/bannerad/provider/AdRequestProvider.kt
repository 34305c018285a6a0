package bannerad.provider

import app.ads.AdConfig
import w6.b_2

/**
 * Interface to create ad requests
 */
interface AdRequestProvider {
    /**
     * Builds one request from the ad's targeting entries and the given flags.
     */
    fun createAdRequest(
        ad: AdConfig,
        testTargetingEnabled: Boolean,
        iqdDebugEnabled: Boolean,
        iqdKeywordsList: List<String>
    ): b_2
}
