/*
 * Registers a Koin module that builds the onboarding, welcome, consent-loading, push and
 * marketing-campaign view models around one shared OnboardingController singleton. Each definition
 * hands its scope to a private AppModule extension factory, which resolves the dependencies with
 * get and calls the constructor. Koin creates singles lazily on first lookup, so the order of
 * declaration here does not decide the order of creation.
 */
package app.di9

import app.config.model.BuildMetadata
import app.consent.ConsentManager
import pay.PayModule as ImageSource
import app.login.AuthSession
import app.onboarding.OnboardingStatus
import app.onboarding.OnboardingStatusImpl
import app.onboarding.consent.ConsentLoadingViewModel
import app.settings.SettingsModule
import app.settings.push.PushSettingsRepository
import app.support.UpdateStateChecker
import app.toast.ToastShower
import app.tracking4.TrackingManager
import welcome2.WelcomeViewModel
import consent.step.OnboardingViewModel
import onboarding.controller.OnboardingController
import onboarding3.MarketingCampaignViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import pay.purchase.PurchaseStateHandler
import pushnotifications.PushViewModel
import weltatra.WeltaTraModule

object AppModule {
    val module: Module = module {
        // OnboardingStatus provider (Singleton)
        single<OnboardingStatus> { defineOverviewSource(this, it) }
        // The type is inferred from the factory's return type, so the single is bound as
        // OnboardingController, the key every factory below looks up.
        single { defineTopicRepository(this, it) }
        single { defineGateway(this, it) }
        // viewModel definitions give each ViewModel owner its own instance. Only the
        // OnboardingController, UpdateStateChecker and OnboardingStatus singletons are shared
        // between them.
        viewModel { defineTopicEditModel(this, it) }
        viewModel { defineSubscriptionModel(this, it) }
        viewModel { defineFollowedModel(this, it) }
        viewModel { defineFeedModel(this, it) }
        viewModel { defineTopicsModel(this, it) }
    }
}

/**
 * Wraps the same controller singleton the view models use, so status reads and onboarding actions
 * act on one instance.
 */
private fun AppModule.defineOverviewSource(scope: Scope, params: ParametersHolder): OnboardingStatus =
    OnboardingStatusImpl(scope.get<OnboardingController>())

/**
 * androidContext() only works when a context was registered at Koin startup, otherwise resolution
 * throws.
 */
private fun AppModule.defineGateway(scope: Scope, params: ParametersHolder): UpdateStateChecker =
    UpdateStateChecker(scope.androidContext())

/**
 * SettingsModule must be defined in another loaded module, otherwise get throws and this singleton
 * fails on first lookup.
 */
private fun AppModule.defineTopicRepository(scope: Scope, params: ParametersHolder): OnboardingController =
    OnboardingController(scope.get<SettingsModule>(), scope.get<UpdateStateChecker>())

private fun AppModule.defineTopicEditModel(scope: Scope, params: ParametersHolder): OnboardingViewModel =
    OnboardingViewModel(
        scope.get<OnboardingController>(),
        scope.get<ConsentManager>(),
        scope.get<AuthSession>(),
        scope.get<SettingsModule>(),
        scope.get<WeltaTraModule>()
    )

/**
 * isDebugBuild is copied as a plain Boolean when the view model is built.
 */
private fun AppModule.defineSubscriptionModel(scope: Scope, params: ParametersHolder): WelcomeViewModel =
    WelcomeViewModel(
        scope.get<OnboardingController>(),
        scope.get<ConsentManager>(),
        scope.get<BuildMetadata>().isDebugBuild
    )

private fun AppModule.defineFollowedModel(scope: Scope, params: ParametersHolder): ConsentLoadingViewModel =
    ConsentLoadingViewModel(
        scope.get<OnboardingController>(),
        scope.get<ConsentManager>()
    )

private fun AppModule.defineFeedModel(scope: Scope, params: ParametersHolder): PushViewModel {
    // Dependencies are resolved in this order before construction
    val controller = scope.get<OnboardingController>()
    val trackingManager = scope.get<TrackingManager>()
    val pushSettingsRepository = scope.get<PushSettingsRepository>()
    val config = scope.get<WeltaTraModule>()
    // Arguments are passed in a different order than they were resolved: trackingManager goes
    // last.
    return PushViewModel(
        controller,
        pushSettingsRepository,
        config,
        trackingManager
    )
}

/**
 * ImageSource is the import alias for PayModule.
 */
private fun AppModule.defineTopicsModel(scope: Scope, params: ParametersHolder): MarketingCampaignViewModel {
    // Dependencies are resolved in this order before construction
    val controller = scope.get<OnboardingController>()
    val authSession = scope.get<AuthSession>()
    val purchaseStateHandler = scope.get<PurchaseStateHandler>()
    val config = scope.get<WeltaTraModule>()
    val toastShower = scope.get<ToastShower>()
    val trackingManager = scope.get<TrackingManager>()
    val imageSource = scope.get<ImageSource>()
    // The constructor order differs from the resolution order: toastShower comes before
    // imageSource, and config comes last.
    return MarketingCampaignViewModel(
        controller,
        authSession,
        purchaseStateHandler,
        toastShower,
        imageSource,
        trackingManager,
        config
    )
}
