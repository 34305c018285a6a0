/*
 * Sets up app configuration with Koin. createModule first registers JSON adapters for the config
 * and navigation models in a TypeRegistry. It then returns a Koin module whose definitions build
 * the config data sources, the repository, the settings sources and WeltaTraModule. Private create
 * functions do all construction, each resolving its constructor arguments from the Koin scope it
 * is given, and both the module definitions and the public provide functions route to them.
 * Adapters are registered eagerly when createModule is called, while the definitions only run when
 * Koin first resolves them.
 */
package weltatra.di

import app.config.model.BuildMetadata
import app.config3.ConfigRepository
import app.config3.ConfigRepositoryImpl
import app.navigation4.IconType
import app.serialization.TypeRegistry
import autoconfig.TabIcon
import config.source.LocalConfigDataSource
import config.source.RemoteConfigDataSource
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointPurposes
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointPurposesJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointVendor
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointVendorJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointVendors
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointVendorsJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigation
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigation_Entry_SectionEntryJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigation_Entry_SubSectionEntryJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigation_Entry_SubSectionJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigation_Entry_TopLevelEntryJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigation_SectionJsonAdapter
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import settings.sources.AutoConfigSource
import settings.sources.BottomNavigationSource
import settings.sources.ConfigWriter
import settings.sources.ConfigWriterImpl
import settings.sources.AutoConfigSourceImpl
import settings.sources.BottomNavigationSourceImpl
import settings.sources.GeneralSource
import settings.sources.GeneralSourceImpl
import settings.sources.HorizontalNavigationSource
import settings.sources.HorizontalNavigationSourceImpl
import settings.sources.NavigationSource
import settings.sources.NavigationSourceImpl
import settings.sources.OnboardingSource
import settings.sources.OnboardingSourceImpl
import settings.sources.PushSource
import settings.sources.PushSourceImpl
import weltatra.WeltaTraModule
import appconfig.ConfigModuleImpl as WeltaTraModuleImpl

/**
 * Holds no fields, so every call depends only on the registry, module or scope passed in.
 */
object ConfigModule {

    /**
     * Builds PushSourceImpl from the single dependency the scope resolves for its constructor
     * parameter type; the next function does the same for OnboardingSourceImpl.
     */
    private fun createPrimaryService(scope: Scope, params: ParametersHolder): PushSource = PushSourceImpl(scope.get())
    private fun createSecondaryService(scope: Scope, params: ParametersHolder): OnboardingSource =
        OnboardingSourceImpl(scope.get())

    /**
     * Each provide function calls the matching private builder directly with the given scope, so
     * it constructs a new instance on every call, even for types that createCoreModule registers
     * as singles; only resolution through Koin shares the single instance.
     */
    fun provideConfigRepository(scope: Scope, params: ParametersHolder): OnboardingSource = createSecondaryService(scope, params)
    fun provideAnalytics(scope: Scope, params: ParametersHolder): RemoteConfigDataSource = createAnalyticsClient(scope, params)
    fun provideStorageAccess(scope: Scope, params: ParametersHolder): NavigationSource = createStorageHandler(scope, params)
    fun provideHttpLoader(scope: Scope, params: ParametersHolder): HorizontalNavigationSource = createRemoteService(scope, params)
    fun provideSettingsStore(scope: Scope, params: ParametersHolder): ConfigWriter = createStorageManager(scope, params)
    fun provideConfigCache(scope: Scope, params: ParametersHolder): WeltaTraModule = createConfigProvider(scope, params)
    fun provideMainService(scope: Scope, params: ParametersHolder): PushSource = createPrimaryService(scope, params)
    fun provideCoreClient(scope: Scope, params: ParametersHolder): ConfigRepository = createCoreClient(scope, params)
    fun provideSubService(scope: Scope, params: ParametersHolder): AutoConfigSource = createDataHelper(scope, params)
    /**
     * Adds all definitions to the passed module and returns Unit; it registers no JSON adapters,
     * so calling it on its own leaves the TypeRegistry untouched.
     */
    fun provideLogger(module: Module) = createCoreModule(module)
    fun provideHelper(scope: Scope, params: ParametersHolder): BottomNavigationSource = createDataProvider(scope, params)
    fun provideDelegate(scope: Scope, params: ParametersHolder): GeneralSource = createNavigationHelper(scope, params)
    fun provideCache(scope: Scope, params: ParametersHolder): LocalConfigDataSource = createAppRepository(scope, params)

    // Registers the JSON adapters of the config models; navigation entries are registered by label under ApiNavigation.
    private fun registerJsonAdapters(registry: TypeRegistry) {
        // The three source point models get no keys and no supertypes, and their type arguments
        // are written out because the empty lists give nothing to infer them from, unlike the
        // navigation calls below.
        registry.registerPolymorphic<Any, Nothing, Any>(
            ApiSourcePointVendors::class.java,
            keys = emptyList(), existingSuperTypes = emptyList(),
            factory = { ApiSourcePointVendorsJsonAdapter(it) })
        registry.registerPolymorphic<Any, Nothing, Any>(
            ApiSourcePointVendor::class.java,
            keys = emptyList(), existingSuperTypes = emptyList(),
            factory = { ApiSourcePointVendorJsonAdapter(it) })
        registry.registerPolymorphic<Any, Nothing, Any>(
            ApiSourcePointPurposes::class.java,
            keys = emptyList(), existingSuperTypes = emptyList(),
            factory = { ApiSourcePointPurposesJsonAdapter(it) })
        // Each navigation subtype gets one label key and ApiNavigation as its existing supertype;
        // keep the labels distinct, because two subtypes under ApiNavigation with the same key
        // could not be told apart by it.
        registry.registerPolymorphic(
            ApiNavigation.Section::class.java,
            keys = listOf("section"),
            existingSuperTypes = listOf(ApiNavigation::class),
            factory = { ApiNavigation_SectionJsonAdapter(it) })
        registry.registerPolymorphic(
            ApiNavigation.Entry.TopLevelEntry::class.java,
            keys = listOf("topLevelEntry"),
            existingSuperTypes = listOf(ApiNavigation::class),
            factory = { ApiNavigation_Entry_TopLevelEntryJsonAdapter(it) })
        registry.registerPolymorphic(
            ApiNavigation.Entry.SectionEntry::class.java,
            keys = listOf("sectionEntry"),
            existingSuperTypes = listOf(ApiNavigation::class),
            factory = { ApiNavigation_Entry_SectionEntryJsonAdapter(it) })
        registry.registerPolymorphic(
            ApiNavigation.Entry.SubSection::class.java,
            keys = listOf("subSection"),
            existingSuperTypes = listOf(ApiNavigation::class),
            factory = { ApiNavigation_Entry_SubSectionJsonAdapter(it) })
        registry.registerPolymorphic(
            ApiNavigation.Entry.SubSectionEntry::class.java,
            keys = listOf("subSectionEntry"),
            existingSuperTypes = listOf(ApiNavigation::class),
            factory = { ApiNavigation_Entry_SubSectionEntryJsonAdapter(it) })
        // Both enums are registered with fallback = null, so no substitute constant is supplied
        // for a value that matches none of their entries.
        registry.registerEnum(IconType::class, fallback = null)
        registry.registerEnum(TabIcon::class, fallback = null)
    }

    /**
     * Adds all definitions to the given module. The two data sources, the repository and the
     * WeltaTraModule are singles, so each is built once and shared. The sources below are
     * factories, so each request builds a new instance.
     */
    private fun createCoreModule(module: Module) {
        with(module) {
            // this@single and this@factory pass the definition's own Scope to the builder, and it
            // is the ParametersHolder that Koin supplies for that resolution.
            single { createAppRepository(this@single, it) }
            single { createAnalyticsClient(this@single, it) }
            single { createCoreClient(this@single, it) }
            single { createConfigProvider(this@single, it) }
            // Declaration order does not set construction order; Koin builds each definition only
            // when it is first requested.
            factory { createNavigationHelper(this@factory, it) }
            factory { createRemoteService(this@factory, it) }
            factory { createDataProvider(this@factory, it) }
            factory { createStorageHandler(this@factory, it) }
            factory { createPrimaryService(this@factory, it) }
            factory { createSecondaryService(this@factory, it) }
            factory { createDataHelper(this@factory, it) }
            factory { createStorageManager(this@factory, it) }
        }
    }

    /**
     * Its two dependencies are resolved by the types of LocalConfigDataSource's constructor
     * parameters; as a single it is built once per Koin application.
     */
    private fun createAppRepository(scope: Scope, params: ParametersHolder): LocalConfigDataSource = LocalConfigDataSource(scope.get(), scope.get())
    private fun createAnalyticsClient(scope: Scope, params: ParametersHolder): RemoteConfigDataSource = RemoteConfigDataSource(scope.get())
    private fun createDataHelper(scope: Scope, params: ParametersHolder): AutoConfigSource = AutoConfigSourceImpl(scope.get())
    private fun createStorageManager(scope: Scope, params: ParametersHolder): ConfigWriter = ConfigWriterImpl(scope.get())
    /**
     * ConfigRepositoryImpl takes two dependencies from the scope; resolved through Koin it is a
     * single, so all consumers share one repository.
     */
    private fun createCoreClient(scope: Scope, params: ParametersHolder): ConfigRepository = ConfigRepositoryImpl(scope.get(), scope.get())

    /**
     * The first argument is typed explicitly as BuildMetadata, and the other nine are resolved by
     * the types of WeltaTraModuleImpl's constructor parameters in order. Any missing definition
     * therefore makes Koin fail when this single is first resolved, not when the module is
     * created.
     */
    private fun createConfigProvider(scope: Scope, params: ParametersHolder): WeltaTraModule = WeltaTraModuleImpl(
        scope.get<BuildMetadata>(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    /**
     * These four wrap a single scope dependency each and are factories, so every resolution
     * creates a new object.
     */
    private fun createNavigationHelper(scope: Scope, params: ParametersHolder): GeneralSource = GeneralSourceImpl(scope.get())
    private fun createRemoteService(scope: Scope, params: ParametersHolder): HorizontalNavigationSource = HorizontalNavigationSourceImpl(scope.get())
    private fun createDataProvider(scope: Scope, params: ParametersHolder): BottomNavigationSource = BottomNavigationSourceImpl(scope.get())
    private fun createStorageHandler(scope: Scope, params: ParametersHolder): NavigationSource = NavigationSourceImpl(scope.get())

    /**
     * registerJsonAdapters returns Unit, so run only orders the calls, and adapters are registered
     * before the module exists. Inside module, this is the new Module that createCoreModule fills.
     * Each call registers the adapters again and returns a fresh Module.
     */
    fun createModule(registry: TypeRegistry) = registerJsonAdapters(registry).run { module { createCoreModule(this) } }
}
