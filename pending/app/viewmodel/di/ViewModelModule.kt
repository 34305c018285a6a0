package app.viewmodel.di

import app.ui2.ErrorViewModel
import config.ResourceToggleSetting
import config.ToggleSetting
import config.di.resourceToggleSettingQualifier
import config.di.toggleSettingQualifier
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ViewModelModule {

    /**
     * Both bindings have the type ErrorViewModel, so callers must use the matching named
     * qualifier. Each request creates a new instance.
     */
    val module: Module = module {
        factory<ErrorViewModel>(named(toggleSettingQualifier)) {
            ToggleSetting(
                configModule = get()
            )
        }
        factory<ErrorViewModel>(named(resourceToggleSettingQualifier)) {
            ResourceToggleSetting(
                configModule = get()
            )
        }
    }
}
