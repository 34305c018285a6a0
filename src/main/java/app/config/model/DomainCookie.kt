package app.config.model

/**
 * One cookie of a CookieSetting for one domain: the URL it is set for and its Set-Cookie string
 * (CookieHeaders.kt builds it; the web view hands both to CookieManager.setCookie).
 */
data class DomainCookie(val url: String, val value: String)
