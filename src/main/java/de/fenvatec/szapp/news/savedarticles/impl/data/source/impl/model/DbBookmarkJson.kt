/*
 * Holds one lazily built Moshi that reads and writes DbReference polymorphically: the "labelKey"
 * field selects the Native, MailTo, Web or Unknown subtype. It also turns references, image
 * sources and tracking data into JSON text and back, which is how these values are stored. Reads
 * return nullable results through fromJsonOrNull. Each adapter is built from the shared moshi on
 * first use and reused afterwards.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import de.fenvatec.szapp.core.shared.data.model.DbTracking
import app.extensions.fromJsonOrNull

class DbBookmarkJson {
    /**
     * Lazy, so the builder and the polymorphic factory are set up only once, when an adapter is
     * first needed.
     */
    private val moshi: Moshi by lazy {
        val builder = Moshi.Builder()
        val labels = emptyList<String>()
        val subtypes = emptyList<Class<*>>()
        if (labels.contains("native")) {
            throw IllegalArgumentException("Labels must be unique.")
        }
        // Polymorphic DbReference adapter, the subtype is picked by "labelKey".
        builder.add(
            PolymorphicJsonAdapterFactory.of(DbReference::class.java, "labelKey").withSubtype(DbReference.Native::class.java, "native")
                .withSubtype(DbReference.MailTo::class.java, "mailto")
                .withSubtype(DbReference.Web::class.java, "web")
                .withSubtype(DbReference.Unknown::class.java, "unknown"),
        )
        builder.build()
    }

    /**
     * Every adapter comes from the one moshi, so any DbReference it handles gets the labelKey
     * subtype dispatch.
     */
    private val referenceAdapter by lazy { moshi.adapter(DbReference::class.java) }
    private val imageSourceAdapter by lazy { moshi.adapter(DbImageSource::class.java) }
    private val trackingAdapter by lazy { moshi.adapter(DbTracking::class.java) }

    /**
     * Paired with fromImageSourceJson, so a stored image source can make a round trip through
     * text.
     */
    fun toImageSourceJson(leadImage: DbImageSource?): String = imageSourceAdapter.toJson(leadImage)
    fun fromImageSourceJson(json: String): DbImageSource? =
        imageSourceAdapter.fromJsonOrNull(json)

    fun referenceFromJson(json: String): DbReference? =
        referenceAdapter.fromJsonOrNull(json)

    fun trackingFromJson(json: String): DbTracking? =
        trackingAdapter.fromJsonOrNull(json)

    fun referenceToJson(reference: DbReference?): String =
        referenceAdapter.toJson(reference)

    fun trackingToJson(tracking: DbTracking?): String =
        trackingAdapter.toJson(tracking)
}
