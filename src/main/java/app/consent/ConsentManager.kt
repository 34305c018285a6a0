package app.consent

import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ConsentManager {

    fun getState(): Flow<ConsentStatus2>

    fun showDialog()

    fun dismiss()

    fun reset()

    fun getConsentGiven(): Flow<Boolean>

    fun getConsentRequired(): Flow<Boolean>

    /**
     * Unlike the other getters this is a StateFlow, so a current value is always readable without
     * collecting.
     */
    fun getConsentChanges(): StateFlow<Boolean>

    suspend fun hasConsent(vendor: Vendor): Boolean

    suspend fun requestConsent(vendor: Vendor)
}
