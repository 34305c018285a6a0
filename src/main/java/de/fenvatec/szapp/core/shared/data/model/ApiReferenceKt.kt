package de.fenvatec.szapp.core.shared.data.model

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content2.toIapTracking

/**
 * Converts a [ContentReference] to an [ApiReference].
 */
fun ContentReference.toApiReference(): ApiReference = when (this) {
    is ContentReference.GenericReference -> ApiReference.Generic(type, contentType, uri)
    is ContentReference.MailToReference -> ApiReference.MailTo(type, href)
    is ContentReference.NativeReference -> ApiReference.Native(
        type,
        id,
        fallback?.toApiReference() as? ApiReference.Web
    )

    is ContentReference.WebReference.ExternalReference -> ApiReference.Web(
        type,
        null,
        href,
        false,
        null
    )

    is ContentReference.WebReference.InternalReference -> ApiReference.Web(
        type,
        id,
        href,
        true,
        iapTracking?.toIapTracking()
    )

    is ContentReference.BrowsableReference -> ApiReference.Browsable(type, id)
    is ContentReference.PlayableReference -> ApiReference.Playable(type, id)
    is ContentReference.MediaReference -> ApiReference.Media(type, id)
    is ContentReference.UnknownReference -> ApiReference.Native(type, "", null)
}
