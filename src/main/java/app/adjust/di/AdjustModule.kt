/*
 * Builds a Koin module that registers one tracking backend as a singleton under the "adjust"
 * qualifier. createModule wraps the private registration extension, which captures the given
 * config. When the singleton is first resolved, createAdjustTracker builds the backend from the
 * Android context, a push token handler from the same scope, and that config.
 */
package app.adjust.di

import app.adjust.api.AdjustConfig
import vj.AdjustModuleImpl
import app.tracking4.TrackingBackend
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AdjustModule {

    private fun Module.registerAdjustModule(config: AdjustConfig) {
        single(qualifier = named("adjust")) {
            createAdjustTracker(
                adjustConfig = config,
                scope = this,
                params = it,
            )
        }
    }

    fun createModule(config: AdjustConfig): Module {
        return module {
            registerAdjustModule(config)
        }
    }

    private fun createAdjustTracker(
        adjustConfig: AdjustConfig,
        scope: Scope,
        params: ParametersHolder,
    ): TrackingBackend {
        return AdjustModuleImpl(
            context = scope.androidContext(),
            pushTokenHandler = scope.get(),
            config = adjustConfig
        )
    }
}
