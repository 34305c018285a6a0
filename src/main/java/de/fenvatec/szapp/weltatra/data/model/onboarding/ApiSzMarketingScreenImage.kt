package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiImageSource
import onboarding.SzMarketingScreenImage

@JsonClass(
    generateAdapter = true,
)
class ApiSzMarketingScreenImage(
    val images: List<ApiImageSource>,
    val altText: String? = null,
) {
    /**
     * An empty source list gives an empty image list in the domain object. A null altText stays
     * null.
     */
    fun toDomain(): SzMarketingScreenImage =
        SzMarketingScreenImage(
            images = images.map { it.toDto() },
            altText = altText,
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSzMarketingScreenImage) return false

        if (images != other.images) return false
        if (altText != other.altText) return false

        return true
    }

    /**
     * A null altText contributes 0, so hashing never dereferences a null, and equal objects still
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = images.hashCode()
        result = 31 * result + (altText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ApiSzMarketingScreenImage(" +
            "images=$images, " +
            "altText=$altText" +
            ")"
}
