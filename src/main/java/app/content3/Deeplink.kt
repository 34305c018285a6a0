/*
 * Pairs a content reference with optional user properties, which may be null.
 */
package app.content3

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class Deeplink(
    val reference: ContentReference,
    val userProperties: Map<String, Any>?
)
