package app.di3

import app.bottomnav.AppViewModelImpl
import app.bottomnav.BottomNavViewModelImpl
import app.bottomnav.ConsentStateViewModelImpl
import app.bottomnav.HorizontalNavigationBarViewModelImpl
import app.bottomnav.LoginErrorViewModelImpl
import app.bottomnav.TopBarViewModelImpl
import app.bottomnav.viewmodel.AppViewModel
import app.bottomnav.viewmodel.BottomNavViewModel
import app.bottomnav.ConsentStateViewModel
import app.bottomnav.viewmodel.HorizontalNavigationBarViewModel
import app.bottomnav.viewmodel.LoginErrorViewModel
import app.bottomnav.viewmodel.TopBarViewModel
import app.links.LinkHandler
import intents.IntentHandler
import intents.ToastNotifier
import intents.impl.IntentHandlerImpl
import intents.impl.LinkHandlerImpl
import intents.impl.ToastNotifierImpl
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
    // Registered as a single, so every get<ToastNotifier>() in this container returns the same
    // instance.
    single<ToastNotifier> { provideToastNotifier() }

    single<IntentHandler> { provideIntentHandler() }

    // The qualifier keeps this definition distinct from other LinkHandler definitions. getAll() in
    // provideAppViewModel collects them into one list.
    single<LinkHandler>(named<LinkHandler.IntentResult.Handled>()) { provideLinkHandler() }

    // viewModel definitions give each ViewModelStoreOwner its own instance, and that instance
    // survives configuration changes. A single would be shared instead.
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

  /**
   * Each get() resolves by the constructor parameter's type. Any type missing from the loaded
   * modules fails only when this definition is first requested, not at startup.
   */
  private fun Scope.provideIntentHandler(): IntentHandler =
    IntentHandlerImpl(config = get(), themes = get(), shareFactory = get(), intentToast = get(), tracking = get())

  private fun Scope.provideLinkHandler(): LinkHandler =
    LinkHandlerImpl(pages = get(), tracking = get())

  /**
   * getAll() yields a list of every LinkHandler definition. The list is empty if none are
   * declared, so AppViewModelImpl receives no handlers rather than failing.
   */
  private fun Scope.provideAppViewModel(): AppViewModel = AppViewModelImpl(
    config = get(),
    errorHandler = get(),
    tracking = get(),
    consent = get(),
    intentToast = get(),
    onboarding = get(),
    remoteConfig = get(),
    scrollState = get(),
    linkHandlers = getAll(),
    migration = get(),
    theme = get(),
    pushSettings = get(),
    adsSuppression = get()
  )

  private fun Scope.provideLoginErrorViewModel(): LoginErrorViewModel =
    LoginErrorViewModelImpl(errorHandler = get())

  private fun Scope.provideConsentStateViewModel(): ConsentStateViewModel =
    ConsentStateViewModelImpl(consentRepository = get(), consent = get())

  private fun Scope.provideBottomNavViewModel(): BottomNavViewModel = BottomNavViewModelImpl(
    navigationController = get(),
    topBar = get(),
    hamburgerMenu = get(),
    bottomNavBar = get(),
    config = get()
  )

  private fun Scope.provideTopBarViewModel(): TopBarViewModel = TopBarViewModelImpl(
    topBarController = get(),
    tracking = get(),
    navigationBarViewModel = get(),
    hamburgerMenu = get()
  )

  private fun Scope.provideHorizontalNavigationBarViewModel(): HorizontalNavigationBarViewModel =
    HorizontalNavigationBarViewModelImpl(
      navigationBarViewModel = get(),
      config = get(),
      tracking = get()
    )

  // ----------------------------------------------------------------
  // Initializer
  // ----------------------------------------------------------------
  val module: Module = module {
    // Definitions are registered only when this module is loaded into a Koin application.
    declareDependencies()
  }
}
