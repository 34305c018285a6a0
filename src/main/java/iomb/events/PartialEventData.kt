package iomb.events

/**
 * Partial data of an event: its category and comment.
 */
data class PartialEventData(
    val category: String?,
    val comment: String?
)
