/*
 * Lists the banner ad settings: web debugging and IQD flags and keywords exposed as flows, methods
 * to change them, and a way to build an ad request from an AdConfig.
 */
package app.bannerad

import app.ads.AdConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AdSettingsStore {

    fun getWebDebuggingEnabled(): Flow<Boolean>
    fun saveWebDebuggingEnabled(isEnabled: Boolean)
    fun saveIqdEnabled(isEnabled: Boolean)
    fun getKeywords(): StateFlow<List<String>>
    fun getIqdEnabledState(): Flow<Boolean>
    fun saveIqdKeywords(commaSeparatedKeywords: String)
    fun buildAdRequest(ad: AdConfig): com.google.android.gms.ads.admanager.AdManagerAdRequest
    fun setIqdEnabledState(isEnabled: Boolean)
    fun getIqdEnabledFlow(): StateFlow<Boolean>
}
