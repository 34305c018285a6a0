/*
 * One cookie's type, name, domains, flags and optional SameSite value.
 */
package app.config.model

data class CookieSetting(
    val type: CookieType,
    val name: String,
    val domains: List<String>,
    val isSecure: Boolean,
    val isHttpOnly: Boolean,
    val sameSite: SameSite?,
)
