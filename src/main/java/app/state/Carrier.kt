/*
 * Value type holding one carrier name, with data-class equality, copy and toString.
 */
package app.state

internal data class Carrier(val name: String)
