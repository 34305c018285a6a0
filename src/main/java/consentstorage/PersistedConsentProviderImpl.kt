package consentstorage

import android.content.Context
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.util.SpUtils

/**
 * Reads the GDPR consent that the consent library stored on this device.
 */
class PersistedConsentProviderImpl(private val context: Context) : PersistedConsentProvider {
    override fun get(): GDPRConsent? = SpUtils.userConsents(context).gdpr?.consent
}
