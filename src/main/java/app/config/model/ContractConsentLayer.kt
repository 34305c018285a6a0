/*
 * Carries the consent-layer settings: privacy manager ids, account and site numbers, property
 * name, vendor and purpose ids, and optional product ids. The companion lazily builds one shared
 * default with empty strings, zero numbers and an empty product map.
 */
package app.config.model

data class ContractConsentLayer(
    val privacyManagerId: String,
    val privacyManagerIdPurModel: String,
    val accountId: Int,
    val siteId: Int,
    val propertyName: String,
    val vendors: SourcePointVendors,
    val purposes: SourcePointPurposeIds,
    val productIds: Map<String, String>?,
) {
    companion object {
        /**
         * Of the seven default vendors, only the last has its flag set to true.
         */
        private fun createDefault() = ContractConsentLayer(
            privacyManagerId = "",
            privacyManagerIdPurModel = "",
            accountId = 0,
            siteId = 0,
            propertyName = "",
            vendors = SourcePointVendors(
                SourcePointVendor("", false),
                SourcePointVendor("", false),
                SourcePointVendor("", false),
                SourcePointVendor("", false),
                SourcePointVendor("", false),
                SourcePointVendor("", false),
                SourcePointVendor("", true)
            ),
            purposes = SourcePointPurposeIds("")
            ,
            productIds = emptyMap()
        )

        val default by lazy { createDefault() }

    }
}
