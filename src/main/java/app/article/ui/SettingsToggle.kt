/*
 * Contract for an on/off setting exposed as a StateFlow with a setter.
 */
package app.article.ui

import kotlinx.coroutines.flow.StateFlow

interface SettingsToggle {
    val enabled: StateFlow<Boolean>

    fun setEnabled(enable: Boolean)
}
