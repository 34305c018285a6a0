/*
 * Derives an id for a content group: the native reference id when one exists, otherwise a new
 * random UUID.
 */
package app.content.page

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import java.util.UUID

/**
 * Other group types and non-native references get a different UUID on every call, so their ids are
 * not stable.
 */
fun ContentGroup.resolveId(): String = when (this) {
                is BaseTeaserPage -> (pageReference as? ContentReference.NativeReference)?.id
                is TeaserGroup -> (titleReference as? ContentReference.NativeReference)?.id
                else -> null
        } ?: UUID.randomUUID().toString()
