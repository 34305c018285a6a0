/*
 * Subscription token types; parse upper-cases its input, so "ast" gives AST, and any unmatched
 * name yields UNKNOWN.
 */
package app.account

enum class SubscriptionTokenType {
    AST, TAC, UNKNOWN;

    companion object {
        fun parse(value: String): SubscriptionTokenType {
            return try {
                valueOf(value.uppercase())
            } catch (ignore: Exception) {
                UNKNOWN
            }
        }
    }
}
