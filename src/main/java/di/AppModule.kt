package di

// import app.api2.ApiClientFactory // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.auth.data.AuthTokenStore // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.content2.ApiJsonCodec // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.lifecycle.IntentHandler // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import push.FcmTokenProvider // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.push.NotificationChannelStore // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import push.PushRegistrationHandlerImpl // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.push.PushRegistrationRepository // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import push.PushRepositoryImpl // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.push.api.PushListener // pending: F1 — Push messaging (FCM receive, notification, token/registration)
import app.push.api.PushRepository
// import app.push2.NotificationSettingsDataSourceImpl // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.push2.PushRegistrationRepositoryImpl // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.push4.PushPreferenceController // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import app.settings.SettingsModule // pending: F1 — Push messaging (FCM receive, notification, token/registration)
import app.settings.push.PushSettingsRepository
import app.tracking4.TrackingManager
// import dialog.viewmodel.DialogViewModel // pending: F1 — Push messaging (FCM receive, notification, token/registration)
import org.koin.android.ext.koin.androidContext
// import org.koin.androidx.viewmodel.dsl.viewModel // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import org.koin.core.qualifier.named // pending: F1 — Push messaging (FCM receive, notification, token/registration)
import org.koin.core.module.Module
import org.koin.dsl.module
// import push.intent.PushIntentHandler // pending: F1 — Push messaging (FCM receive, notification, token/registration)
import push.intent.PushModuleImpl
// import remoteconfig.RemoteConfigModule // pending: F1 — Push messaging (FCM receive, notification, token/registration)
// import session.SessionHandler // pending: F1 — Push messaging (FCM receive, notification, token/registration)

object AppModule {

    private val appModule = module {
        // pending: F1 — Push messaging (FCM receive, notification, token/registration)
        // // Requests for DialogViewModel receive a PushPreferenceController.
        // viewModel<DialogViewModel> {
        //     PushPreferenceController(
        //         get<PushSettingsRepository>(),
        //         get<TrackingManager>()
        //     )
        // }

        // pending: F1 — Push messaging (FCM receive, notification, token/registration)
        // // One shared instance serves both PushSettingsRepository and PushListener.
        // single<PushRepository> {
        //     PushRepositoryImpl(
        //         get<AuthTokenStore>(),
        //         get<PushRegistrationRepository>(),
        //         get<NotificationChannelStore>(),
        //         get<SettingsModule>(),
        //         get<RemoteConfigModule>()
        //     )
        // }

        // pending: F1 — Push messaging (FCM receive, notification, token/registration)
        // single<PushRegistrationRepository> {
        //     PushRegistrationRepositoryImpl(get<ApiClientFactory>())
        // }

        // pending: F1 — Push messaging (FCM receive, notification, token/registration)
        // // Needs androidContext to be set when Koin starts.
        // single<NotificationChannelStore> {
        //     androidContext().let { NotificationSettingsDataSourceImpl(context = it) }
        // }

        single<PushSettingsRepository> {
            PushModuleImpl(
                context = androidContext(),
                pushRepository = get<PushRepository>(),
                trackingModule = get<TrackingManager>()
            )
        }

        // pending: F1 — Push messaging (FCM receive, notification, token/registration)
        // single<AuthTokenStore> {
        //     FcmTokenProvider()
        // }

        // pending: F1 — Push messaging (FCM receive, notification, token/registration)
        // // The qualifier separates this binding from other IntentHandler bindings; lookups must
        // // pass the same qualifier.
        // single<IntentHandler>(named<IntentHandler.IntentResult.Unhandled>()) {
        //     PushIntentHandler(
        //         get<SessionHandler>(),
        //         get<TrackingManager>(),
        //         get<ApiJsonCodec>()
        //     )
        // }

        // pending: F1 — Push messaging (FCM receive, notification, token/registration)
        // // createdAtStart builds the listener when Koin starts, so push registration is set up
        // // without any request; this also resolves PushRepository and its dependencies at startup.
        // single<PushListener>(createdAtStart = true) {
        //     PushRegistrationHandlerImpl(
        //         pushRepository = get<PushRepository>()
        //     )
        // }
    }

    val module: Module get() = appModule
}
