/*
 * A sealed hierarchy of three field-less data objects plus Provided, the only case that carries
 * ConsentInformation; a `when` over it can be exhaustive.
 */
package consent2

sealed class ConsentStatus2 {

    data object Error : ConsentStatus2()
    data object Cancelled : ConsentStatus2()
    data object Unknown : ConsentStatus2()
    data class Provided(
        val information: ConsentInformation
    ) : ConsentStatus2()
}
