/*
 * Value type wrapping a list of Carrier entries; equality compares the lists element by element.
 */
package app.state

internal data class Info(
    val carriers: List<Carrier>)
