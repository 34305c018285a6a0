package provider

import publication.PublicationDateTime

/**
 * A JSON model that converts to a [PublicationDateTime].
 */
interface PublicationDateTimeProvider {
    fun toPublicationDateTime(): PublicationDateTime
}
