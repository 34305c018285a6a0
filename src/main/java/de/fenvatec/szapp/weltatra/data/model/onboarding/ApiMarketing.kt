package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.toTracking
import onboarding.Marketing

@JsonClass(
    generateAdapter = true,
)
class ApiMarketing(
    val images: List<ApiSzMarketingScreenImage>,
    val tracking: ApiTracking,
    val purchaseTracking: ApiTracking,
) {
    /**
     * Builds a new domain object on every call. Nothing is cached, and the image list is mapped
     * element by element.
     */
    fun toDomain(): Marketing =
        Marketing(
            marketingScreenImages = images.map { it.toDomain() },
            tracking = tracking.toTracking(),
            purchaseTracking = purchaseTracking.toTracking(),
        )

    /**
     * Two instances are equal only when images, tracking and purchaseTracking are all equal. The
     * lists are compared element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiMarketing) return false

        if (images != other.images) return false
        if (tracking != other.tracking) return false
        if (purchaseTracking != other.purchaseTracking) return false

        return true
    }

    /**
     * Combines the three property hashes with the factor 31, in the same order as equals, so equal
     * objects produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = images.hashCode()
        result = 31 * result + tracking.hashCode()
        result = 31 * result + purchaseTracking.hashCode()
        return result
    }

    override fun toString(): String =
        "ApiMarketing(" +
            "images=$images, " +
            "tracking=$tracking, " +
            "purchaseTracking=$purchaseTracking" +
            ")"
}
