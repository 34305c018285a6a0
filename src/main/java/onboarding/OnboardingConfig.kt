/*
 * Combines the onboarding notification and marketing settings into one remote-config subtype.
 * toApi builds the API model by handing each part to its own converter. The companion holds a
 * lazily built default in which every tracking value is empty and there are no images.
 */
package onboarding

import app.config2.RemoteConfig as BaseConfig
import app.content3.Tracking
import de.fenvatec.szapp.weltatra.data.model.onboarding.ApiOnboardingConfig

data class OnboardingConfig(
    internal val notification: Notification,
    internal val marketing: Marketing,
) : BaseConfig() {
    /**
     * Public, although both parts are internal, so outside callers only ever see the API model.
     */
    public fun toApi() = ApiOnboardingConfig(
        notification = notification.toApi(),
        marketing = marketing.toApi(),
    )

    companion object {
        // Lazily created default configuration with empty tracking and no marketing images
        private val serializer = lazy {
            // Creation is deferred until the lazy value is first read.
            OnboardingConfig(
                notification = Notification(
                    tracking = Tracking.EMPTY,
                ),
                marketing = Marketing(
                    marketingScreenImages = listOf(),
                    tracking = Tracking.EMPTY,
                    purchaseTracking = Tracking.EMPTY,
                ),
            )
        }
    }
}
