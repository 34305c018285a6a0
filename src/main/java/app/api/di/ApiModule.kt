package app.api.di

import app.tracking2.IolTrackingService
import app.tracking2.IombTrackingService
import measurement.ApiEndpointConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The audience measurement services for the configured offer: IOMB (events to the config's event
 * server) and IOL (the SZM session).
 */
object ApiModule {
    fun createModule(config: ApiEndpointConfig): Module = module {
        single { IombTrackingService(offerIdentifier = config.offerIdentifier, baseUrl = config.baseUrl) }
        single { IolTrackingService(androidContext(), config.offerIdentifier) }
    }
}
