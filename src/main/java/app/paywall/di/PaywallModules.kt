/*
 * Builds the Koin module for the paywall and purchase feature, after first registering the paywall
 * JSON adapter with the given type registry. Two data sources (Play Billing and local settings)
 * feed a single BillingRepository. Offer actions, the offer stream, the paywall-params use case
 * and the interactor all read from that repository. The purchase view model combines the shared
 * state handler with those offer objects and tracking. Singles are created once and shared.
 * Factories produce a new instance on every resolution, and the paywall web view also needs
 * caller-supplied parameters.
 */
package app.paywall.di

import android.content.Context
import billing.BillingRepository
import app.pay.data.OfferRepositoryImpl
import datasource.LocalPurchaseDataSource
import datasource.PlayBillingDataSource
import app.lifecycle.ActivityTracker
import pay.local.LocalPurchaseDataSourceImpl
import pay.local.PlayBillingDataSourceImpl
import app.login.AuthSession
import offers.OffersInteractor
import offers.OffersInteractorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import paywall.Paywall
import pay.presentation.PurchaseStateViewModel
import pay.presentation.PurchaseStateViewModelImpl
import pay.purchase.PurchaseStateHandler
import pay.purchase.PurchaseStateHandlerImpl
import app.webview.OffersRedirector
import app.webview.OffersRedirectorImpl
import app.serialization.TypeRegistry
import app.settings.SettingsModule
import app.tracking4.TrackingManager
import app.paywall.GetPaywallParamsUseCase
import app.paywall.OfferActions
import app.paywall.OfferStreamProvider
import app.paywall.webview.PaywallWebView
import app.paywall.webview.PaywallWebViewImpl
import de.fenvatec.szapp.pay.PayModuleImpl
import pay.PayModule

object PaywallModules {

    /**
     * Each call builds a new Module, and nothing here can be resolved until the caller loads it
     * into Koin.
     */
    fun createModuleDefinition(typeRegistry: TypeRegistry): Module {
        // Ensure Moshi adapter is registered before module creation
        typeRegistry.registerPaywallJsonAdapter()
        return module {
            registerDependencies(this)
        }
    }

    /**
     * Declaration order inside this block does not matter. Koin runs each get() only when a
     * definition is first instantiated, so a single may depend on one declared further down.
     */
    private fun registerDependencies(module: Module) {
        with(module) {
            // The interactor is a single but asks for OfferStreamProvider, which is a factory. It
            // therefore keeps its own stream provider, created when the interactor is first
            // resolved.
            single {
                buildInteractor(
                    scope = this,
                    params = it,
                )
            }

            single {
                buildPaymentRepository(
                    scope = this,
                    params = it,
                )
            }

            single {
                buildPriceRepository(
                    scope = this,
                    params = it,
                )
            }

            // There is one BillingRepository for the app, and every offer-related factory below
            // shares it.
            single {
                buildGateway(
                    scope = this,
                    params = it,
                )
            }

            // The pay module reads its purchases from the shared BillingRepository.
            single<PayModule> { PayModuleImpl(billingRepository = get(), lifecycleOwner = get()) }

            // Every view model instance shares this single purchase-state handler, so purchase
            // state outlives any one screen.
            single {
                buildPaymentState(
                    scope = this,
                    params = it,
                )
            }

            // Each resolution gets a new OfferActions, but they all wrap the same
            // BillingRepository.
            factory {
                buildUseCase(
                    scope = this,
                    params = it,
                )
            }

            factory {
                buildRouter(
                    scope = this,
                    params = it,
                )
            }

            factory {
                buildFlow(
                    scope = this,
                    params = it,
                )
            }

            // The paywall web view's redirect rule (the general config's overrideWebViewOffers); nothing else binds it.
            single<OffersRedirector> { OffersRedirectorImpl(weltaTraModule = get()) }

            // This factory cannot be resolved without parameters (see buildController). Each call
            // creates a separate web view wrapper.
            factory {
                buildController(
                    scope = this,
                    params = it,
                )
            }

            // Each resolution gives a new view model, but the state handler inside it is the
            // shared single.
            factory {
                buildViewModel(
                    scope = this,
                    params = it,
                )
            }
        }
    }

    private fun buildInteractor(
        scope: Scope,
        params: ParametersHolder,
    ): OffersInteractor {
        val gateway = scope.get<BillingRepository>()
        val router = scope.get<OfferStreamProvider>()
        return OffersInteractorImpl(
            gateway = gateway,
            router = router,
        )
    }

    private fun buildPaymentRepository(
        scope: Scope,
        params: ParametersHolder,
    ): PlayBillingDataSource {
        // androidContext() only works if the application Context was given to Koin at startup.
        // Otherwise resolving the data source fails.
        val context = scope.androidContext()
        val activityTracker = scope.get<ActivityTracker>()
        return PlayBillingDataSourceImpl(
            context = context,
            currentActivityProvider = activityTracker,
        )
    }

    private fun buildPriceRepository(
        scope: Scope,
        params: ParametersHolder,
    ): LocalPurchaseDataSource {
        // SettingsModule, ActivityTracker, AuthSession, TrackingManager and the PayModule's
        // lifecycle owner are not declared in this module. These definitions only resolve when the
        // module is loaded together with modules that provide them.
        val settingsStorage = scope.get<SettingsModule>()
        return LocalPurchaseDataSourceImpl(
            settings = settingsStorage,
        )
    }

    private fun buildGateway(
        scope: Scope,
        params: ParametersHolder,
    ): BillingRepository {
        val paymentRepository = scope.get<PlayBillingDataSource>()
        val priceRepository = scope.get<LocalPurchaseDataSource>()
        // The Play Billing source is passed in as paymentRepository and the local settings source
        // as priceRepository. Both are the singles defined above.
        return OfferRepositoryImpl(
            paymentRepository = paymentRepository,
            priceRepository = priceRepository,
        )
    }

    private fun buildPaymentState(
        scope: Scope,
        params: ParametersHolder,
    ): PurchaseStateHandler {
        // The handler takes no dependencies, so its state starts empty and is filled only through
        // calls made by its users.
        return PurchaseStateHandlerImpl()
    }

    private fun buildUseCase(
        scope: Scope,
        params: ParametersHolder,
    ): OfferActions {
        val gateway = scope.get<BillingRepository>()
        return OfferActions(
            offerRepository = gateway,
        )
    }

    private fun buildRouter(
        scope: Scope,
        params: ParametersHolder,
    ): OfferStreamProvider {
        val gateway = scope.get<BillingRepository>()
        return OfferStreamProvider(
            offerRepository = gateway,
        )
    }

    private fun buildFlow(
        scope: Scope,
        params: ParametersHolder,
    ): GetPaywallParamsUseCase {
        val gateway = scope.get<BillingRepository>()
        val sessionProvider = scope.get<AuthSession>()
        return GetPaywallParamsUseCase(
            offerRepository = gateway,
            loginModule = sessionProvider,
        )
    }

    private fun buildController(
        scope: Scope,
        params: ParametersHolder,
    ): PaywallWebView {
        // The parameters are positional: the caller must pass a Context first and a Paywall
        // second, for example parametersOf(context, paywall). A missing element or one of the
        // wrong type makes resolution fail.
        val context = params.elementAt<Context>(0, Context::class)
        val settingsView = params.elementAt<Paywall>(1, Paywall::class)
        val redirector = scope.get<OffersRedirector>()
        return PaywallWebViewImpl(
            context = context,
            paywall = settingsView,
            webViewOffersRedirector = redirector,
        )
    }

    private fun buildViewModel(
        scope: Scope,
        params: ParametersHolder,
    ): PurchaseStateViewModel {
        val paymentState = scope.get<PurchaseStateHandler>()
        val actions = scope.get<OfferActions>()
        val router = scope.get<OfferStreamProvider>()
        val trackingManager = scope.get<TrackingManager>()
        // The arguments are positional, in the order handler, actions, stream provider, tracking
        // manager. Reordering the constructor's parameters would need this call to change too.
        return PurchaseStateViewModelImpl(paymentState, actions, router, trackingManager)
    }

}
