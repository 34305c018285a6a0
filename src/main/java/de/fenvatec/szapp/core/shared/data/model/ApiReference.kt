/*
 * Models the reference objects of the API as one data class per kind, each readable by Moshi
 * through its own adapter, and turns a parsed reference into the matching domain ContentReference.
 * Callers hold an ApiReference and call toContent. Each subclass builds its variant from its own
 * fields, and Native hands its optional fallback on to Web.toContent.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content2.ApiFallback

abstract class ApiReference : ApiFallback {
    /**
     * Declared abstract again so that every subclass must supply its own mapping instead of
     * inheriting one.
     */
    override abstract fun toContent(): ContentReference

    @JsonClass(generateAdapter = true)
    data class Browsable(
        val type: String,
        val id: String,
    ) : ApiReference() {
        /**
         * The type member is parsed but dropped here, as it also is in MailTo, Media and Playable;
         * only the id reaches the domain value.
         */
        override fun toContent() = ContentReference.BrowsableReference(id = id)
    }

    @JsonClass(generateAdapter = true)
    data class Generic(
        val type: String,
        val contentType: String? = null,
        val uri: String,
    ) : ApiReference() {
        override fun toContent() = ContentReference.GenericReference(
            type = type,
            contentType = contentType,
            uri = uri,
        )
    }

    @JsonClass(generateAdapter = true)
    data class MailTo(
        val type: String,
        val href: String,
    ) : ApiReference() {
        override fun toContent() = ContentReference.MailToReference(
            href = href,
        )
    }

    @JsonClass(generateAdapter = true)
    data class Media(
        val type: String,
        val id: String,
    ) : ApiReference() {
        override fun toContent() = ContentReference.MediaReference(id = id)
    }

    @JsonClass(generateAdapter = true)
    data class Native(
        val type: String,
        val id: String?,
        val fallback: Web?,
    ) : ApiReference() {
        /**
         * A null fallback stays null. Otherwise the fallback becomes an Internal or an External
         * reference according to its own isTrusted.
         */
        override fun toContent() = ContentReference.NativeReference(
            type = type,
            id = id,
            fallback = fallback?.toContent(),
        )
    }

    @JsonClass(generateAdapter = true)
    data class Playable(
        val type: String,
        val id: String,
    ) : ApiReference() {
        override fun toContent() = ContentReference.PlayableReference(id = id)
    }

    @JsonClass(generateAdapter = true)
    data class Web(
        val type: String,
        val id: String?,
        val href: String,
        val isTrusted: Boolean,
        val iapTracking: ApiIapTracking?,
    ) : ApiReference() {
        /**
         * isTrusted picks the variant. When true, href, id and the converted iapTracking are kept;
         * when false, only href is kept. So Web(id = "7", href = "h", isTrusted = false) becomes
         * ExternalReference(href = "h"), and the id is lost.
         */
        override fun toContent() = if (isTrusted) {
            ContentReference.WebReference.InternalReference(
                href = href,
                id = id,
                iapTracking = iapTracking?.toDto())
        } else {
            ContentReference.WebReference.ExternalReference(href = href)
        }
    }
}
