package app.bannerad2

import androidx.lifecycle.viewModelScope
import app.bannerad.AdSettingsStore
import uo.i_2
import xo.P_2
import xo.g_2

class IqdViewModelImpl(
    private val bannerAdModule: AdSettingsStore,
) : IqdViewModel() {
    override val keywords: P_2<List<String?>> = bannerAdModule.keywords

    // -------------------------------------------------------------------------
    // Keywords
    // -------------------------------------------------------------------------
    override fun setKeywords(commaSeparatedKeywords: String) {
        // The comma-separated string is passed on without being split.
        bannerAdModule.saveIqdKeywords(commaSeparatedKeywords)
    }

    private val debugMode: P_2<Boolean> = bannerAdModule.iqdEnabledFlow
    /**
     * isDebugMode follows the web debugging setting, which setDebugMode writes.
     */
    override val isDebugMode: g_2<Boolean> = bannerAdModule.webDebuggingEnabled

    // -------------------------------------------------------------------------
    // Debug / Developer Options
    // -------------------------------------------------------------------------
    override fun toggleDebugMode(kw: String) {
        // Saves IQD as enabled for a non-empty kw and disabled for an empty one. The save is
        // launched in viewModelScope.
        i_2.d(viewModelScope) {
            bannerAdModule.saveIqdEnabled(kw.isNotEmpty())
        }
    }

    override fun setDebugMode(isEnabled: Boolean) {
        // This runs on the caller's thread, whereas toggleDebugMode saves inside a coroutine.
        bannerAdModule.saveWebDebuggingEnabled(isEnabled)
    }
}
