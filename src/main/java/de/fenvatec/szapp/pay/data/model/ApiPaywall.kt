/*
 * Holds a paywall entry read from JSON, with type defaulting to "paywall", and maps it to a
 * Paywall.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.util.UUID
import app.mapping2.TrackingMapper
import paywall.Paywall

@JsonClass(generateAdapter = true)
data class ApiPaywall(
    val type: String = "paywall",
    val contentId: String,
    val composer: ApiComposerData,
    val tracking: ApiTracking?,
) : ApiFallback {
    /**
     * Each call makes a new random UUID for id, so two calls on one object give different ids;
     * tracking is mapped only when present.
     */
    override fun toContent(): Paywall =
        Paywall(
            id = UUID.randomUUID().toString(),
            contentId = contentId,
            composerData = composer.toDomain(),
            tracking = tracking?.let { TrackingMapper.toTracking(it) },
        )
}
