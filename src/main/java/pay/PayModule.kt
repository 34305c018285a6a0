package pay

/**
 * The payment module; told the consent layer's vendor ids before a consent message is shown.
 */
interface PayModule {
    fun setVendorIds(vendorIds: List<String>)
}
