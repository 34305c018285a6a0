/*
 * A ViewModel holding settings and tracking dependencies, with no members of its own.
 */
package app.settings2

import androidx.lifecycle.ViewModel
import app.settings.SettingsModule
import app.tracking4.TrackingManager

class SettingsViewModel(
    private val settingsModule: SettingsModule,
    private val trackingModule: TrackingManager
) : ViewModel()
