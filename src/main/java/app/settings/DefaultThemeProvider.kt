/*
 * Works out whether the UI should be dark by combining the stored theme choice with the system
 * night mode. The theme choice is read as a string preference and mapped to ThemeMode. The
 * night-mode bit starts from the current configuration and is refreshed by a ComponentCallbacks
 * listener on each configuration change. setTheme stores the serialized choice, which reaches
 * darkModeFlow through observePref.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import app.pausing.AppCoroutineScope
import app.prefs.types.StringPref
import app.prefs.types.toThemeMode
import app.prefs.types.toThemeSetting
import app.prefs.types.ThemeMode
import app.prefs.types.ThemeSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DefaultThemeProvider(
    private val context: Context,
    private val settingsModule: SettingsModule,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : ThemeProvider {
    /**
     * Must be set before the init block registers the listener, and before darkModeFlow reads its
     * value as the initial state.
     */
    private val darkModeState = MutableStateFlow(isDarkMode(context.resources.configuration))
    private val systemThemeFlow: Flow<ThemeMode> = settingsModule.observePref(themeKey)
        .map { ThemeSetting.fromSerializedName(it).toThemeMode() }

    init {
        registerConfigListener()
    }

    override val themeFlow: Flow<ThemeMode> = systemThemeFlow
    /**
     * Starts from the current system night mode and is kept updated from creation, so readers
     * of value see the resolved state even with no active collector.
     */
    override val darkModeFlow: StateFlow<Boolean> = combine(themeFlow, darkModeState) { theme, systemDark ->
        when (theme) {
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
            // SYSTEM defers to the night bit so it follows the device setting; LIGHT and DARK
            // ignore that bit.
            ThemeMode.SYSTEM -> systemDark
        }
    }.stateIn(scope, SharingStarted.Eagerly, darkModeState.value)

    override fun setTheme(theme: ThemeMode) {
        settingsModule.storePref(themeKey, theme.toThemeSetting().serializedName)
    }

    /**
     * Masks the night bits of uiMode, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give
     * false.
     */
    private fun isDarkMode(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun registerConfigListener() {
        context.registerComponentCallbacks(
            ConfigChangeListener(::handleConfigChanged)
        )
    }

    private fun handleConfigChanged(configuration: Configuration) {
        updateDarkMode(configuration)
    }

    private fun updateDarkMode(configuration: Configuration) {
        darkModeState.value = isDarkMode(configuration)
    }

    companion object {
        private val themeKey = StringPref("theme")
    }
}
