/*
 * Exposes the token as tacToken or astToken by type; UNKNOWN leaves both null.
 */
package app.account

data class SubscriptionToken(
    val token: String,
    val type: SubscriptionTokenType,
) {
    val tacToken: String? = if (type == SubscriptionTokenType.TAC) token else null
    val astToken: String? = if (type == SubscriptionTokenType.AST) token else null
}
