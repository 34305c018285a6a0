/*
 * Holds a cookie's url and value as plain strings.
 */
package app.config.model

data class SzCookie(
    val url: String,
    val value: String,
)
