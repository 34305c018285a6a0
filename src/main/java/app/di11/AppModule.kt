/*
 * Builds a Koin module that registers one PianoComposerModule singleton, made from the given
 * config plus a Context, FlagFlows, TrackingManager and AuthSession taken from the Koin scope.
 * Those four must be declared somewhere in the graph, or resolution fails when the singleton is
 * first requested.
 */
package app.di11

import android.content.Context
import app.feature.flags.FlagFlows
import app.login.AuthSession
import app.tracking4.TrackingManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import piano.composer.PianoComposerModule
import piano.composer.PianoComposerModuleImpl

object AppModule {

    fun createModule(config: PianoComposerModule.Config) = module {
        // The lambda's receiver is the definition's Scope, and it holds any parameters given at
        // resolution time.
        single { createComponent(config, this, it) }
    }

    private fun createComponent(
        config: PianoComposerModule.Config,
        scope: Scope,
        it: ParametersHolder
    ): PianoComposerModule {
        return PianoComposerModuleImpl(
            context = scope.get<Context>(),
            config = config,
            personalizationConsentProvider = scope.get<FlagFlows>(),
            trackingModule = scope.get<TrackingManager>(),
            loginModule = scope.get<AuthSession>()
        )
    }
}
