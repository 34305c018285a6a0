/*
 * Holds the onboarding marketing content (screen images plus general and purchase tracking). toApi
 * builds the API model by converting each image and both tracking values.
 */
package onboarding

import app.content3.Tracking
import app.mapping2.toApiTracking
import de.fenvatec.szapp.weltatra.data.model.onboarding.ApiMarketing

data class Marketing internal constructor(
    val marketingScreenImages: List<SzMarketingScreenImage>,
    val tracking: Tracking,
    val purchaseTracking: Tracking,
) {
    /**
     * Image order is kept, because map converts each image in place.
     */
    fun toApi() = ApiMarketing(
        images = marketingScreenImages.map { it.toApi() },
        tracking = tracking.toApiTracking(),
        purchaseTracking = purchaseTracking.toApiTracking(),
    )
}
