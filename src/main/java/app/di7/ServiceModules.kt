package app.di7

import app.ads.control.AdsSuppressionListener
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import inappmessaging.impl.InAppMessagingModuleImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin Module für Service-Dependencies
 *
 * Registriert:
 * - FirebaseInAppMessaging
 * - AdsSuppressionListener
 */
object ServiceModules {

    /**
     * FirebaseInAppMessaging and the ads listener are singletons, so every injection point shares one instance.
     */
    val module: Module = module {

        // FirebaseInAppMessaging Singleton
        single<FirebaseInAppMessaging> {
            // The instance is not built here; it is the default Firebase app's component.
            FirebaseInAppMessaging.getInstance()
        }

        // AdsSuppressionListener
        single<AdsSuppressionListener> {
            // All three dependencies come from other modules and are resolved when the listener is
            // first requested.
            InAppMessagingModuleImpl(
                firebaseInAppMessaging = get(),
                trackingModule = get(),
                consentModule = get()
            )
        }
    }
}
