/*
 * Builds the Koin module for login, subscription and purchase registration: createModule first
 * registers JSON adapters on the given TypeRegistry and then declares one definition per service.
 * Each definition delegates to a private create function, which pulls its constructor arguments
 * from the resolving Scope with get(), matched by parameter type. Most services are singletons
 * that are built lazily on first lookup. Three are built when the container starts, and the
 * purchase use case is a factory. Each create function has a public provide twin that builds a
 * fresh instance from any scope.
 */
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

object LoginModules {
    /**
     * Adapter registration runs on every call, eagerly, before the module object is returned. Only
     * the LoginHandler definition captures config, so using a different config means building a
     * new module.
     */
    fun createModule(typeRegistry: TypeRegistry, config: AuthSession.Config): Module {
        typeRegistry.register()
        return module {
            provideLoginModule(config, this)
        }
    }

    /**
     * Declaration order here does not drive resolution, because Koin looks up each get() by type
     * only when an instance is built, so a later binding can feed an earlier one. Untyped single
     * blocks are bound under the create function's declared return type.
     */
    private fun provideLoginModule(config: AuthSession.Config, module: Module) {
        module.single {
            createLoginErrorDialogHandler(this, it)
        }
        module.single<SubscriptionRepository> {
            createSubscriptionRepository(this, it)
        }
        module.single {
            createRemoteSubscriptionDataSource(this, it)
        }
        module.single<RegisterPurchaseRepository> {
            createRegisterPurchaseRepository(this, it)
        }
        module.single<RemoteRegisterPurchaseDataSource> {
            createRemoteRegisterPurchaseDataSource(this, it)
        }
        // RetryStrategy is an import alias, so this singleton is registered under
        // app.login.SubscriptionRepository, which is a separate type from the
        // purchase.SubscriptionRepository bound above.
        module.single {
            createRetryStrategy(this, it)
        }
        module.single<AuthSession> {
            createLoginModule(this, it)
        }
        // createdAtStart makes Koin build this definition and its dependency chain when the
        // container starts, so a missing binding among them fails at startup instead of at first
        // use.
        module.single<AuthorizationCallback>(createdAtStart = true) {
            createAuthorizationCallback(this, it)
        }
        // This is also eager. The config given to createModule reaches only this definition.
        module.single<LoginHandler>(createdAtStart = true) {
            createLoginUseCase(config, this, it)
        }
        module.single<UserStateController> {
            createUserStateController(this, it)
        }
        module.single {
            createSubscriptionStore(this, it)
        }
        module.single<LoginStateController> {
            createLoginStateController(this, it)
        }
        module.single<LoginTokenProvider> {
            createLoginTokenProvider(this, it)
        }
        // This is also eager, and it needs UserStateController, so the whole graph behind
        // UserStateControllerImpl is built at container start.
        module.single<NetworkCacheController>(createdAtStart = true) {
            createNetworkCacheController(this, it)
        }
        module.single<CustomerIdProvider> {
            createCustomerIdProvider(this, it)
        }
        // factory, not single: every lookup yields a new RegisterPurchaseUseCase.
        // UserStateControllerImpl keeps whichever one it received when it was built.
        module.factory<RegisterPurchaseUseCase> {
            createRegisterPurchaseUseCase(this, it)
        }
    }

    /**
     * This is the public twin of the private creator. It constructs a new instance from the given
     * scope on each call, so it does not return the singleton held by the module. Every provide
     * function below follows the same pattern.
     */
    fun provideLoginErrorDialogHandler(scope: Scope, parameterHolder: ParametersHolder): ErrorDialogHandler {
        return createLoginErrorDialogHandler(scope, parameterHolder)
    }

    private fun createLoginErrorDialogHandler(scope: Scope, parameterHolder: ParametersHolder): ErrorDialogHandler {
        return LoginErrorDialogHandlerImpl(
            context = scope.get()
        )
    }

    fun provideLoginController(scope: Scope, parameterHolder: ParametersHolder): AuthSession {
        return createLoginModule(scope, parameterHolder)
    }

    /**
     * Besides the user state controller, login handler and token provider from this module, it
     * needs a lifecycle owner that has no definition here and must be bound by another module in
     * the same container.
     */
    private fun createLoginModule(scope: Scope, parameterHolder: ParametersHolder): AuthSession {
        return LoginModuleImpl(
            userStateController = scope.get(),
            loginHandler = scope.get(),
            loginTokenProvider = scope.get(),
            lifecycleOwner = scope.get()
        )
    }

    fun provideSubscriptionRepository(scope: Scope, parameterHolder: ParametersHolder): SubscriptionRepository {
        return createSubscriptionRepository(scope, parameterHolder)
    }

    /**
     * Built from the remote subscription data source singleton, whose dependencies are resolved
     * only when this repository is first requested.
     */
    private fun createSubscriptionRepository(scope: Scope, parameterHolder: ParametersHolder): SubscriptionRepository {
        return SubscriptionRepository(
            remoteSubscriptionDataSource = scope.get()
        )
    }

    fun provideSubscriptionStore(scope: Scope, parameterHolder: ParametersHolder): SubscriptionStore {
        return createSubscriptionStore(scope, parameterHolder)
    }

    /**
     * settingsModule and moshi have no definition in this module and must be supplied by another
     * loaded module, or the first lookup throws.
     */
    private fun createSubscriptionStore(scope: Scope, parameterHolder: ParametersHolder): SubscriptionStore {
        return SubscriptionStoreImpl(
            settingsModule = scope.get(),
            moshi = scope.get()
        )
    }

    fun provideLoginStateController(scope: Scope, parameterHolder: ParametersHolder): LoginStateController {
        return createLoginStateController(scope, parameterHolder)
    }

    /**
     * trackingModule is external to this module. The token provider and error dialog handler are
     * resolved by their constructor parameter types.
     */
    private fun createLoginStateController(scope: Scope, parameterHolder: ParametersHolder): LoginStateController {
        return LoginStateControllerImpl(
            loginTokenProvider = scope.get(),
            loginErrorDialogHandler = scope.get(),
            trackingModule = scope.get()
        )
    }

    fun provideLoginTokenProvider(scope: Scope, parameterHolder: ParametersHolder): LoginTokenProvider {
        return createLoginTokenProvider(scope, parameterHolder)
    }

    /**
     * It takes settingsModule from outside and the error dialog handler by parameter type, so it
     * is buildable whenever those two resolve.
     */
    private fun createLoginTokenProvider(scope: Scope, parameterHolder: ParametersHolder): LoginTokenProvider {
        return LoginTokenProviderImpl(
            settingsModule = scope.get(),
            loginErrorDialogHandler = scope.get()
        )
    }

    fun provideNetworkCacheController(scope: Scope, parameterHolder: ParametersHolder): NetworkCacheController {
        return createNetworkCacheController(scope, parameterHolder)
    }

    /**
     * cache must come from another module. The userStateController lookup is what triggers
     * construction of UserStateControllerImpl during startup.
     */
    private fun createNetworkCacheController(scope: Scope, parameterHolder: ParametersHolder): NetworkCacheController {
        return NetworkCacheController(
            cache = scope.get(),
            userStateController = scope.get()
        )
    }

    fun provideCustomerIdProvider(scope: Scope, parameterHolder: ParametersHolder): CustomerIdProvider {
        return createCustomerIdProvider(scope, parameterHolder)
    }

    /**
     * Its single argument is resolved by the loginModule parameter's type, and it takes no
     * configuration.
     */
    private fun createCustomerIdProvider(scope: Scope, parameterHolder: ParametersHolder): CustomerIdProvider {
        return CustomerIdProviderImpl(
            loginModule = scope.get()
        )
    }

    fun provideAuthorizationCallback(scope: Scope, parameterHolder: ParametersHolder): AuthorizationCallback {
        return createAuthorizationCallback(scope, parameterHolder)
    }

    private fun createAuthorizationCallback(scope: Scope, parameterHolder: ParametersHolder): AuthorizationCallback {
        // The application is obtained through resolveApplication on the scope rather than through
        // get().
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
     * config is passed in directly rather than resolved, so it is exactly the value given to
     * createModule. activeActivityProvider must be bound by another module.
     */
    private fun createLoginUseCase(config: AuthSession.Config, scope: Scope, parameterHolder: ParametersHolder): LoginHandler {
        return LoginHandler(
            activeActivityProvider = scope.get(),
            loginConfig = config,
            loginStateController = scope.get(),
            authorizationCallback = scope.get()
        )
    }

    fun provideRegisterPurchaseRepository(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseRepository {
        return createRegisterPurchaseRepository(scope, parameterHolder)
    }

    /**
     * payModule comes from outside this module. The data source and token provider are resolved by
     * parameter type.
     */
    private fun createRegisterPurchaseRepository(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseRepository {
        return RegisterPurchaseRepository(
            remoteRegisterPurchaseDataSource = scope.get(),
            payModule = scope.get(),
            loginTokenProvider = scope.get()
        )
    }

    fun provideRemoteSubscriptionDataSource(scope: Scope, parameterHolder: ParametersHolder): RemoteSubscriptionDataSource {
        return createRemoteSubscriptionDataSource(scope, parameterHolder)
    }

    /**
     * Both remote data sources take a networkModule from another module and a retryStrategy
     * resolved by the constructor's parameter type.
     */
    private fun createRemoteSubscriptionDataSource(scope: Scope, parameterHolder: ParametersHolder): RemoteSubscriptionDataSource {
        return RemoteSubscriptionDataSource(
            networkModule = scope.get(),
            retryStrategy = scope.get()
        )
    }

    fun provideRemoteRegisterPurchaseDataSource(scope: Scope, parameterHolder: ParametersHolder): RemoteRegisterPurchaseDataSource {
        return createRemoteRegisterPurchaseDataSource(scope, parameterHolder)
    }

    private fun createRemoteRegisterPurchaseDataSource(scope: Scope, parameterHolder: ParametersHolder): RemoteRegisterPurchaseDataSource {
        return RemoteRegisterPurchaseDataSource(
            networkModule = scope.get(),
            retryStrategy = scope.get()
        )
    }

    fun provideRetryStrategy(scope: Scope, parameterHolder: ParametersHolder): RetryStrategy {
        return createRetryStrategy(scope, parameterHolder)
    }

    /**
     * It reads nothing from the scope, so it can be built even when no other binding is present.
     */
    private fun createRetryStrategy(scope: Scope, parameterHolder: ParametersHolder): RetryStrategy {
        return RetryStrategyImpl()
    }

    fun provideUserStateController(scope: Scope, parameterHolder: ParametersHolder): UserStateController {
        return createUserStateController(scope, parameterHolder)
    }

    /**
     * This creator has the most lookups in the module, seven in all. Because
     * NetworkCacheController is eager, each of them, including one factory-built
     * RegisterPurchaseUseCase, is resolved at container start.
     */
    private fun createUserStateController(scope: Scope, parameterHolder: ParametersHolder): UserStateController {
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

    fun provideRegisterPurchaseUseCase(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseUseCase {
        return createRegisterPurchaseUseCase(scope, parameterHolder)
    }

    private fun createRegisterPurchaseUseCase(scope: Scope, parameterHolder: ParametersHolder): RegisterPurchaseUseCase {
        // Each factory lookup runs this creator again, but the repository it receives is resolved
        // by parameter type from the container on every call.
        return RegisterPurchaseUseCase(
            registerPurchaseRepository = scope.get()
        )
    }
}
