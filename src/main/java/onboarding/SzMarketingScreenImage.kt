/*
 * Describes one marketing screen image as a list of image sources plus optional alt text, and
 * converts it to the API model.
 */
package onboarding

import app.content3.ImageSource
import de.fenvatec.szapp.weltatra.data.model.onboarding.ApiSzMarketingScreenImage

data class SzMarketingScreenImage internal constructor(
    val images: List<ImageSource>,
    val altText: String?,
) {
    /**
     * Each source is converted one by one and alt text passes through unchanged, including null.
     */
    fun toApi() = ApiSzMarketingScreenImage(
        images = images.map { it.toApiImageSource() },
        altText = altText,
    )

    companion object {
        // A fallback with a single 1200 by 675 source and no alt text.
        private val DEFAULT = SzMarketingScreenImage(
            images = listOf(ImageSource(href = "https://www.news.example/image/img.1.5257600/1200x675?v=1619710000", width = 1200, height = 675)),
            altText = null,
        )
    }
}
