/*
 * Builds a Koin module by hand, doing what Koin's factory and single DSL would do: each definition
 * is a BeanDefinition wrapped in an instance factory and indexed under its primary type in the
 * root scope. The settings view models and StaticContentService are factories, built anew on every
 * lookup. The articles data source, content source, articles API and contact info provider are
 * singletons, created once and then shared. Each create function pulls its dependencies from the
 * resolving Scope at lookup time, so registration order does not matter. A chain forms through
 * them: StaticContentService needs StaticContentSource, which needs StaticArticlesDataSource,
 * which needs ArticlesApi and the Android context.
 */
package app.invoke

import android.content.ClipboardManager
import android.content.Context
import org.koin.android.ext.koin.androidContext
import app.articles.ArticlesRepositoryImpl
import app.auth.data.AuthTokenStore
import app.bannerad.AdSettingsStore
import app.config.model.BuildMetadata
import app.consent.ConsentManager
import app.contactinfo.ContactInfoProviderImpl
import app.login.AuthSession
import app.scaling.ScalingSource
import app.settings.ThemeProvider
import app.settings.push.PushSettingsRepository
import app.toast.ToastShower
import app.tracking4.TrackingManager
import articlesource.StaticArticlesDataSourceImpl
import app.contact.ContactInfoProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition as DefinitionBinding
import org.koin.core.definition.Kind as DefinitionKind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import pay.PayModule
import inappreview.InAppReview
import org.koin.dsl.module as moduleOf
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope
import settingsmenu.presentation.DarkModeSettingViewModelImpl as DarkModeSettingViewModel
import settingsmenu.presentation.DevSettingsViewModelImpl as DevSettingsViewModel
import settingsmenu.presentation.FontSizeViewModelImpl as FontSizeViewModel
import settingsmenu.presentation.PushNotificationsViewModel
import settingsmenu.presentation.SettingsViewModel
import staticarticles.ArticlesApi
import staticarticles.ArticlesApiImpl
import staticarticles.StaticArticlesDataSource
import staticcontent.StaticContentService
import staticcontent.StaticContentSource
import weltatra.WeltaTraModule
import app.base.viewmodel.CardViewModel
import app.base.viewmodel.PurchaseViewModel as Feed
import app.base.viewmodel.FeedViewModel
import app.base.viewmodel.FontScaleViewModel
import app.base.viewmodel.ThemeViewModel

/**
 * Opts in to Koin's internal API, which the direct construction of BeanDefinition and instance
 * factories and the module indexing calls below rely on.
 */
@OptIn(KoinInternalApi::class)
object AppModules {
    /**
     * Koin's module builder runs defineModule at once on a fresh Module, so all definitions are
     * indexed when AppModules is first touched. The Koin application it is loaded into must be
     * started with an Android context, because several creators need one.
     */
    val module: Module = moduleOf { defineModule(this) }

    /**
     * Registers six factory and four singleton definitions. Each has a null qualifier and no
     * secondary types, so a lookup must use exactly the primary type shown. A second definition
     * for the same type in the root scope would share its index key.
     */
    private fun defineModule(module: Module) {
        // Factory definitions go straight through indexFactory. The singletons below go
        // through indexSingle, so they can also be queued for creation at start.
        DefinitionBinding(
            module = module,
            factory = indexFactory(
                module,
                BeanDefinition(
                    qualifier = null,
                    kind = DefinitionKind.Factory,
                    secondaryTypes = emptyList(),
                    scopeQualifier = Qualifiers.rootScopeQualifier,
                    primaryType = Feed::class,
                    definition = ::createSettingsViewModel,
                )
            ),
        )
        DefinitionBinding(
            module = module,
            factory = indexFactory(
                module,
                BeanDefinition(
                    qualifier = null,
                    kind = DefinitionKind.Factory,
                    secondaryTypes = emptyList(),
                    scopeQualifier = Qualifiers.rootScopeQualifier,
                    primaryType = ThemeViewModel::class,
                    definition = ::createDarkModeSettingViewModel,
                )
            ),
        )
        DefinitionBinding(
            module = module,
            factory = indexFactory(
                module,
                BeanDefinition(
                    qualifier = null,
                    kind = DefinitionKind.Factory,
                    secondaryTypes = emptyList(),
                    scopeQualifier = Qualifiers.rootScopeQualifier,
                    primaryType = FontScaleViewModel::class,
                    definition = ::createFontSizeViewModel,
                )
            ),
        )
        DefinitionBinding(
            module = module,
            factory = indexFactory(
                module,
                BeanDefinition(
                    qualifier = null,
                    kind = DefinitionKind.Factory,
                    secondaryTypes = emptyList(),
                    scopeQualifier = Qualifiers.rootScopeQualifier,
                    primaryType = CardViewModel::class,
                    definition = ::createPushNotificationsViewModel,
                )
            ),
        )
        // FeedViewModel resolves to the developer settings view model, which pulls more
        // dependencies than any other definition here.
        DefinitionBinding(
            module = module,
            factory = indexFactory(
                module,
                BeanDefinition(
                    qualifier = null,
                    kind = DefinitionKind.Factory,
                    secondaryTypes = emptyList(),
                    scopeQualifier = Qualifiers.rootScopeQualifier,
                    primaryType = FeedViewModel::class,
                    definition = ::createDevSettingsViewModel,
                )
            ),
        )
        // Singletons are additionally handed to the module for eager creation when it is created at start
        val articlesDataSourceFactory = indexSingle(
            module,
            BeanDefinition(
                qualifier = null,
                kind = DefinitionKind.Singleton,
                secondaryTypes = emptyList(),
                scopeQualifier = Qualifiers.rootScopeQualifier,
                primaryType = StaticArticlesDataSource::class,
                definition = ::createStaticArticlesDataSource,
            )
        )
        // Eager creation is queued before the binding is made, so a module created at start would
        // build this singleton when Koin starts rather than on first lookup.
        if (module.createdAtStart) {
            module.prepareForCreationAtStart(articlesDataSourceFactory)
        }
        DefinitionBinding(
            module = module,
            factory = articlesDataSourceFactory,
        )
        // Bound to StaticContentSource, this singleton is an ArticlesRepositoryImpl, so every
        // StaticContentService shares one repository and, through it, one
        // StaticArticlesDataSource.
        val contentSourceFactory = indexSingle(
            module,
            BeanDefinition(
                qualifier = null,
                kind = DefinitionKind.Singleton,
                secondaryTypes = emptyList(),
                scopeQualifier = Qualifiers.rootScopeQualifier,
                primaryType = StaticContentSource::class,
                definition = ::createArticlesRepository,
            )
        )
        if (module.createdAtStart) {
            module.prepareForCreationAtStart(contentSourceFactory)
        }
        DefinitionBinding(
            module = module,
            factory = contentSourceFactory,
        )
        // A single ArticlesApi is kept, holding the Android context obtained when it was created.
        val articlesApiFactory = indexSingle(
            module,
            BeanDefinition(
                qualifier = null,
                kind = DefinitionKind.Singleton,
                secondaryTypes = emptyList(),
                scopeQualifier = Qualifiers.rootScopeQualifier,
                primaryType = ArticlesApi::class,
                definition = ::createArticlesApi,
            )
        )
        if (module.createdAtStart) {
            module.prepareForCreationAtStart(articlesApiFactory)
        }
        DefinitionBinding(
            module = module,
            factory = articlesApiFactory,
        )
        // One ContactInfoProvider is built with the AuthSession and WeltaTraModule resolved at
        // first lookup and reused afterwards, even if those types are themselves factories.
        val contactInfoFactory = indexSingle(
            module,
            BeanDefinition(
                qualifier = null,
                kind = DefinitionKind.Singleton,
                secondaryTypes = emptyList(),
                scopeQualifier = Qualifiers.rootScopeQualifier,
                primaryType = ContactInfoProvider::class,
                definition = ::createContactInfoProvider,
            )
        )
        if (module.createdAtStart) {
            module.prepareForCreationAtStart(contactInfoFactory)
        }
        DefinitionBinding(
            module = module,
            factory = contactInfoFactory,
        )
        // StaticContentService is a factory, so each lookup builds a new service, including each
        // createFontSizeViewModel call. Every one of these services wraps the same singleton
        // StaticContentSource.
        DefinitionBinding(
            module = module,
            factory = indexFactory(
                module,
                BeanDefinition(
                    qualifier = null,
                    kind = DefinitionKind.Factory,
                    secondaryTypes = emptyList(),
                    scopeQualifier = Qualifiers.rootScopeQualifier,
                    primaryType = StaticContentService::class,
                    definition = ::createStaticContentService,
                )
            ),
        )
    }

    /**
     * Resolves six dependencies from the scope in order and ignores params. If any type has no
     * definition in the loaded modules, Koin's get throws, so this view model cannot be built
     * until all six are registered.
     */
    private fun createSettingsViewModel(scope: Scope, params: ParametersHolder): Feed {
        val authSession = scope.get<AuthSession>(qualifier = null, parameters = null)
        val trackingManager = scope.get<TrackingManager>(qualifier = null, parameters = null)
        val weltaTraModule = scope.get<WeltaTraModule>(qualifier = null, parameters = null)
        val consentManager = scope.get<ConsentManager>(qualifier = null, parameters = null)
        val contactInfoProvider = scope.get<ContactInfoProvider>(qualifier = null, parameters = null)
        val buildMetadata = scope.get<BuildMetadata>(qualifier = null, parameters = null)
        return SettingsViewModel(authSession, trackingManager, weltaTraModule, consentManager, contactInfoProvider, buildMetadata)
    }

    private fun createDarkModeSettingViewModel(scope: Scope, params: ParametersHolder): ThemeViewModel {
        val themeProvider: ThemeProvider = scope.get(qualifier = null, parameters = null)
        val trackingManager: TrackingManager = scope.get(qualifier = null, parameters = null)
        return DarkModeSettingViewModel(themeProvider, trackingManager)
    }

    private fun createFontSizeViewModel(scope: Scope, params: ParametersHolder): FontScaleViewModel {
        val scalingSource: ScalingSource = scope.get(qualifier = null, parameters = null)
        val staticContentService: StaticContentService = scope.get(qualifier = null, parameters = null)
        val trackingManager: TrackingManager = scope.get(qualifier = null, parameters = null)
        return FontSizeViewModel(scalingSource, staticContentService, trackingManager)
    }

    private fun createPushNotificationsViewModel(scope: Scope, params: ParametersHolder): CardViewModel {
        val pushSettingsRepository: PushSettingsRepository = scope.get(qualifier = null, parameters = null)
        return PushNotificationsViewModel(pushSettingsRepository)
    }

    /**
     * Gathers nine dependencies. The ClipboardManager is not a Koin definition: it is looked up
     * from the registered Context by the clipboard service name, and the cast throws if that
     * lookup gives null.
     */
    private fun createDevSettingsViewModel(scope: Scope, params: ParametersHolder): FeedViewModel {
        val adSettingsStore: AdSettingsStore = scope.get(qualifier = null, parameters = null)
        val trackingManager: TrackingManager = scope.get(qualifier = null, parameters = null)
        val consentManager: ConsentManager = scope.get(qualifier = null, parameters = null)
        val authTokenStore: AuthTokenStore = scope.get(qualifier = null, parameters = null)
        val toastShower: ToastShower = scope.get(qualifier = null, parameters = null)
        val clipboardManager = scope.get<Context>(qualifier = null, parameters = null).getSystemService("clipboard") as ClipboardManager
        val inAppReview: InAppReview = scope.get(qualifier = null, parameters = null)
        val authSession: AuthSession = scope.get(qualifier = null, parameters = null)
        val payModule: PayModule = scope.get(qualifier = null, parameters = null)
        return DevSettingsViewModel(adSettingsStore, trackingManager, consentManager, authTokenStore, clipboardManager, toastShower, inAppReview, authSession, payModule)
    }

    /**
     * ArticlesApi is resolved when this singleton is first created, so it is created no later than
     * the data source.
     */
    private fun createStaticArticlesDataSource(scope: Scope, params: ParametersHolder): StaticArticlesDataSource {
        val articlesApi: ArticlesApi = scope.get(qualifier = null, parameters = null)
        return StaticArticlesDataSourceImpl(articlesApi)
    }

    /**
     * androidContext() reads the Context registered at Koin start and throws if none was
     * registered.
     */
    private fun createContactInfoProvider(scope: Scope, params: ParametersHolder): ContactInfoProvider {
        val context = scope.androidContext()
        val authSession: AuthSession = scope.get(qualifier = null, parameters = null)
        val weltaTraModule: WeltaTraModule = scope.get(qualifier = null, parameters = null)
        return ContactInfoProviderImpl(context, authSession, weltaTraModule)
    }

    private fun createArticlesRepository(scope: Scope, params: ParametersHolder): StaticContentSource {
        val staticArticlesDataSource: StaticArticlesDataSource = scope.get(qualifier = null, parameters = null)
        return ArticlesRepositoryImpl(staticArticlesDataSource)
    }

    private fun createStaticContentService(scope: Scope, params: ParametersHolder): StaticContentService {
        val staticContentSource: StaticContentSource = scope.get(qualifier = null, parameters = null)
        return StaticContentService(staticContentSource)
    }

    private fun createArticlesApi(scope: Scope, params: ParametersHolder): ArticlesApi {
        val context = scope.androidContext()
        return ArticlesApiImpl(context)
    }

    // What Koin's factory and single DSL do with a definition: wrap it in its instance factory and
    // index it under its primary type.
    private fun <T> indexFactory(module: Module, definition: BeanDefinition<T>): InstanceFactory<T> =
        FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }

    /**
     * Returns the narrower SingleInstanceFactory type because prepareForCreationAtStart accepts
     * only single instance factories. That factory keeps the first instance it creates and returns
     * it on later lookups.
     */
    private fun <T> indexSingle(module: Module, definition: BeanDefinition<T>): SingleInstanceFactory<T> =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }
}

// Koin's root scope qualifier (ScopeRegistry.rootScopeQualifier, internal to Koin).
private object Qualifiers {
    /**
     * Every definition above carries this qualifier as its scope, which places it under the root
     * scope in the module's index keys.
     */
    val rootScopeQualifier = _q("_root_")
}

// Module's own createdAtStart flag is internal to Koin; AppModules.module is built with Koin's
// default, false.
private val Module.createdAtStart: Boolean get() = false
