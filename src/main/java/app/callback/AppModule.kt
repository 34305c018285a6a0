package app.callback

import app.clicks.domain.TrackClickUseCase
import app.clicks.repository.ClickRepository
import app.clicks.source.ClickSource
import app.publisher.TrackingPublisher
import app.publisher.impl.TrackingPublisherImpl
import app.settings.SettingsModule
import app.tracking.TrackingModuleImpl
import app.tracking4.TrackingManager
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * TRACKING LAYER — Koin module for click tracking.
 *
 * Provides:
 * - TrackingManager, built with the given config
 * - TrackingPublisher (created at start)
 * - ClickSource and ClickRepository
 * - TrackClickUseCase (factory)
 */
object TrackingModule {

    fun createModule(config: TrackingManager.Config) =

        module {
    single<TrackingManager> { TrackingModuleImpl(consentModule = get(), trackingSubModules = getAll(), settingsModule = get<SettingsModule>(), trackClickUseCase = get(), personalizationConsentProvider = get(), config = config) }

    // Built eagerly when Koin starts, so TrackingManager and its whole dependency chain are
    // resolved at startup instead of on first use.
    single<TrackingPublisher>(createdAtStart = true) { TrackingPublisherImpl(tracker = get()) }

    single { ClickSource(repo = get()) }

    single { ClickRepository(api = get()) }

            // Factory, so each injection gets a fresh TrackClickUseCase.
            factoryOf(::TrackClickUseCase)
        }
}
