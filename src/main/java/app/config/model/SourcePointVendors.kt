package app.config.model

data class SourcePointVendors(
    val firebase: SourcePointVendor?,
    val adjust: SourcePointVendor,
    val googleAnalytics: SourcePointVendor?,
    val piano: SourcePointVendor?,
    val ivw: SourcePointVendor?,
    val googleAdvertisingProducts: SourcePointVendor?,
    val taboola: SourcePointVendor?,
) {
    /**
     * All seven vendors are checked, and null ones are skipped. The list is fixed at
     * construction.
     */
    val restartRequiredNames = listOfNotNull(firebase, adjust, googleAnalytics, piano, ivw, googleAdvertisingProducts, taboola)
        .filter { it.restartRequired }
        .map { it.id }
}
