/*
 * Pairs a display text with the content reference it points to.
 */
package app.config.model

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class Offers(
    val text: String,
    val reference: ContentReference,
)
