package app.bannerad

import android.content.Context
import android.os.RemoteException
import app.ads.AdConfig
import app.pausing.AppCoroutineScope
import app.prefs.types.BooleanPref
import app.prefs.types.StringPref
import app.settings.SettingsModule
import bannerad.provider.AdRequestProvider
import C6.E0_2
import C6.F0_2
import C6.G0_2
import C6.r_2
import G6.c_2
import G6.j_2
import com.google.android.gms.internal.ads.W9_2
import com.google.android.gms.internal.ads.a7_2
import com.google.android.gms.internal.ads.z7_2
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
     * Held only in memory and never persisted. It starts false on each construction.
     */
    private val iqdEnabledState = MutableStateFlow<Boolean>(false)
    /**
     * Reads false until the stored preference is first delivered.
     */
    private val iqdEnabledFlow: StateFlow<Boolean> = settingsModule
        .observePrefWithDefault(BooleanPref("key.iqd_enabled"), false)
        .stateIn(scope, SharingStarted.c(), false)

    /**
     * Empty until the stored keywords are first delivered.
     */
    private val keywords: StateFlow<List<String>> = KeywordListFlow(
        settingsModule.observePrefWithDefault(StringPref("key.iqd_keywords"), "")
    )
        .stateIn(
            scope = scope,
            started = SharingStarted.c(),
            initialValue = emptyList()
        )

    private val webDebuggingEnabled: Flow<Boolean> = settingsModule
        .observePrefWithDefault(BooleanPref("key.web_debugging_enabled"), false)

    init {
        // Registers with the ads SDK and starts its initialization unless it is already running or done.
        val initializationListener = InitializationListener()
        val adsManager = G0_2.e()
        var initializeNow = false
        // The check and the flag change share lock a, so only one caller starts initialization.
        // While c is set, the listener is queued. Once d is set, completion is handled at once.
        synchronized(adsManager.a) {
            if (adsManager.c) {
                adsManager.b.add(initializationListener)
            } else if (adsManager.d) {
                onInitializationComplete(adsManager.d())
            } else {
                adsManager.c = true
                adsManager.b.add(initializationListener)
                initializeNow = true
            }
        }
        if (initializeNow) {
            // This runs outside lock a, so other callers can queue listeners during
            // initialization.
            synchronized(adsManager.e) {
                try {
                    adsManager.c(context)
                    adsManager.f.h0(F0_2(adsManager, 0))
                    adsManager.f.x4(W9_2())
                } catch (e: RemoteException) {
                    j_2.j("MobileAdsSettingManager initialization failed", e)
                }
                a7_2.a(context)
                // Both background paths also need the same r_2 check. Otherwise initialization
                // blocks the constructing thread.
                if (z7_2.a.n() as Boolean && r_2.d.c.a(a7_2.za) as Boolean) {
                    j_2.d("Initializing on bg thread")
                    c_2.a.execute(E0_2(adsManager, context, 0))
                } else if (z7_2.b.n() as Boolean && r_2.d.c.a(a7_2.za) as Boolean) {
                    c_2.b.execute(E0_2(adsManager, context, 1))
                } else {
                    j_2.d("Initializing on calling thread")
                    adsManager.b(context)
                }
            }
        }

        // Collection starts at construction and lasts as long as the scope.
        listenToWebDebuggingChanges()
    }

    private fun listenToWebDebuggingChanges() {
        scope.launchMain {

            val webDebuggingChanges = getWebDebuggingEnabled()

            webDebuggingChanges.collect(WebDebuggingToggle)
        }
    }

    override fun saveWebDebuggingEnabled(isEnabled: Boolean) {
        settingsModule.storePref(BooleanPref("key.web_debugging_enabled"), isEnabled)
    }
    override fun getWebDebuggingEnabled(): Flow<Boolean> = webDebuggingEnabled

    /**
     * The return type is mutable, unlike the interface, so a holder of this class can write the
     * value directly.
     */
    override fun getIqdEnabledState(): MutableStateFlow<Boolean> = iqdEnabledState
    override fun getKeywords(): StateFlow<List<String>> = keywords
    override fun saveIqdKeywords(commaSeparatedKeywords: String) {
        settingsModule.storePref(StringPref("key.iqd_keywords"), commaSeparatedKeywords)
    }
    override fun saveIqdEnabled(isEnabled: Boolean) {
        settingsModule.storePref(BooleanPref("key.iqd_enabled"), isEnabled)
    }

    /**
     * Uses the current values. Before the preferences arrive, both flags are false and the keyword
     * list is empty.
     */
    override fun buildAdRequest(ad: AdConfig): w6.b_2 {
        return adRequestProvider.createAdRequest(
            adConfig = ad,
            isIqdEnabledFromState = getIqdEnabledState().value,
            isIqdEnabledFromFlow = getIqdEnabledFlow().value,
            keywords = getKeywords().value
        )
    }

    override fun setIqdEnabledState(isEnabled: Boolean) {
       getIqdEnabledState().value = isEnabled
    }
    override fun getIqdEnabledFlow(): StateFlow<Boolean> = iqdEnabledFlow

    companion object {
        /**
         * Lets Java code call this on the class itself.
         */
        @JvmStatic
        fun onInitialized(status: A6.a_2) {
            onInitializationComplete(status)
        }

        // Nothing is done once the ads SDK reports its initialization status.
        private fun onInitializationComplete(status: A6.a_2) {
        }
    }
}
