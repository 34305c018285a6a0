package podcast2

/**
 * Implementers must supply both label and id as non-null strings.
 */
interface Labeled {
    val label : String
    val id : String
}
