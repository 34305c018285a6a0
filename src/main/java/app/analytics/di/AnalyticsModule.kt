package app.analytics.di

import app.tracking2.IvwTrackingModule
import app.tracking4.TrackingBackend
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The IVW audience measurement tracker (IOMB and IOL) under the "ivw" qualifier. */
object AnalyticsModule {
    fun createModule(): Module = module {
        single<TrackingBackend>(qualifier = named("ivw")) { IvwTrackingModule(get(), get(), get()) }
    }
}
