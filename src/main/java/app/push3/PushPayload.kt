package app.push3

import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

/**
 * Push payload for message.
 *
 * @param pushChannelIds Push channel IDs for sending the message to.
 * @param title Push title for displaying. Can be null.
 * @param message Push message for displaying.
 * @param imageUrl Push image for displaying.
 * @param reference Optional content reference
 * @param tracking Optional tracking information
 */
data class PushPayload(
    val pushChannelIds: List<Long>,
    val title: String?,
    val message: String,
    val imageUrl: String?,
    val reference: ContentReference?,
    val tracking: Tracking?,
)
