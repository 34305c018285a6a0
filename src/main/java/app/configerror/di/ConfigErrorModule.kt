package app.configerror.di

import app.forceupdate.ForceUpdateViewModel
import app.restart.viewmodel.Feed
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The config-error view models of the startup state machine (app.baseapp.ui.baseApp) are bound under
// these names in app/viewmodel/di/ViewModelModule.kt (config.ToggleSetting, config.ResourceToggleSetting).
const val appStartConfigMissingQualifier = "appStartConfigMissing"
const val mainScreenConfigMissingQualifier = "mainScreenConfigMissing"

/**
 * The force-update and restart dialogs' view models.
 */
val configErrorModule = module {
    factory { ForceUpdateViewModel(get()) }
    viewModel { Feed(get()) }
}
