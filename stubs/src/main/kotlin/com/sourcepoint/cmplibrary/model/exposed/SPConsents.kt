// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
// Consent data as the app reads it; StandInConsent holds the decision the stand-in reports.
package com.sourcepoint.cmplibrary.model.exposed

enum class ActionType { MSG_CANCEL, PM_DISMISS }

data class SPConsents(val gdpr: SPGDPRConsent? = null)

data class SPGDPRConsent(val consent: GDPRConsent)

data class GDPRPurposeGrants(val granted: Boolean = false, val purposeGrants: Map<String, Boolean> = emptyMap())

data class GDPRConsent(
    val uuid: String? = null,
    val euconsent: String = "",
    val grants: Map<String, GDPRPurposeGrants> = emptyMap(),
    val acceptedCategories: List<String>? = null,
    val consentStatus: ConsentStatus? = null,
) {
    data class ConsentStatus(val consentedAll: Boolean? = null)
}

/** The decision the stand-in reports: everything accepted, unless a test sets otherwise. */
object StandInConsent {
    @JvmStatic var acceptAll: Boolean = true
    @JvmStatic var uuid: String = "stand-in-consent"
    /** Vendor ids an accepting decision carries grants for (none unless a test names them). */
    @JvmStatic var grantedVendors: Set<String> = emptySet()
}
