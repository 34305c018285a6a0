/*
 * Pairs a content id with optional tracking, taking both from IAP tracking when present.
 */
package paywall

import app.content3.IapTracking
import app.content3.Tracking

data class PaywallConfig(val contentId: String, val tracking: Tracking?) {

    companion object {

        /**
         * When iapTracking is null, contentId falls back to fallbackId and tracking is null.
         */
        fun create(iapTracking: IapTracking?, fallbackId: String): PaywallConfig {
            val contentId = iapTracking?.contentId ?: fallbackId
            val tracking = iapTracking?.tracking
            return PaywallConfig(contentId, tracking)
        }
    }

}
