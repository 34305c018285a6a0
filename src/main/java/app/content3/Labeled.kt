package app.content3

/**
 * Interface for domain objects that have a displayable label.
 */
interface Labeled {
    /** Display label for UI rendering */
    val label: String
}
