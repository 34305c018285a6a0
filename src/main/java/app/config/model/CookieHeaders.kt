/*
 * Expands a cookie setting into one cookie per domain, each sharing the same name, value and
 * attribute string.
 */
package app.config.model

fun CookieSetting.buildCookies(cookieValue: String): List<SzCookie> {
    return domains.map { domain ->
        val modifiedBaseUrl = if (isSecure && !domain.startsWith("https://")) {
            "https://$domain"
        } else {
            domain
        }
        val cookieString = buildString {
            append("$name=$cookieValue")
            if (isSecure) append("; Secure")
            if (isHttpOnly) append("; HttpOnly")
            sameSite?.let { append("; SameSite=$it") }
        }
        SzCookie(modifiedBaseUrl, cookieString)
    }
}
