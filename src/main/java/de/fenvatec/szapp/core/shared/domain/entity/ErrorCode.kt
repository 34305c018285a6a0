/*
 * Lists known error identifiers and looks one up from a string.
 */
package de.fenvatec.szapp.core.shared.domain.entity

enum class ErrorCode(val errorString: String) {
    InvalidRequiredParameters("InvalidRequiredParameters"),
    InvalidSubscriptionToken("InvalidSubscriptionToken"),
    InvalidAccessToken("InvalidAccessToken"),
    AccessTokenMissing("AccessTokenMissing"),
    IapListMissing("IapListMissing"),
    ProvideAtLeastOneRequestBodyProperty("ProvideAtLeastOneRequestBodyProperty"),
    SubscriptionTokenBasedOnInvalidAccessToken("SubscriptionTokenBasedOnInvalidAccessToken");

    companion object {
        /**
         * Matches on the enum name rather than errorString, and the match is case-sensitive:
         * "InvalidAccessToken" finds an entry, while "invalidAccessToken" or null gives null.
         */
        fun fromString(string: String?): ErrorCode? = entries.find { it.name == string }
    }
}
