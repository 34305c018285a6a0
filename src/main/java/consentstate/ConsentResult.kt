package consentstate

/**
 * What one consent request of SourcePointController ended with.
 */
sealed class ConsentResult {
    data object Success : ConsentResult()
    data object Cancelled : ConsentResult()
    data object Dismissed : ConsentResult()
    data class Failure(val error: Throwable) : ConsentResult()
}
