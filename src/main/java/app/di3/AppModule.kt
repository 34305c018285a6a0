/*
 * Builds a Koin module that registers app-wide singletons and view model factories for the
 * navigation, consent, login-error and top-bar screens. declareDependencies only lists the
 * bindings and hands construction to the Scope extension providers below. Those providers fill
 * constructor arguments with get() from the same container when an instance is first requested.
 * Any type requested with get() but not declared here must be registered in another module loaded
 * into the same Koin application, or creation fails at that moment.
 */
package app.di3

import app.bottomnav.SzAppViewModelImpl as AppViewModelImpl
import app.bottomnav.BottomNavigationViewModelImpl as BottomNavViewModelImpl
import app.bottomnav.ConsentStateViewModel as ConsentStateViewModelImpl
import app.bottomnav.HorizontalNavigationBarViewModelImpl
import app.bottomnav.LoginErrorViewModelImpl
import app.bottomnav.TopBarViewModelImpl
import app.base.BaseViewModel as AppViewModel
import presentation.BottomNavViewModel
import app.presentation.ConsentViewModel as ConsentStateViewModel
import app.presentation.HorizontalNavigationBarViewModel
import presentation.LoginErrorViewModel
import app.topbar.TopBarViewModel
import app.lifecycle.IntentHandler as LinkHandler
import helper.ExternalIntentHandler as IntentHandler
import helper.MessageNotifier as ToastNotifier
import intents.IntentHandler as IntentHandlerImpl
import intents.DeepLinkIntentHandler as LinkHandlerImpl
import intents.ToastNotifier as ToastNotifierImpl
import showkase.NoShowkaseIntentProvider
import showkase.ShowkaseIntentProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AppModule {

  // ----------------------------------------------------------------
  // Definitions
  // ----------------------------------------------------------------
  private fun Module.declareDependencies() {
    // A single definition yields one instance per Koin container, built lazily on the first
    // request and then reused.
    single<ToastNotifier> { provideToastNotifier() }

    single<IntentHandler> { provideIntentHandler() }

    // The IntentHandler's BlankIntent: no Showkase browser in this build.
    single<ShowkaseIntentProvider> { NoShowkaseIntentProvider() }

    // The link handler is bound under a qualifier derived from the Handled result type, so a plain
    // unqualified request for LinkHandler does not match this definition.
    single<LinkHandler>(named<LinkHandler.IntentResult.Handled>()) { provideLinkHandler() }

    // Each viewModel definition creates an instance per ViewModelStoreOwner, kept across
    // configuration changes instead of being shared app-wide.
    viewModel<AppViewModel> { provideAppViewModel() }

    viewModel<LoginErrorViewModel> { provideLoginErrorViewModel() }

    viewModel<ConsentStateViewModel> { provideConsentStateViewModel() }

    viewModel<BottomNavViewModel> { provideBottomNavViewModel() }

    viewModel<TopBarViewModel> { provideTopBarViewModel() }

    viewModel<HorizontalNavigationBarViewModel> { provideHorizontalNavigationBarViewModel() }
  }

  // ----------------------------------------------------------------
  // Providers
  // ----------------------------------------------------------------
  private fun Scope.provideToastNotifier(): ToastNotifier =
    ToastNotifierImpl(context = androidContext())

  private fun Scope.provideIntentHandler(): IntentHandler =
    IntentHandlerImpl(weltaTraModule = get(), activeActivityProvider = get(), shareIntentProvider = get(), showkaseIntentProvider = get(), themeProvider = get())

  private fun Scope.provideLinkHandler(): LinkHandler =
    LinkHandlerImpl(deeplinkRepository = get(), trackingModule = get())

  /**
   * intentHandlers uses getAll(), which collects every registered instance of the parameter's
   * element type, qualified or not, and yields an empty list when none exist.
   */
  private fun Scope.provideAppViewModel(): AppViewModel = AppViewModelImpl(
    weltaTraModule = get(),
    firebaseRemoteConfigModule = get(),
    consentModule = get(),
    trackingModule = get(),
    loginModule = get(),
    themeProvider = get(),
    inAppMessagingModule = get(),
    pushModule = get(),
    settingsModule = get(),
    intentHandlers = getAll(),
    onboardingModule = get(),
    buildMetadata = get(),
    migrationModule = get()
  )

  private fun Scope.provideLoginErrorViewModel(): LoginErrorViewModel =
    LoginErrorViewModelImpl(loginErrorDialogHandler = get(), loginModule = get())

  private fun Scope.provideConsentStateViewModel(): ConsentStateViewModel =
    ConsentStateViewModelImpl(consentModule = get())

  /**
   * The bottom-nav, top-bar and horizontal-bar view models each request
   * horizontalNavigationBarState; they see the same state object only if that type is registered
   * as a single.
   */
  private fun Scope.provideBottomNavViewModel(): BottomNavViewModel = BottomNavViewModelImpl(
    trackingModule = get(),
    scrollHandler = get(),
    webViewNavigationNotifier = get(),
    horizontalNavigationBarState = get(),
    weltaTraModule = get()
  )

  private fun Scope.provideTopBarViewModel(): TopBarViewModel = TopBarViewModelImpl(
    topBarNotifier = get(),
    trackingModule = get(),
    horizontalNavigationBarState = get(),
    webViewNavigationNotifier = get()
  )

  private fun Scope.provideHorizontalNavigationBarViewModel(): HorizontalNavigationBarViewModel =
    HorizontalNavigationBarViewModelImpl(
      horizontalNavigationBarState = get(),
      weltaTraModule = get(),
      trackingModule = get()
    )

  // ----------------------------------------------------------------
  // Initializer
  // ----------------------------------------------------------------
  val module: Module = module {
    // The module builder runs declareDependencies once when this object initializes, while each
    // provider lambda runs only when its type is resolved.
    declareDependencies()
  }
}
