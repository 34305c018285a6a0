/*
 * Pairs a previous value with its replacement; either may be null.
 */
package app.state

internal data class Update(val oldValue: Any?, val newValue: Any?)
