/*
 * Koin wiring for push messaging, notification settings, session tracking and the dialog view
 * model. Koin builds each definition lazily on first lookup, so the order of declarations here
 * does not matter. Each get call resolves its type from whichever loaded module defines it, and a
 * missing definition fails only when the requesting object is first created. The push listener is
 * the one eager entry point: creating it at start pulls in the push repository and its whole
 * dependency chain.
 */
package di

import app.api2.ApiClientFactory
import app.auth.data.AuthTokenStore
import app.content2.ApiJsonCodec
import app.lifecycle.IntentHandler
import push.FcmTokenProvider
import app.push.NotificationChannelStore
import push.PushRegistrationHandlerImpl
import app.push.PushRegistrationRepository
import push.PushRepositoryImpl
import app.push.api.PushListener
import app.push.api.PushRepository
import notificationsettings.SystemNotificationSettingsDataSourceImpl as NotificationSettingsDataSourceImpl
import app.push2.PushRegistrationRepository as PushRegistrationRepositoryImpl
import app.push4.PushPreferenceController
import app.settings.SettingsModule
import app.settings.push.PushSettingsRepository
import app.tracking4.TrackingManager
import dialog.viewmodel.DialogViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.module.Module
import org.koin.dsl.module
import push.intent.PushIntentHandler
import push.intent.PushModuleImpl
import weltatra.WeltaTraModule as RemoteConfigModule
import app.session.SessionHandler

object AppModule {

    private val appModule = module {
        // A DialogViewModel lookup returns a PushPreferenceController built with the push settings
        // repository and tracking manager, and it is scoped to the requesting owner rather than
        // shared.
        viewModel<DialogViewModel> {
            PushPreferenceController(
                get<PushSettingsRepository>(),
                get<TrackingManager>()
            )
        }

        single<PushRepository> {
            PushRepositoryImpl(
                get<AuthTokenStore>(),
                get<PushRegistrationRepository>(),
                get<NotificationChannelStore>(),
                get<SettingsModule>(),
                get<RemoteConfigModule>()
            )
        }

        single<PushRegistrationRepository> {
            PushRegistrationRepositoryImpl(get<ApiClientFactory>())
        }

        single<NotificationChannelStore> {
            // androidContext() throws unless startKoin was given an Android context, so this and
            // the push settings definition depend on that setup.
            androidContext().let { NotificationSettingsDataSourceImpl(context = it) }
        }

        single<PushSettingsRepository> {
            PushModuleImpl(
                context = androidContext(),
                pushRepository = get<PushRepository>(),
                trackingModule = get<TrackingManager>()
            )
        }

        single<AuthTokenStore> {
            FcmTokenProvider()
        }

        // The session's traffic source (a push opened the app) is reported as the session-source user property.
        single<SessionHandler> {
            // The tracking manager is resolved once, when the session handler is first built, and
            // the lambda keeps that same instance.
            val trackingManager = get<TrackingManager>()
            SessionHandler { source -> trackingManager.trackUserProperty(source) }
        }

        // Registered under a qualifier, so any lookup must pass the same named qualifier; a plain
        // IntentHandler lookup will not find it.
        single<IntentHandler>(named<IntentHandler.IntentResult.Unhandled>()) {
            PushIntentHandler(
                get<SessionHandler>(),
                get<TrackingManager>(),
                get<ApiJsonCodec>()
            )
        }

        // createdAtStart builds this listener as soon as the module loads, which also builds
        // PushRepository, the token store, the registration repository and the channel store right
        // away.
        single<PushListener>(createdAtStart = true) {
            PushRegistrationHandlerImpl(
                pushRepository = get<PushRepository>()
            )
        }
    }

    /**
     * Returns the same module instance on every access.
     */
    val module: Module get() = appModule
}
