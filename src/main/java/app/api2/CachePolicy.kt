package app.api2

/**
 * The Cache-Control value a request is sent with (Retrofit writes @Header values with toString).
 */
class CachePolicy private constructor(private val value: String) {
    override fun toString(): String = value

    companion object {
        /** Skips the cached copy, e.g. for an explicit refresh. */
        val NO_CACHE = CachePolicy("no-cache")

        private val DEFAULT = CachePolicy("max-age=60")

        fun default(): CachePolicy = DEFAULT

        fun defaultPolicy(): CachePolicy = DEFAULT
    }
}
