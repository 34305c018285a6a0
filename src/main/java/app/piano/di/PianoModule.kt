package app.piano.di

import analytics.Config as AnalyticsConfig
import app.analytics.piano.PianoTracker
import app.tracking4.TrackingBackend
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Piano Analytics: the tracker under the "piano" qualifier, with the remote config's experiments. */
object PianoModule {
    fun createModule(config: AnalyticsConfig): Module = module {
        single<TrackingBackend>(qualifier = named("piano")) { PianoTracker(androidContext(), config, get()) }
    }
}
