/*
 * Keeps the banner ad settings as preferences in SettingsModule. The IQD flag and the keyword list
 * become state flows in the app scope that start at once, so buildAdRequest can read their current
 * values without suspending and pass them to AdRequestProvider. A second IQD flag lives only in
 * memory and is changed at runtime. Construction starts MobileAds initialization and a collector
 * that applies each web debugging value to WebView.
 */
package app.bannerad

import android.content.Context
import app.ads.AdConfig
import app.pausing.AppCoroutineScope
import app.prefs.types.BooleanPref
import app.prefs.types.StringPref
import app.settings.SettingsModule
import bannerad.provider.AdRequestProvider
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.initialization.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Stores the banner ad settings and builds ad requests from them.
 */
class BannerAdModule(
    context: Context,
    private val settingsModule: SettingsModule,
    private val adRequestProvider: AdRequestProvider,
    private val scope: AppCoroutineScope = AppCoroutineScope()
): AdSettingsStore {

    /**
     * Starts false on every construction and changes only through setIqdEnabledState or the
     * MutableStateFlow returned by getIqdEnabledState.
     */
    private val iqdEnabledState = MutableStateFlow<Boolean>(false)
    /**
     * Reads false until the stored preference first arrives.
     */
    private val iqdEnabledFlow: StateFlow<Boolean> = settingsModule
        .observePrefWithDefault(BooleanPref("key.iqd_enabled"), false)
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * An empty preference splits to [""], not to an empty list; emptyList() is seen only before
     * the first emission.
     */
    private val keywords: StateFlow<List<String>> = KeywordListFlow(
        settingsModule.observePrefWithDefault(StringPref("key.iqd_keywords"), "")
    )
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    private val webDebuggingEnabled: Flow<Boolean> = settingsModule
        .observePrefWithDefault(BooleanPref("key.web_debugging_enabled"), false)

    /**
     * Runs after the property initializers above, so the flows already exist when the collector
     * starts.
     */
    init {
        // Registers with the ads SDK and starts its initialization unless it is already running or done.
        MobileAds.initialize(context) { status -> onInitialized(status) }

        listenToWebDebuggingChanges()
    }

    private fun listenToWebDebuggingChanges() {
        // Passes each value to WebView.setWebContentsDebuggingEnabled for as long as the scope is
        // active.
        scope.launchMain {

            val webDebuggingChanges = getWebDebuggingEnabled()

            webDebuggingChanges.collect(WebDebuggingToggle)
        }
    }

    override fun saveWebDebuggingEnabled(isEnabled: Boolean) {
        settingsModule.storePref(BooleanPref("key.web_debugging_enabled"), isEnabled)
    }
    override fun getWebDebuggingEnabled(): Flow<Boolean> = webDebuggingEnabled

    override fun getIqdEnabledState(): MutableStateFlow<Boolean> = iqdEnabledState
    override fun getKeywords(): StateFlow<List<String>> = keywords
    override fun saveIqdKeywords(commaSeparatedKeywords: String) {
        settingsModule.storePref(StringPref("key.iqd_keywords"), commaSeparatedKeywords)
    }
    override fun saveIqdEnabled(isEnabled: Boolean) {
        settingsModule.storePref(BooleanPref("key.iqd_enabled"), isEnabled)
    }

    /**
     * Uses current snapshots, so a request built before the first emissions gets false and an
     * empty keyword list.
     */
    override fun buildAdRequest(ad: AdConfig): AdManagerAdRequest {
        return adRequestProvider.createAdRequest(
            ad = ad,
            testTargetingEnabled = getIqdEnabledState().value,
            iqdDebugEnabled = getIqdEnabledFlow().value,
            iqdKeywordsList = getKeywords().value
        )
    }

    override fun setIqdEnabledState(isEnabled: Boolean) {
       getIqdEnabledState().value = isEnabled
    }
    override fun getIqdEnabledFlow(): StateFlow<Boolean> = iqdEnabledFlow

    companion object {
        @JvmStatic
        fun onInitialized(status: InitializationStatus) {
            onInitializationComplete(status)
        }

        // Nothing is done once the ads SDK reports its initialization status.
        private fun onInitializationComplete(status: InitializationStatus) {
        }
    }
}
