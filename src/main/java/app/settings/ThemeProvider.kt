/*
 * Exposes the stored theme choice, its resolved dark-mode state and a setter.
 */
package app.settings

import app.prefs.types.ThemeMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ThemeProvider {
    fun setTheme(theme: ThemeMode)
    val darkModeFlow: StateFlow<Boolean>
    val themeFlow: Flow<ThemeMode>
}
