/*
 * A sealed hierarchy of three plain field-less objects plus Error, which alone carries a
 * Throwable; a `when` over it can be exhaustive.
 */
package consent2

sealed class ConsentRequestState {

    object Idle : ConsentRequestState()
    object Loading : ConsentRequestState()
    object Success : ConsentRequestState()
    data class Error(val error: Throwable) : ConsentRequestState()
}
