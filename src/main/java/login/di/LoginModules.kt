package login.di

import app.network.identity.CustomerIdProvider
import app.koin.resolveApplication
import app.login.AuthSession
import app.login.ErrorDialogHandler
import app.login.SubscriptionRepository as RetryStrategy
import app.purchase.RegisterPurchaseUseCase
import app.serialization.TypeRegistry
import login.CustomerIdProviderImpl
import login.RetryStrategyImpl
import login.controller.NetworkCacheController
import login.controller.UserStateController
import login.controller.UserStateControllerImpl
import login.controller2.AuthorizationCallback
import login.controller2.LoginHandler
import login.controller2.LoginStateController
import login.controller2.LoginStateControllerImpl
import login.data.LoginTokenProvider
import login.data.LoginTokenProviderImpl
import login.data.SubscriptionStore
import login.data.SubscriptionStoreImpl
import login.dialog.LoginErrorDialogHandlerImpl
import login.impl.LoginModuleImpl
import login.remote.RemoteRegisterPurchaseDataSource
import login.remote.RemoteSubscriptionDataSource
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import purchase.RegisterPurchaseRepository
import purchase.SubscriptionRepository

/**
 * Wiring for the login feature. Each public provideX delegates to the private createX that the
 * module uses, so both build the same object graph.
 */
object LoginModules {
    /**
     * Adapters are registered as soon as the module is created, before Koin resolves any binding
     * from it.
     */
    fun createModule(typeRegistry: TypeRegistry, config: AuthSession.Config): Module {
        typeRegistry.register()
        return module {
            provideLoginModule(config, this)
        }
    }

    /**
     * Declaration order here does not set construction order. Plain singles are built on first
     * lookup, and the createdAtStart ones are built when Koin starts.
     */
    private fun provideLoginModule(config: AuthSession.Config, module: Module) {
        // Untyped singles bind under the declared return type of their createX function. Changing
        // that return type changes the key that other get() calls resolve.
        module.single {
            createConfig(this, it)
        }
        module.single<SubscriptionRepository> {
            createSubscriptionApi(this, it)
        }
        module.single {
            createPurchaseManager(this, it)
        }
        module.single<RegisterPurchaseRepository> {
            createLoginRepository(this, it)
        }
        module.single<RemoteRegisterPurchaseDataSource> {
            createPurchaseRepository(this, it)
        }
        // This single RetryStrategy instance is shared by both remote data sources.
        module.single {
            createSessionStore(this, it)
        }
        module.single<AuthSession> {
            createLoginController(this, it)
        }
        // Eager. A binding missing from this instance's dependency chain fails at startup rather
        // than on first use.
        module.single<AuthorizationCallback>(createdAtStart = true) {
            createLoginFlow(this, it)
        }
        // This is the only binding that uses config, which the closure captures from createModule.
        // Being eager, it also forces AuthorizationCallback to be built.
        module.single<LoginHandler>(createdAtStart = true) {
            createLoginUseCase(config, this, it)
        }
        module.single<UserStateController> {
            createLoginSessionHandler(this, it)
        }
        module.single {
            createTokenStore(this, it)
        }
        module.single<LoginStateController> {
            createAuthGateway(this, it)
        }
        module.single<LoginTokenProvider> {
            createAuthRepository(this, it)
        }
        // Eager. Building it pulls in UserStateController and, through it, most singles in this
        // module.
        module.single<NetworkCacheController>(createdAtStart = true) {
            createSessionManager(this, it)
        }
        module.single<CustomerIdProvider> {
            createTracker(this, it)
        }
        // Factory, so every get() returns a new RegisterPurchaseUseCase. The singleton
        // UserStateControllerImpl keeps the one it received when it was constructed.
        module.factory<RegisterPurchaseUseCase> {
            createAccountService(this, it)
        }
    }

    /**
     * Each call builds a new handler outside Koin. It is not the cached singleton that the module
     * returns.
     */
    fun provideConfig(scope: Scope, parameterHolder: ParametersHolder): ErrorDialogHandler {
        return createConfig(scope, parameterHolder)
    }

    private fun createConfig(scope: Scope, parameterHolder: ParametersHolder): ErrorDialogHandler {
        return LoginErrorDialogHandlerImpl(
            context = scope.get()
        )
    }

    fun provideLoginController(scope: Scope, parameterHolder: ParametersHolder): AuthSession {
        return createLoginController(scope, parameterHolder)
    }

    private fun createLoginController(scope: Scope, parameterHolder: ParametersHolder): AuthSession {
        return LoginModuleImpl(
            userStateController = scope.get(),
            loginHandler = scope.get(),
            loginTokenProvider = scope.get(),
            lifecycleOwner = scope.get()
        )
    }

    fun provideSubscriptionApi(scope: Scope, parameterHolder: ParametersHolder): SubscriptionRepository {
        return createSubscriptionApi(scope, parameterHolder)
    }

    private fun createSubscriptionApi(scope: Scope, parameterHolder: ParametersHolder): SubscriptionRepository {
        return SubscriptionRepository(
            remoteSubscriptionDataSource = scope.get()
        )
    }

    fun provideTokenStore(scope: Scope, parameterHolder: ParametersHolder): SubscriptionStore {
        return createTokenStore(scope, parameterHolder)
    }

    private fun createTokenStore(scope: Scope, parameterHolder: ParametersHolder): SubscriptionStore {
        return SubscriptionStoreImpl(
            settingsModule = scope.get(),
            moshi = scope.get()
        )
    }

    fun provideAuthGateway(scope: Scope, parameterHolder: ParametersHolder): LoginStateController {
        return createAuthGateway(scope, parameterHolder)
    }

    private fun createAuthGateway(scope: Scope, parameterHolder: ParametersHolder): LoginStateController {
        return LoginStateControllerImpl(
            loginTokenProvider = scope.get(),
            loginErrorDialogHandler = scope.get(),
            trackingModule = scope.get()
        )
    }

    fun provideAuthRepository(scope: Scope, parameterHolder: ParametersHolder): LoginTokenProvider {
        return createAuthRepository(scope, parameterHolder)
    }

    private fun createAuthRepository(scope: Scope, parameterHolder: ParametersHolder): LoginTokenProvider {
        return LoginTokenProviderImpl(
            settingsModule = scope.get(),
            loginErrorDialogHandler = scope.get()
        )
    }

    fun provideSessionManager(scope: Scope, parameterHolder: ParametersHolder): NetworkCacheController {
        return createSessionManager(scope, parameterHolder)
    }

    private fun createSessionManager(scope: Scope, parameterHolder: ParametersHolder): NetworkCacheController {
        return NetworkCacheController(
            cache = scope.get(),
            userStateController = scope.get()
        )
    }

    fun provideTracker(scope: Scope, parameterHolder: ParametersHolder): CustomerIdProvider {
        return createTracker(scope, parameterHolder)
    }

    private fun createTracker(scope: Scope, parameterHolder: ParametersHolder): CustomerIdProvider {
        return CustomerIdProviderImpl(
            loginModule = scope.get()
        )
    }

    fun provideLoginFlow(scope: Scope, parameterHolder: ParametersHolder): AuthorizationCallback {
        return createLoginFlow(scope, parameterHolder)
    }

    /**
     * The context comes from scope.resolveApplication() instead of a plain get().
     */
    private fun createLoginFlow(scope: Scope, parameterHolder: ParametersHolder): AuthorizationCallback {
        return AuthorizationCallback(
            application = scope.resolveApplication(),
            loginStateController = scope.get(),
            loginErrorDialogHandler = scope.get()
        )
    }

    fun provideLoginUseCase(config: AuthSession.Config, scope: Scope, parameterHolder: ParametersHolder): LoginHandler {
        return createLoginUseCase(config, scope, parameterHolder)
    }

    /**
     * config is passed in by the caller, not looked up in the scope.
     */
    private fun createLoginUseCase(config: AuthSession.Config, scope: Scope, parameterHolder: ParametersHolder): LoginHandler {
        return LoginHandler(
            activeActivityProvider = scope.get(),
            loginConfig = config,
            loginStateController = scope.get(),
            authorizationCallback = scope.get()
        )
    }

    fun provideLoginRepository(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseRepository {
        return createLoginRepository(scope, parameterHolder)
    }

    private fun createLoginRepository(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseRepository {
        return RegisterPurchaseRepository(
            remoteRegisterPurchaseDataSource = scope.get(),
            payModule = scope.get(),
            loginTokenProvider = scope.get()
        )
    }

    fun providePurchaseManager(scope: Scope, parameterHolder: ParametersHolder): RemoteSubscriptionDataSource {
        return createPurchaseManager(scope, parameterHolder)
    }

    private fun createPurchaseManager(scope: Scope, parameterHolder: ParametersHolder): RemoteSubscriptionDataSource {
        return RemoteSubscriptionDataSource(
            networkModule = scope.get(),
            retryStrategy = scope.get()
        )
    }

    fun providePurchaseRepository(scope: Scope, parameterHolder: ParametersHolder): RemoteRegisterPurchaseDataSource {
        return createPurchaseRepository(scope, parameterHolder)
    }

    private fun createPurchaseRepository(scope: Scope, parameterHolder: ParametersHolder): RemoteRegisterPurchaseDataSource {
        return RemoteRegisterPurchaseDataSource(
            networkModule = scope.get(),
            retryStrategy = scope.get()
        )
    }

    fun provideSessionStore(scope: Scope, parameterHolder: ParametersHolder): RetryStrategy {
        return createSessionStore(scope, parameterHolder)
    }

    /**
     * Builds a new RetryStrategyImpl with no dependencies taken from the scope.
     */
    private fun createSessionStore(scope: Scope, parameterHolder: ParametersHolder): RetryStrategy {
        return RetryStrategyImpl()
    }

    fun provideLoginSessionHandler(scope: Scope, parameterHolder: ParametersHolder): UserStateController {
        return createLoginSessionHandler(scope, parameterHolder)
    }

    /**
     * This takes seven dependencies from the scope. Any of them that are missing only fail when
     * the instance is first built, which happens at start through NetworkCacheController.
     */
    private fun createLoginSessionHandler(scope: Scope, parameterHolder: ParametersHolder): UserStateController {
        return UserStateControllerImpl(
            subscriptionRepository = scope.get(),
            loginTokenProvider = scope.get(),
            loginStateController = scope.get(),
            payModule = scope.get(),
            registerPurchaseUseCase = scope.get(),
            subscriptionStore = scope.get(),
            trackingModule = scope.get()
        )
    }

    fun provideAccountService(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseUseCase {
        return createAccountService(scope, parameterHolder)
    }

    private fun createAccountService(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseUseCase {
        return RegisterPurchaseUseCase(
            registerPurchaseRepository = scope.get()
        )
    }
}
