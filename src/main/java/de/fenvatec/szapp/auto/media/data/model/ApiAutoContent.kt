/*
 * Holds Auto content as read from JSON: a list of ApiFallback items plus optional tracking. domain
 * builds a new AutoContent on every access by calling toContent on each item and keeping a null
 * tracking as null.
 */
package de.fenvatec.szapp.auto.media.data.model

import auto.AutoContent
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
data class ApiAutoContent(
    val items: List<ApiFallback>,
    val tracking: ApiTracking?,
) {
    val domain: AutoContent
        get() = AutoContent(
            items = items.map { it.toContent() },
            tracking = tracking?.toTracking()
        )
}
