package app.config.model

import com.squareup.moshi.Json

/**
 * Each constant carries its lower-case name in a Moshi @Json annotation.
 */
enum class SameSite {
    @Json(name = "none")
    NONE,

    @Json(name = "strict")
    STRICT,

    @Json(name = "lax")
    LAX,
}
