/*
 * Link text paired with its target content reference and optional tracking data.
 */
package app.content3

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class TextLink(
    val text: String,
    val reference: ContentReference,
    val tracking: Tracking?,
)
