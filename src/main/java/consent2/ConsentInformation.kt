/*
 * An immutable data class holding a uuid, per-provider boolean flags, nested boolean maps keyed by
 * strings, and accepted vendor ids.
 */
package consent2

data class ConsentInformation(
    val uuid: String,
    val isFullConsent: Boolean,
    val isFirebaseConsented: Boolean,
    val isPianoConsented: Boolean,
    val isAdjustConsented: Boolean,
    val vendorPurposesMap: Map<String, Map<String, Boolean>>,
    val acceptedVendorIds: Set<String>,
    val isGoogleAdvertisingProductConsented: Boolean,
    val isTaboolaConsented: Boolean
) {
    companion object

    /**
     * Computed on each read: uuid "" yields "no_id", while "abc" is returned unchanged.
     */
    val uuidOrNoId: String
        get() = if (uuid.isEmpty()) "no_id" else uuid
}
