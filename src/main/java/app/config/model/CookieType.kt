/*
 * Pairs each cookie kind with a short string value, including an UNKNOWN entry.
 */
package app.config.model

enum class CookieType(val value: String) {
    LOGIN_TOKEN("utp"),
    SUBSCRIPTION_TOKEN_TAC("tac"),
    SUBSCRIPTION_TOKEN_AST("ast"),
    CHANNEL("channel"),
    CXENSE("cxense"),
    UNKNOWN("unknown")
}
