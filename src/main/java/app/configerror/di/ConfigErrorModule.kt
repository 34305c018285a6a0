package app.configerror.di

import app.configerror.ConfigMissingViewModel
import app.forceupdate.ForceUpdateViewModel
import app.ui2.ErrorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import weltatra.WeltaTraModule

const val appStartConfigMissingQualifier = "appStartConfigMissing"
const val mainScreenConfigMissingQualifier = "mainScreenConfigMissing"

/**
 * The config-error screens of the startup state machine (app.baseapp.ui.baseApp) and the
 * force-update dialog.
 */
val configErrorModule = module {
    // The app-start groups are the five behind isMainScreenConfigLoading.
    viewModel<ErrorViewModel>(named(appStartConfigMissingQualifier)) {
        val config = get<WeltaTraModule>()
        ConfigMissingViewModel(config.isMainScreenConfigLoading(), config::refreshMainScreenConfigs)
    }
    // The main screen needs the two navigation groups behind mainScreenLoadingOverride.
    viewModel<ErrorViewModel>(named(mainScreenConfigMissingQualifier)) {
        val config = get<WeltaTraModule>()
        ConfigMissingViewModel(config.mainScreenLoadingOverride(), config::refreshNavigationConfigs)
    }
    factory { ForceUpdateViewModel(get()) }
}
