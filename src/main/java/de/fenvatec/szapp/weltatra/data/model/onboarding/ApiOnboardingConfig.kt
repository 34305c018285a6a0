/*
 * Root JSON model of the onboarding configuration. It combines a notification part and a marketing
 * part and exposes them as a ConfigSource. Reading config converts both parts into an
 * OnboardingConfig. equals and hashCode cover both parts.
 */
package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import onboarding.OnboardingConfig

@JsonClass(generateAdapter = true)
class ApiOnboardingConfig(
    val notification: ApiNotification,
    val marketing: ApiMarketing,
) : ConfigSource {
    override val config: OnboardingConfig
        get() =
            OnboardingConfig(
                notification = notification.toDomain(),
                marketing = marketing.toDomain(),
            )

    /**
     * Equality delegates to the value-based equals of ApiNotification and ApiMarketing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiOnboardingConfig) return false

        if (notification != other.notification) return false
        if (marketing != other.marketing) return false

        return true
    }

    /**
     * Hashes notification first, then marketing with the factor 31, matching the fields used by
     * equals.
     */
    override fun hashCode(): Int {
        var result = notification.hashCode()
        result = 31 * result + marketing.hashCode()
        return result
    }

    override fun toString(): String =
        "ApiOnboardingConfig(" +
            "notification=$notification, " +
            "marketing=$marketing" +
            ")"
}
