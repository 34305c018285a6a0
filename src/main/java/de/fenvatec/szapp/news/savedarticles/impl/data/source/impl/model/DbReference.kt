package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import com.squareup.moshi.JsonClass

/**
 * Subclasses that do not override type get the constant passed here, for example Browsable always
 * reports browsableReference.
 */
sealed class DbReference(open val type: String) {
    @JsonClass(generateAdapter = true)
    data class MailTo(
        val href: String,
    ) : DbReference("mailToReference")

    @JsonClass(generateAdapter = true)
    class Unknown : DbReference("unknown")

    @JsonClass(generateAdapter = true)
    data class Web(
        val href: String,
        val id: String?,
        val isTrusted: Boolean,
    ) : DbReference("webReference")

    @JsonClass(generateAdapter = true)
    data class Native(
        override val type: String,
        val id: String?,
    ) : DbReference(type)

    @JsonClass(generateAdapter = true)
    data class Generic(
        override val type: String,
        val contentType: String? = null,
        val uri: String,
    ) : DbReference(type)

    @JsonClass(generateAdapter = true)
    data class Browsable(
        val id: String,
    ) : DbReference("browsableReference")

    @JsonClass(generateAdapter = true)
    data class Playable(
        val id: String,
    ) : DbReference("playableReference")

    @JsonClass(generateAdapter = true)
    data class Media(
        val id: String,
    ) : DbReference("mediaReference")

    /**
     * Web splits by isTrusted, for example Web(href, id, true) becomes InternalReference(href, id)
     * and Web(href, null, false) becomes ExternalReference(href).
     */
    fun toDomain(): ContentReference =
        when (this) {
            is Browsable -> ContentReference.BrowsableReference(id)
            is Generic -> ContentReference.GenericReference(type, contentType, uri)
            is MailTo -> ContentReference.MailToReference(href)
            is Media -> ContentReference.MediaReference(id)
            is Native -> ContentReference.NativeReference(type, id, null)
            is Playable -> ContentReference.PlayableReference(id)
            is Unknown -> ContentReference.UnknownReference
            is Web -> when (isTrusted) {
                true -> ContentReference.WebReference.InternalReference(href, id)
                false -> ContentReference.WebReference.ExternalReference(href)
            }
        }

    companion object {
        fun ContentReference.fromDomain(): DbReference =
            when (this) {
                is ContentReference.BrowsableReference -> Browsable(id)
                is ContentReference.GenericReference -> Generic(type, contentType, uri)
                is ContentReference.MailToReference -> MailTo(href)
                is ContentReference.MediaReference -> Media(id)
                is ContentReference.NativeReference -> Native(type, id)
                is ContentReference.PlayableReference -> Playable(id)
                is ContentReference.UnknownReference -> Unknown()
                is ContentReference.WebReference.ExternalReference -> Web(href, null, false)
                is ContentReference.WebReference.InternalReference -> Web(href, id, true)
            }
    }
}
