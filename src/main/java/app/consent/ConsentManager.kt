/*
 * Defines the consent contract: callers observe consent as flows, drive the consent dialog, and
 * use suspending calls to check or request consent for a vendor.
 */
package app.consent

import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ConsentManager {

    val state: Flow<ConsentStatus2>

    fun showDialog()

    fun dismiss()

    fun reset()

    val consentGiven: Flow<Boolean>

    val consentRequired: Flow<Boolean>

    val consentChanges: StateFlow<Boolean>

    suspend fun hasConsent(vendor: Vendor): Boolean

    suspend fun requestConsent(vendor: app.embed2.Vendor)
}
