package app.network.identity

/**
 * The signed-in customer's id for the Customer-ID request header; null when there is none.
 */
interface CustomerIdProvider {
    fun customerId(): String?
}
