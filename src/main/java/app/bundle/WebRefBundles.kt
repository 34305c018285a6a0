package app.bundle

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import serializer.ParcelableRouteConverter

/**
 * Shared instance whose converter is bound to the WebReference class.
 */
object WebRefBundles {
    val adapter = WebRefBundleAdapter(
    ParcelableRouteConverter(ContentReference.WebReference::class.java))
}
