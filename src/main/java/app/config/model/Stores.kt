/*
 * Holds the Google store reference. The companion lazily builds one shared default whose reference
 * is a native reference named unknown.
 */
package app.config.model

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class Stores(
    val google: ContentReference,
) {
    companion object {
        private fun createDefault() = Stores(
            google = ContentReference.NativeReference("unknown", "", null),
        )

        private val lazyDefault = lazy { createDefault() }

        val instance get() = lazyDefault.value
    }
}
