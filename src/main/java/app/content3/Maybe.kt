package app.content3

sealed class Maybe<out T> {
    /**
     * Just requires a non-null value, so absence is expressed only by None.
     */
    data class Just<out T : Any>(val value: T) : Maybe<T>()
    data object None : Maybe<Nothing>()
}
