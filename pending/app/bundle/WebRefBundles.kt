package app.bundle

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import serializer.ParcelableRouteConverter

/**
 * Shared instance whose converter is bound to the WebReference class.
 */
val webRefBundleAdapter = WebRefBundleAdapter(
    ParcelableRouteConverter(ContentReference.WebReference::class.java))
