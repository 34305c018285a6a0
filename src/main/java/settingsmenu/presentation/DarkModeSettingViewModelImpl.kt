/*
 * Backs the dark-mode setting: it reads the stored theme once at construction, writes each
 * selection straight to ThemeProvider, and on apply sends an analytics event if the choice differs
 * from the starting theme.
 */
package settingsmenu.presentation

import analytics.event.SettingsDarkModeChangedEvent
import app.base.viewmodel.ThemeViewModel
import app.prefs.types.ThemeMode
import app.settings.ThemeProvider
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.Locale

class DarkModeSettingViewModelImpl(
    private val themeProvider: ThemeProvider,
    private val trackingModule: TrackingManager,
) : ThemeViewModel() {
    // Blocks until the currently stored theme has been read
    private val initialTheme = runBlocking {
        themeProvider.themeFlow.first()
    }
    override var theme: ThemeMode = initialTheme
    private val themes = ThemeMode.entries.toList()

    override fun selectTheme(theme: ThemeMode) {
        this.theme = theme
        themeProvider.setTheme(this.theme)
    }

    override fun applyTheme() {
        // Compares against the theme at construction, so picking dark and then reverting sends
        // nothing.
        if (theme != initialTheme) {
            trackingModule.trackEvent(SettingsDarkModeChangedEvent(theme.name.lowercase(Locale.getDefault())))
        }
    }
}
