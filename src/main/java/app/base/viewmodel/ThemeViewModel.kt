/*
 * Abstract ViewModel contract that holds a ThemeMode, with separate calls to select a theme and to
 * apply it.
 */
package app.base.viewmodel

import androidx.lifecycle.ViewModel
import app.prefs.types.ThemeMode

abstract class ThemeViewModel : ViewModel(){
    abstract val theme: ThemeMode
    abstract fun selectTheme(theme: ThemeMode)
    abstract fun applyTheme()
}
