/*
 * Shared WebReference adapter, built with a Parcelable serializer bound to the WebReference class
 * for route conversion.
 */
package app.bundle

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.navargs.parcelable.DefaultParcelableNavTypeSerializer

object WebRefBundles {
    val adapter = WebRefBundleAdapter(
    DefaultParcelableNavTypeSerializer(ContentReference.WebReference::class.java))
}
