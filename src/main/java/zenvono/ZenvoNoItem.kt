/*
 * Pairs a legacy string ID with a content reference that may be null.
 */
package zenvono

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class ZenvoNoItem(
    val legacyId: String,
    val reference: ContentReference?,
)
