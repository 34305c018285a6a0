/*
 * Passes keyword and debug settings through to the settings store. Reads come back as store flows,
 * and writes go straight to the store. isDebugMode reflects the web-debugging setting, while
 * toggleDebugMode writes a separate enabled flag.
 */
package app.bannerad2

import androidx.lifecycle.viewModelScope
import app.bannerad.AdSettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class IqdViewModelImpl(
    private val bannerAdModule: AdSettingsStore,
) : IqdViewModel() {
    override val keywords: StateFlow<List<String?>> = bannerAdModule.getKeywords()

    // -------------------------------------------------------------------------
    // Keywords
    // -------------------------------------------------------------------------
    override fun setKeywords(commaSeparatedKeywords: String) {
        bannerAdModule.saveIqdKeywords(commaSeparatedKeywords)
    }

    private val debugMode: StateFlow<Boolean> = bannerAdModule.getIqdEnabledFlow()
    override val isDebugMode: Flow<Boolean> = bannerAdModule.getWebDebuggingEnabled()

    // -------------------------------------------------------------------------
    // Debug / Developer Options
    // -------------------------------------------------------------------------
    override fun toggleDebugMode(kw: String) {
        viewModelScope.launch {
            // Any non-empty string enables the flag and an empty string disables it. The save runs
            // in viewModelScope.
            bannerAdModule.saveIqdEnabled(kw.isNotEmpty())
        }
    }

    override fun setDebugMode(isEnabled: Boolean) {
        bannerAdModule.saveWebDebuggingEnabled(isEnabled)
    }
}
