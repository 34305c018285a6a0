/*
 * Sealed base for the states an API call can report over time.
 */
package app.content3

sealed interface ApiState<out T>
