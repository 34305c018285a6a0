package app.di7

import C8.h_2
import app.ads.control.AdsSuppressionListener
import app.ads.impl.AdsSuppressionListenerImpl
import i9.u_2
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin Module für Service-Dependencies
 *
 * Registriert:
 * - u_2
 * - AdsSuppressionListener
 */
object ServiceModules {

    /**
     * u_2 and the ads listener are singletons, so every injection point shares one instance.
     */
    val module: Module = module {

        // u_2 Singleton
        single<u_2> {
            // The u_2 instance is not built here; it is fetched from h_2.c() by class.
            h_2.c().b(u_2::class.java)
        }

        // AdsSuppressionListener
        single<AdsSuppressionListener> {
            // All three dependencies come from other modules and are resolved when the listener is
            // first requested.
            AdsSuppressionListenerImpl(
                authService = get(),
                trackingManager = get(),
                consentManager = get()
            )
        }
    }
}
