package app.firebase.di

import analytics.FirebaseTracker
import analytics.FirebaseUserIdProvider
import app.config.BrandProductConfig
import app.tracking4.TrackingBackend
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tracking.UserIdProvider

/**
 * Firebase Analytics: the tracker (one of the TrackingBackends TrackingModuleImpl fans out to,
 * under the "firebase" qualifier) and the user id provider, on the app's FirebaseAnalytics.
 */
object FirebaseModule {
    fun createModule(config: BrandProductConfig): Module = module {
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single<TrackingBackend>(qualifier = named("firebase")) { FirebaseTracker(androidContext(), get(), config) }
        single<UserIdProvider> { FirebaseUserIdProvider(get()) }
    }
}
