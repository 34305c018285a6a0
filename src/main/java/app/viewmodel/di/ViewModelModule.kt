/*
 * Builds a Koin module that binds ErrorViewModel twice, each under its own named qualifier, so a
 * caller picks ToggleSetting or ResourceToggleSetting by name; each binding is a factory, giving a
 * new instance per lookup with weltaTraModule resolved from the graph.
 */
package app.viewmodel.di

import app.ui2.ErrorViewModel
import config.ResourceToggleSetting
import config.ToggleSetting
import app.configerror.di.mainScreenConfigMissingQualifier as resourceToggleSettingQualifier
import app.configerror.di.appStartConfigMissingQualifier as toggleSettingQualifier
import envconfig.EnvConfig
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ViewModelModule {

    fun createModule(config: EnvConfig): Module = module {
        factory<ErrorViewModel>(named(toggleSettingQualifier)) {
            ToggleSetting(
                weltaTraModule = get()
            )
        }
        factory<ErrorViewModel>(named(resourceToggleSettingQualifier)) {
            ResourceToggleSetting(
                weltaTraModule = get()
            )
        }
    }
}
