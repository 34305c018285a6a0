package consent.gdpr

import app.config.model.SourcePointVendors
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import consent2.ConsentInformation
import java.util.UUID

/**
 * returns a set of vendors that the consent was given to
 */
public fun GDPRConsent.acceptedVendors(): Set<String> = grants
    .filterValues { vendor -> vendor.purposeGrants.all { purpose -> purpose.value } }
    .keys

/**
 * returns a map of vendor purpose grants, eg.
 *  "1234567" to [ "device_storage" to true, "personalise_content" to false ],
 *  "2345678" to [ "device_storage" to true, "personalise_content" to true ],
 *  "3456789" to [ "device_storage" to false, "personalise_content" to true ],
 */
public fun GDPRConsent.vendorToPurposesMap(): Map<String, Map<String, Boolean>> =
    grants
        .asSequence()
        .map { (vendorId, vendorGrants) -> vendorId to vendorGrants.purposeGrants }
        .toMap()

// Falls back to the granted flags of all vendors when no overall consent status is present
private val GDPRConsent.isConsentedToAll: Boolean get() =
    consentStatus?.consentedAll
        ?: grants.values.all { it.granted }

/**
 * A missing uuid is replaced by a fresh random one on every call, so repeated conversions yield
 * different ids. A vendor counts as accepted only when every purpose grant is true, and one with
 * no purposes counts as accepted. Optional vendors that are null never match, so their flags are
 * false.
 */
fun GDPRConsent.toVendorConsentState(spVendors: SourcePointVendors): ConsentInformation =
    ConsentInformation(
        uuid = uuid ?: UUID.randomUUID().toString(),
        isFullConsent = isConsentedToAll,
        isFirebaseConsented = acceptedVendors().contains(spVendors.firebase?.id),
        isPianoConsented = acceptedVendors().contains(spVendors.piano?.id),
        isAdjustConsented = acceptedVendors().contains(spVendors.adjust.id),
        vendorPurposesMap = vendorToPurposesMap(),
        acceptedVendorIds = acceptedVendors(),
        isGoogleAdvertisingProductConsented = acceptedVendors().contains(spVendors.googleAdvertisingProducts?.id),
        isTaboolaConsented = acceptedVendors().contains(spVendors.taboola?.id),
    )
