/*
 * Describes a playable content item with its parent id, display text, reference, optional duration
 * and optional tracking data.
 */
package auto

import app.content3.ContentItem
import app.content3.Tracking

data class AutoPlayable(
    val parentId: String,
    val title: String,
    val subTitle: String?,
    val image: String?,
    val group: String?,
    val reference: AutoReference,
    val duration: Int?,
    val tracking: Tracking?,
) : ContentItem
