package publication

import java.util.Date

/**
 * A publication date as the article models carry it (see ApiPublicationDateTime).
 */
data class PublicationDateTime(
    val date: Date,
)
