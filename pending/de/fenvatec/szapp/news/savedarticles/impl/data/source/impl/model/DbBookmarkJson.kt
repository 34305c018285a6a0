package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import Ea.M_2
import Ea.P_2
import Fa.e_2
import bookmarks.Bookmark
import bookmarks.Holder
import de.fenvatec.szapp.core.shared.data.model.DbTracking
import extensions.fromJsonOrNull

internal class DbBookmarkJson {
    /**
     * Built once on first use, and every adapter below shares this instance.
     */
    private val moshi: P_2 by lazy {
        val builder = M_2()
        // "native" is appended as a label with Native as its subtype, so a label list that already
        // held it would break uniqueness.
        val labels = emptyList<String>()
        val subtypes = emptyList<Class<*>>()
        if (labels.contains("native")) {
            throw IllegalArgumentException("Labels must be unique.")
        }
        // Polymorphic DbReference adapter, the subtype is picked by "labelKey".
        builder.a(
            e_2(DbReference::class.java, "labelKey", labels + "native", subtypes + DbReference.Native::class.java, null)
                .b(DbReference.MailTo::class.java, "mailto")
                .b(DbReference.Web::class.java, "web")
                .b(DbReference.Unknown::class.java, "unknown"),
        )
        P_2(builder)
    }

    /**
     * Each adapter is created on first use, and that first use also builds the moshi instance
     * above.
     */
    private val bookmarkAdapter by lazy { moshi.a(Bookmark::class.java) }
    private val holderAdapter by lazy { moshi.a(Holder::class.java) }
    private val referenceAdapter by lazy { moshi.a(DbReference::class.java) }
    private val imageSourceAdapter by lazy { moshi.a(DbImageSource::class.java) }
    private val trackingAdapter by lazy { moshi.a(DbTracking::class.java) }

    fun toImageSourceJson(leadImage: DbImageSource?): String = imageSourceAdapter.i(leadImage)
    fun fromImageSourceJson(json: String): DbImageSource? =
        imageSourceAdapter.fromJsonOrNull(json)

    fun referenceFromJson(json: String): DbReference? =
        referenceAdapter.fromJsonOrNull(json)

    fun trackingFromJson(json: String): DbTracking? =
        trackingAdapter.fromJsonOrNull(json)

    /**
     * Goes through the polymorphic DbReference adapter registered above, so the "labelKey" field
     * selects the subtype.
     */
    fun referenceToJson(reference: DbReference?): String =
        referenceAdapter.i(reference)

    fun trackingToJson(tracking: DbTracking?): String =
        trackingAdapter.i(tracking)
}
