package consentstorage

import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent

/**
 * The GDPR consent stored from an earlier session, or null when none is stored.
 */
interface PersistedConsentProvider {
    fun get(): GDPRConsent?
}
