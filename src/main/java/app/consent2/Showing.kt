/*
 * A ConsentState that is not an outcome, so awaitResult waits past it with no time limit.
 */
package app.consent2

data object Showing: ConsentState
