/*
 * Boots the application. It builds the Koin container from the dependency registry, then takes
 * singletons from it to reset consent, clear the login session and start tracking. Finally it
 * subscribes to the theme provider's flows. Dark-mode changes are reported to tracking, and theme
 * changes become AppCompat night modes that apply to the whole process. Both subscriptions run in
 * one application-wide scope for as long as the process lives.
 */
package de.fenvatec.szapp.app

import analytics.event.OptInUserProperty
import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import app.consent.ConsentManager
import app.injection2.KoinSetup
import app.login.AuthSession
import app.json.adapters.DependencyModules
import app.prefs.types.ThemeMode
import app.settings.ThemeProvider
import app.tracking4.TrackingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoin

class SzApplication : Application() {
    
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other. The Main
     * dispatcher makes setDefaultNightMode run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    override fun onCreate() {
        super.onCreate()
        
        val registry = DependencyModules.registry()
        // Must run before every getKoin() lookup below, since those lookups need a started
        // container.
        KoinSetup.buildKoin(this, registry)
        
        getKoin().get<ConsentManager>().reset()
        
        getKoin().get<AuthSession>().clearSession()
        
        // init() runs before the dark-mode collector starts, so tracking is set up before the
        // first user property arrives.
        val trackingModule = (getKoin().get<TrackingManager>()).apply { init() }
        observeAndTrackDarkMode(trackingModule)
    }
    
    private fun observeAndTrackDarkMode(trackingModule: TrackingManager) {
        getKoin().get<ThemeProvider>().apply {
            darkModeFlow
                .onEach { isDark ->
                    trackingModule.trackUserProperty(
                        OptInUserProperty(
                            isDark
                        )
                    )
                }.launchIn(scope)
            
            // Example: ThemeMode.DARK maps to MODE_NIGHT_YES. The when covers only the three
            // ThemeMode values, so only these three constants reach applyNightMode from here.
            themeFlow
                .map { mode ->
                    when (mode) {
                        ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                        ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                        ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    }
                }
                .onEach { mode -> applyNightMode(mode) }
                .launchIn(scope)
        }
        
    }
    
    private fun applyNightMode(mode: Int) {
        val currentMode = AppCompatDelegate.getDefaultNightMode()
        // An unchanged mode is skipped, so repeated emissions of the same theme do not call
        // setDefaultNightMode again.
        if (currentMode != mode) {
            when (mode) {
                AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY,
                AppCompatDelegate.MODE_NIGHT_AUTO_TIME -> {
                    AppCompatDelegate.setDefaultNightMode(mode)
                }
                
                else -> {
                    // Any other int is only logged, and the default night mode is left as it was.
                    Log.d(
                        "AppCompatDelegate",
                        "setDefaultNightMode() called with an unknown mode"
                    )
                }
            }
            
        }
    }
}
