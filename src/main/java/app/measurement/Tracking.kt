/*
 * Pairs an identified event with a flag that marks it as an auto event.
 */
package app.measurement

import app.state.IdentifiedState

public data class Tracking(public val iolEvent: IdentifiedState, public val isAutoEvent: Boolean)
