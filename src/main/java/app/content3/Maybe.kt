/*
 * Optional value type: Just wraps a value, and None is one shared singleton for every T.
 */
package app.content3

sealed class Maybe<out T> {
    data class Just<out T>(val value: T) : Maybe<T>()
    data object None : Maybe<Nothing>()
}
