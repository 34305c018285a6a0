package podcast2

/**
 * Implementers supply a non-null id; the label may be null.
 */
interface Labeled {
    val label : String?
    val id : String
}
