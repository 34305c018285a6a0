/*
 * Builds the Koin module for the feed screens and maps each interface type to the one
 * implementation that serves it. buildModule only declares definitions; nothing is constructed
 * until something resolves a type. At that point the matching create function pulls its
 * dependencies from the scope, which can in turn resolve further singles and factories. Data moves
 * from the network and settings sources, through repositories held as singles, into providers and
 * use cases built per request, and from those into the page view models. createModule is the only
 * public entry point, and it registers serialization adapters before returning the module.
 */
package app.di13

import android.webkit.WebView
import app.api2.ApiClientFactory
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.articles.repository.ArticleCollapseStore
import app.articles.repository.ExcludedArticlesSource
import app.articles.repository.ReadArticlesSource
import app.articles.repository.TopicRepository
import app.garleza.GarleZaRepositoryImpl
import app.garleza.FeedRepositoryImpl
import app.garleza.HomepageRecommendationsRepositoryImpl
import app.garleza.MissedStoriesRepositoryImpl
import weltatra.WeltaTraModule
import app.consent.ConsentManager
import app.network.identity.CustomerIdProvider
import app.feature.flags.FlagFlows
import app.feed.consent.ConsentedFeedBuilder
import app.feed.consent.RefreshButtonViewModelImpl
import app.feed.consent.ScrollProgressViewModel
import qg.GarleZaStore
import qg.HomepageRecommendationsSource
import qg.MissedStoriesSource
import qg.NewsFeedSource
import app.feed.remote.GarleZaDataSourceImpl
import app.feed.remote.HomepageRecommendationsDataSource
import app.feed.remote.MissedStoriesDataSource
import app.feed.remote.RemoteFeedDataSourceImpl
import app.feed.usecase.CollapsedGroupStateUpdater
import app.feed.usecase.GarleZaProvider
import app.feed.usecase.DepartmentFeedProvider
import app.feed.usecase.GetDepartmentRefreshChecksumHeaderValueUseCaseImpl
import app.feed.usecase.FeedFlowProvider
import app.feed.usecase.FeedStateProvider
import app.feed.usecase.HomepageRecommendationsProvider
import app.feed.usecase.GetHomepageRefreshChecksumHeaderValueUseCaseImpl
import app.feed.usecase.GetHomepageUseCaseImpl
import app.feed.usecase.GetMagazineRefreshChecksumHeaderValueUseCaseImpl
import app.feed.usecase.MissedStoriesUseCaseImpl
import app.feed.usecase.GetNewsTickerRefreshChecksumHeaderValueUseCaseImpl
import app.feed.usecase.PersonalizationArticlesProvider
import app.feed.usecase.PersonalizedFeedProvider
import app.feed.usecase.TopicFeedProvider
import app.feed.usecase.TopicRefreshChecksumHeader
import app.lifecycle.ActivityTracker
import app.login.AuthSession
import app.podcast2.StatsSource
import app.refresh.RefreshButtonChannel
import app.scroll.ScrollHandler
import app.serialization.TypeRegistry
import app.settings.SettingsModule
import app.tracking4.TrackingManager
import bookmark.BookmarkRepository
import content.ArticleReadMarker
import content.ArticleRefresher
import content.ArticlesObserver
import content.ArticlesSource
import content.BannerSource
import content.DepartmentRefresher
import content.DepartmentSource
import content.FeedRefresher
import content.FollowedTopicsSource
import content.GroupCollapser
import content.GroupRefresher
import content.HeadlinesSource
import content.ShortcutsSource
import content.TopicObserver
import content.TopicRefresher
import content.TopicsSource
import feed.controller.MissedStoriesTimeDifferenceController
import feed.presentation.BrandPlusViewModel
import feed.presentation.ButtonStateViewModel
import feed.presentation.DepartmentPageViewModel
import feed.presentation.FeedItemsMapper
import feed.presentation.HomepageViewModel
import feed.presentation.MagazinePageViewModel
import feed.presentation.MyPersonalizedViewModel
import feed.presentation.NewsTickerViewModel
import feed.presentation.PodcastOverviewViewModel
import feed.presentation.ScrollAwareViewModel
import feed.presentation.TopicPageViewModel
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Wires the feed screens into one module: data sources and stores as Singleton definitions, then
 * use cases and view models as Factory definitions built from them. Each create function resolves
 * its dependencies through scope.get and casts the result, so every type it asks for must be
 * resolvable in the scope, and the cast throws if the object returned is not of that type.
 */
object AppModule {
    // Registers the feed's singletons, factories and view models in the given module.
    private fun buildModule(module: Module) {
        // Singleton blocks share one pattern: module.single, which prepares the definition for
        // creation at start when the module is created at start. Factory blocks below use
        // module.factory, so copying a block means copying the variant that
        // matches its kind.
        run {
            // No definition in this module uses a named qualifier; each is declared without
            // one, and each lookup in the create functions passes null too. Adding
            // a qualified definition therefore also needs lookups that pass it.
            // Every view model below and ButtonStateViewModel resolve RefreshButtonStore from this
            // one definition. Changing its kind changes whether they see the same
            // RefreshButtonChannel.
            module.single<RefreshButtonStore> { params ->
                createRefreshButtonChannel(this, params)
            }
        }
        // module.single<T> binds only the declared type T, so callers must ask for it by that
        // type. Asking for the implementation class instead finds no definition unless a bind for
        // it is added.
        run {
            // Singleton: FeedRepositoryImpl is built on the first resolution and reused
            // afterwards. The providers, the five refresher use cases and GetHomepageUseCaseImpl
            // below all wrap this same repository instance.
            module.single<TopicRepository> { params ->
                createFeedRepository(this, params)
            }
        }
        run {
            // As a single, MissedStoriesRepositoryImpl keeps the CustomerIdProvider and FlagFlows
            // it got on its first creation for the life of the container, even if those are
            // factories in another module.
            module.single<ReadArticlesSource> { params ->
                createMissedStoriesRepository(this, params)
            }
        }
        run {
            // Singleton: every ArticlesObserver factory instance wraps this one
            // HomepageRecommendationsRepositoryImpl, so each page built over TopicsSource reads
            // through the same repository object.
            module.single<ExcludedArticlesSource> { params ->
                createHomepageRecommendationsRepository(this, params)
            }
        }
        run {
            // The remote data source is a single too, so the ApiClientFactory and AuthSession it
            // captures are resolved once, on the first lookup of NewsFeedSource or
            // TopicRepository.
            module.single<NewsFeedSource> { params ->
                createRemoteFeedDataSource(this, params)
            }
        }
        run {
            module.single<MissedStoriesSource> { params ->
                createMissedStoriesDataSource(this, params)
            }
        }
        run {
            module.single<HomepageRecommendationsSource> { params ->
                createHomepageRecommendationsDataSource(this, params)
            }
        }
        run {
            // GarleZaStore sits under ArticleCollapseStore, which in turn feeds both
            // GroupCollapser and FollowedTopicsSource. Replacing it affects every view model that
            // resolves either of them.
            module.single<GarleZaStore> { params ->
                createGarleZaDataSource(this, params)
            }
        }
        run {
            // ArticleCollapseStore is a single, while GroupCollapser and FollowedTopicsSource
            // above it are factories. A new wrapper is made per view model, but every wrapper
            // holds this same store instance.
            module.single<ArticleCollapseStore> { params ->
                createGarleZaRepository(this, params)
            }
        }
        run {
            // Factory: each get builds a new GarleZaProvider. Every feed view model asks for one,
            // so each view model holds its own provider over the shared store.
            module.factory<FollowedTopicsSource> { params ->
                createGarleZaProvider(this, params)
            }
        }
        run {
            module.factory<GroupCollapser> { params ->
                createCollapsedGroupStateUpdater(this, params)
            }
        }
        run {
            // Only BrandPlusViewModel asks for ArticlesSource, so this factory runs once per
            // BrandPlusViewModel.
            module.factory<ArticlesSource> { params ->
                createPersonalizedFeedProvider(this, params)
            }
        }
        run {
            // Only HomepageViewModel asks for TopicsSource. Each resolution also runs the
            // ArticleReadMarker and ArticlesObserver factories below.
            module.factory<TopicsSource> { params ->
                createGetHomepageUseCase(this, params)
            }
        }
        // ArticleReadMarker and ArticlesObserver are resolved by createGetHomepageUseCase, so these two
        // definitions must stay in place for TopicsSource, and with it HomepageViewModel, to
        // build.
        run {
            module.factory<ArticleReadMarker> { params ->
                createMissedStoriesUseCase(this, params)
            }
        }
        run {
            module.factory<ArticlesObserver> { params ->
                createHomepageRecommendationsProvider(this, params)
            }
        }
        run {
            // BannerSource, TopicObserver, DepartmentSource, ShortcutsSource and HeadlinesSource
            // each feed one page: news ticker, topic, department, personalized and magazine
            // respectively, as the create functions further down show.
            module.factory<BannerSource> { params ->
                createFeedFlowProvider(this, params)
            }
        }
        run {
            module.factory<TopicObserver> { params ->
                createTopicFeedProvider(this, params)
            }
        }
        run {
            module.factory<DepartmentSource> { params ->
                createDepartmentFeedProvider(this, params)
            }
        }
        run {
            module.factory<ShortcutsSource> { params ->
                createPersonalizationArticlesProvider(this, params)
            }
        }
        run {
            module.factory<HeadlinesSource> { params ->
                createFeedStateProvider(this, params)
            }
        }
        run {
            // The five refresher factories map one to one onto pages: TopicRefresher to the
            // homepage, ArticleRefresher to department, FeedRefresher to topic, GroupRefresher to
            // news ticker and DepartmentRefresher to magazine.
            module.factory<TopicRefresher> { params ->
                createGetHomepageRefreshChecksumHeaderValueUseCase(this, params)
            }
        }
        run {
            module.factory<ArticleRefresher> { params ->
                createGetDepartmentRefreshChecksumHeaderValueUseCase(this, params)
            }
        }
        run {
            module.factory<FeedRefresher> { params ->
                createTopicRefreshChecksumHeader(this, params)
            }
        }
        run {
            module.factory<GroupRefresher> { params ->
                createGetNewsTickerRefreshChecksumHeaderValueUseCase(this, params)
            }
        }
        run {
            module.factory<DepartmentRefresher> { params ->
                createGetMagazineRefreshChecksumHeaderValueUseCase(this, params)
            }
        }
        run {
            // This single sits among the factories, but that placement changes nothing. Koin looks
            // definitions up when get is called, so ReadArticlesSource can depend on it even
            // though it is registered earlier.
            module.single<MissedStoriesTimeDifferenceController> { params ->
                createTimeDifferenceController(this, params)
            }
        }
        run {
            // The only factory here besides the page view models that read a parameter. Its caller
            // must pass the page id when resolving FeedItemsMapper.
            module.factory<FeedItemsMapper> { params ->
                createConsentedFeedBuilder(this, params)
            }
        }
        run {
            module.factory<BrandPlusViewModel> { params ->
                createBrandPlusViewModel(this, params)
            }
        }
        run {
            module.factory<HomepageViewModel> { params ->
                createHomepageViewModel(this, params)
            }
        }
        run {
            // TopicPageViewModel and DepartmentPageViewModel read their id from the first
            // resolution parameter. The other view models ignore any parameters they are given.
            module.factory<TopicPageViewModel> { params ->
                createTopicPageViewModel(this, params)
            }
        }
        run {
            module.factory<DepartmentPageViewModel> { params ->
                createDepartmentPageViewModel(this, params)
            }
        }
        run {
            module.factory<MyPersonalizedViewModel> { params ->
                createMyPersonalizedViewModel(this, params)
            }
        }
        run {
            module.factory<NewsTickerViewModel> { params ->
                createNewsTickerViewModel(this, params)
            }
        }
        run {
            module.factory<PodcastOverviewViewModel> { params ->
                createPodcastOverviewViewModel(this, params)
            }
        }
        run {
            // ButtonStateViewModel is a factory, but the RefreshButtonStore it wraps is the single
            // above, so each button view model shares that store with the page view models.
            module.factory<ButtonStateViewModel> { params ->
                createRefreshButtonViewModel(this, params)
            }
        }
        run {
            module.factory<ScrollAwareViewModel> { params ->
                createScrollProgressViewModel(this, params)
            }
        }
        run {
            module.factory<MagazinePageViewModel> { params ->
                createMagazinePageViewModel(this, params)
            }
        }
    }

    /**
     * Needs nothing from the scope. Because its definition is a single in a module built with
     * createdAtStart false, the channel is created on the first request for RefreshButtonStore and
     * then reused.
     */
    private fun createRefreshButtonChannel(scope: Scope, params: ParametersHolder): RefreshButtonStore {
        return RefreshButtonChannel()
    }

    /**
     * Builds the TopicRepository as FeedRepositoryImpl over the NewsFeedSource definition.
     */
    private fun createFeedRepository(scope: Scope, params: ParametersHolder): TopicRepository {
        // Asking for TopicRepository the first time also builds NewsFeedSource, and with it
        // RemoteFeedDataSourceImpl, so ApiClientFactory and AuthSession must already be resolvable
        // from another module.
        return FeedRepositoryImpl(scope.get<Any>(NewsFeedSource::class, null, null) as NewsFeedSource)
    }

    private fun createCollapsedGroupStateUpdater(scope: Scope, params: ParametersHolder): GroupCollapser {
        // Each call returns a new updater, but all of them wrap the one ArticleCollapseStore
        // single.
        return CollapsedGroupStateUpdater(scope.get<Any>(ArticleCollapseStore::class, null, null) as ArticleCollapseStore)
    }

    private fun createPersonalizedFeedProvider(scope: Scope, params: ParametersHolder): ArticlesSource {
        // BookmarkRepository is not declared in this module, so another loaded module must provide
        // it, or every BrandPlusViewModel resolution fails here.
        return PersonalizedFeedProvider(
            scope.get<Any>(TopicRepository::class, null, null) as TopicRepository,
            scope.get<Any>(BookmarkRepository::class, null, null) as BookmarkRepository
        )
    }

    /**
     * GetHomepageUseCaseImpl pulls ArticleReadMarker and ArticlesObserver through the scope. Those
     * are Factory definitions, so each TopicsSource gets its own pair, built over the shared
     * ReadArticlesSource and ExcludedArticlesSource.
     */
    private fun createGetHomepageUseCase(scope: Scope, params: ParametersHolder): TopicsSource {
        // Each argument carries a cast to a concrete type, so putting two arguments of different
        // types in the wrong slots fails to compile. Asking the scope for the wrong class while
        // keeping the right cast compiles, but throws ClassCastException at run time.
        return GetHomepageUseCaseImpl(
            scope.get<Any>(TopicRepository::class, null, null) as TopicRepository,
            scope.get<Any>(BookmarkRepository::class, null, null) as BookmarkRepository,
            scope.get<Any>(ArticleReadMarker::class, null, null) as ArticleReadMarker,
            scope.get<Any>(ArticlesObserver::class, null, null) as ArticlesObserver
        )
    }

    private fun createMissedStoriesUseCase(scope: Scope, params: ParametersHolder): ArticleReadMarker {
        // A new use case per call, all over the same ReadArticlesSource single.
        return MissedStoriesUseCaseImpl(scope.get<Any>(ReadArticlesSource::class, null, null) as ReadArticlesSource)
    }

    private fun createHomepageRecommendationsProvider(scope: Scope, params: ParametersHolder): ArticlesObserver {
        // A new provider per call, all over the same ExcludedArticlesSource single.
        return HomepageRecommendationsProvider(scope.get<Any>(ExcludedArticlesSource::class, null, null) as ExcludedArticlesSource)
    }

    private fun createFeedFlowProvider(scope: Scope, params: ParametersHolder): BannerSource {
        // Resolved only by NewsTickerViewModel as its BannerSource.
        return FeedFlowProvider(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createTopicFeedProvider(scope: Scope, params: ParametersHolder): TopicObserver {
        // Resolved only by TopicPageViewModel as its TopicObserver.
        return TopicFeedProvider(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createDepartmentFeedProvider(scope: Scope, params: ParametersHolder): DepartmentSource {
        // Resolved only by DepartmentPageViewModel as its DepartmentSource.
        return DepartmentFeedProvider(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createPersonalizationArticlesProvider(scope: Scope, params: ParametersHolder): ShortcutsSource {
        // Resolved only by MyPersonalizedViewModel as its ShortcutsSource. It needs the same two
        // inputs as PersonalizedFeedProvider.
        return PersonalizationArticlesProvider(
            scope.get<Any>(TopicRepository::class, null, null) as TopicRepository,
            scope.get<Any>(BookmarkRepository::class, null, null) as BookmarkRepository
        )
    }

    private fun createFeedStateProvider(scope: Scope, params: ParametersHolder): HeadlinesSource {
        // Resolved only by MagazinePageViewModel as its HeadlinesSource.
        return FeedStateProvider(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createMissedStoriesRepository(scope: Scope, params: ParametersHolder): ReadArticlesSource {
        // Pulls the MissedStoriesTimeDifferenceController single, which in turn needs
        // SettingsModule and WeltaTraModule. All three must resolve before ReadArticlesSource can
        // be created.
        return MissedStoriesRepositoryImpl(
            scope.get<Any>(MissedStoriesSource::class, null, null) as MissedStoriesSource,
            scope.get<Any>(MissedStoriesTimeDifferenceController::class, null, null) as MissedStoriesTimeDifferenceController,
            scope.get<Any>(CustomerIdProvider::class, null, null) as CustomerIdProvider,
            scope.get<Any>(FlagFlows::class, null, null) as FlagFlows
        )
    }

    private fun createGetHomepageRefreshChecksumHeaderValueUseCase(scope: Scope, params: ParametersHolder): TopicRefresher {
        // Built fresh for each HomepageViewModel over the shared TopicRepository.
        return GetHomepageRefreshChecksumHeaderValueUseCaseImpl(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createGetDepartmentRefreshChecksumHeaderValueUseCase(scope: Scope, params: ParametersHolder): ArticleRefresher {
        // Built fresh for each DepartmentPageViewModel over the shared TopicRepository.
        return GetDepartmentRefreshChecksumHeaderValueUseCaseImpl(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createTopicRefreshChecksumHeader(scope: Scope, params: ParametersHolder): FeedRefresher {
        // Built fresh for each TopicPageViewModel over the shared TopicRepository.
        return TopicRefreshChecksumHeader(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createGetNewsTickerRefreshChecksumHeaderValueUseCase(scope: Scope, params: ParametersHolder): GroupRefresher {
        // Built fresh for each NewsTickerViewModel over the shared TopicRepository.
        return GetNewsTickerRefreshChecksumHeaderValueUseCaseImpl(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createGetMagazineRefreshChecksumHeaderValueUseCase(scope: Scope, params: ParametersHolder): DepartmentRefresher {
        // Built fresh for each MagazinePageViewModel over the shared TopicRepository.
        return GetMagazineRefreshChecksumHeaderValueUseCaseImpl(scope.get<Any>(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createTimeDifferenceController(scope: Scope, params: ParametersHolder): MissedStoriesTimeDifferenceController {
        // SettingsModule and WeltaTraModule are looked up as ordinary instances by class. Neither
        // is declared in this module.
        return MissedStoriesTimeDifferenceController(
            scope.get<Any>(SettingsModule::class, null, null) as SettingsModule,
            scope.get<Any>(WeltaTraModule::class, null, null) as WeltaTraModule
        )
    }

    private fun createConsentedFeedBuilder(scope: Scope, params: ParametersHolder): FeedItemsMapper {
        // The id must be the first resolution parameter and a String, for example
        // parametersOf("home"), which yields ConsentedFeedBuilder("home"). With no parameter at
        // index 0 Koin fails the lookup, and a value of another type makes the cast throw
        // ClassCastException.
        val pageId = params.elementAt<Any>(0, String::class) as String
        return ConsentedFeedBuilder(pageId)
    }

    private fun createBrandPlusViewModel(scope: Scope, params: ParametersHolder): BrandPlusViewModel {
        // No parameters are read. Each resolution makes new ArticlesSource, FollowedTopicsSource
        // and GroupCollapser instances and reuses the RefreshButtonStore single.
        return BrandPlusViewModel(
            scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.get<Any>(ArticlesSource::class, null, null) as ArticlesSource,
            scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser,
            scope.get<Any>(ConsentManager::class, null, null) as ConsentManager,
            scope.get<Any>(TrackingManager::class, null, null) as TrackingManager,
            scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>,
            scope.get<Any>(TopBarController::class, null, null) as TopBarController,
            scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createHomepageViewModel(scope: Scope, params: ParametersHolder): HomepageViewModel {
        // One resolution builds the view model plus new instances from six factories here:
        // TopicsSource, ArticleReadMarker, ArticlesObserver, TopicRefresher, FollowedTopicsSource
        // and GroupCollapser. TopicRepository, ReadArticlesSource, ExcludedArticlesSource,
        // ArticleCollapseStore and RefreshButtonStore are shared singles.
        return HomepageViewModel(
            scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.get<Any>(TopicsSource::class, null, null) as TopicsSource,
            scope.get<Any>(TopicRefresher::class, null, null) as TopicRefresher,
            scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser,
            scope.get<Any>(ConsentManager::class, null, null) as ConsentManager,
            scope.get<Any>(TrackingManager::class, null, null) as TrackingManager,
            scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>,
            scope.get<Any>(TopBarController::class, null, null) as TopBarController,
            scope.get<Any>(ActivityTracker::class, null, null) as ActivityTracker,
            scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createTopicPageViewModel(scope: Scope, params: ParametersHolder): TopicPageViewModel {
        // Every scope.get below passes null parameters, so topicId reaches only TopicPageViewModel
        // and never any of its dependencies.
        val topicId = params.elementAt<Any>(0, String::class) as String
        // These lookups run in the order written, which decides which factories run first. That
        // order matters only if a definition's creation has side effects.
        val refreshButtonStore = scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore
        val feedRefresher = scope.get<Any>(FeedRefresher::class, null, null) as FeedRefresher
        val topicObserver = scope.get<Any>(TopicObserver::class, null, null) as TopicObserver
        val followedTopicsSource = scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource
        val groupCollapser = scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser
        val trackingManager = scope.get<Any>(TrackingManager::class, null, null) as TrackingManager
        val pianoComposerModule = scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule
        val consentManager = scope.get<Any>(ConsentManager::class, null, null) as ConsentManager
        val webViewStore = scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>
        val topBarController = scope.get<Any>(TopBarController::class, null, null) as TopBarController
        val scrollHandler = scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler
        val activityTracker = scope.get<Any>(ActivityTracker::class, null, null) as ActivityTracker
        // Arguments are positional except topicId. The constructor order, not the order of the
        // vals above, decides the slots; here topicObserver comes before feedRefresher, and
        // consentManager follows pianoComposerModule.
        return TopicPageViewModel(refreshButtonStore, topicObserver, feedRefresher, followedTopicsSource, groupCollapser, trackingManager, pianoComposerModule, consentManager, webViewStore, topBarController, scrollHandler, activityTracker, topicId = topicId)
    }

    private fun createDepartmentPageViewModel(scope: Scope, params: ParametersHolder): DepartmentPageViewModel {
        // Same contract as the topic page: a String at index 0, for example parametersOf("sport"),
        // which becomes departmentId "sport".
        val departmentId = params.elementAt<Any>(0, String::class) as String
        // The department id is passed by name after twelve positional arguments, so adding a
        // constructor parameter before it does not shift it.
        return DepartmentPageViewModel(
            scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.get<Any>(DepartmentSource::class, null, null) as DepartmentSource,
            scope.get<Any>(ArticleRefresher::class, null, null) as ArticleRefresher,
            scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser,
            scope.get<Any>(TrackingManager::class, null, null) as TrackingManager,
            scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.get<Any>(ConsentManager::class, null, null) as ConsentManager,
            scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>,
            scope.get<Any>(TopBarController::class, null, null) as TopBarController,
            scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler,
            scope.get<Any>(ActivityTracker::class, null, null) as ActivityTracker,
            departmentId = departmentId
        )
    }

    private fun createMyPersonalizedViewModel(scope: Scope, params: ParametersHolder): MyPersonalizedViewModel {
        // Takes no refresher and no ActivityTracker, so it needs ten definitions; the homepage,
        // topic, department, news ticker and magazine view models each need twelve.
        return MyPersonalizedViewModel(
            scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.get<Any>(ShortcutsSource::class, null, null) as ShortcutsSource,
            scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser,
            scope.get<Any>(ConsentManager::class, null, null) as ConsentManager,
            scope.get<Any>(TrackingManager::class, null, null) as TrackingManager,
            scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>,
            scope.get<Any>(TopBarController::class, null, null) as TopBarController,
            scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createNewsTickerViewModel(scope: Scope, params: ParametersHolder): NewsTickerViewModel {
        // Same shape as the homepage view model, with BannerSource and GroupRefresher in place of
        // TopicsSource and TopicRefresher.
        return NewsTickerViewModel(
            scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.get<Any>(BannerSource::class, null, null) as BannerSource,
            scope.get<Any>(GroupRefresher::class, null, null) as GroupRefresher,
            scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser,
            scope.get<Any>(ConsentManager::class, null, null) as ConsentManager,
            scope.get<Any>(TrackingManager::class, null, null) as TrackingManager,
            scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>,
            scope.get<Any>(TopBarController::class, null, null) as TopBarController,
            scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler,
            scope.get<Any>(ActivityTracker::class, null, null) as ActivityTracker
        )
    }

    private fun createPodcastOverviewViewModel(scope: Scope, params: ParametersHolder): PodcastOverviewViewModel {
        // StatsSource is the only page source here not declared in this module, so another loaded
        // module must provide it.
        val refreshButtonStore = scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore
        val statsSource = scope.get<Any>(StatsSource::class, null, null) as StatsSource
        val followedTopicsSource = scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource
        val groupCollapser = scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser
        val consentManager = scope.get<Any>(ConsentManager::class, null, null) as ConsentManager
        val trackingManager = scope.get<Any>(TrackingManager::class, null, null) as TrackingManager
        val pianoComposerModule = scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule
        val webViewStore = scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>
        val topBarController = scope.get<Any>(TopBarController::class, null, null) as TopBarController
        val scrollHandler = scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler
        // Positional call: consentManager goes in after pianoComposerModule although it was
        // resolved before trackingManager, so any reordering must follow the constructor.
        return PodcastOverviewViewModel(refreshButtonStore, statsSource, followedTopicsSource, groupCollapser, trackingManager, pianoComposerModule, consentManager, webViewStore, topBarController, scrollHandler)
    }

    private fun createRefreshButtonViewModel(scope: Scope, params: ParametersHolder): ButtonStateViewModel {
        // Besides the shared RefreshButtonStore it takes a ScrollHandler. Whether that is the same
        // instance the page view models get depends on how ScrollHandler is declared outside this
        // module.
        return RefreshButtonViewModelImpl(
            scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createScrollProgressViewModel(scope: Scope, params: ParametersHolder): ScrollAwareViewModel {
        // Needs only ScrollHandler, so it resolves without any of the feed singles being created.
        return ScrollProgressViewModel(scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler)
    }

    private fun createMagazinePageViewModel(scope: Scope, params: ParametersHolder): MagazinePageViewModel {
        // Same shape as the homepage view model, with HeadlinesSource and DepartmentRefresher as
        // its page-specific inputs.
        return MagazinePageViewModel(
            scope.get<Any>(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.get<Any>(HeadlinesSource::class, null, null) as HeadlinesSource,
            scope.get<Any>(DepartmentRefresher::class, null, null) as DepartmentRefresher,
            scope.get<Any>(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.get<Any>(GroupCollapser::class, null, null) as GroupCollapser,
            scope.get<Any>(ConsentManager::class, null, null) as ConsentManager,
            scope.get<Any>(TrackingManager::class, null, null) as TrackingManager,
            scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.get<Any>(WebViewStore::class, null, null) as WebViewStore<WebView>,
            scope.get<Any>(TopBarController::class, null, null) as TopBarController,
            scope.get<Any>(ScrollHandler::class, null, null) as ScrollHandler,
            scope.get<Any>(ActivityTracker::class, null, null) as ActivityTracker
        )
    }

    private fun createRemoteFeedDataSource(scope: Scope, params: ParametersHolder): NewsFeedSource {
        // Runs once, through the NewsFeedSource single. The client factory and session captured
        // here are kept for the life of the container.
        return RemoteFeedDataSourceImpl(
            scope.get<Any>(ApiClientFactory::class, null, null) as ApiClientFactory,
            scope.get<Any>(AuthSession::class, null, null) as AuthSession
        )
    }

    private fun createMissedStoriesDataSource(scope: Scope, params: ParametersHolder): MissedStoriesSource {
        // Runs once, through the MissedStoriesSource single, and is reached only via
        // ReadArticlesSource.
        return MissedStoriesDataSource(scope.get<Any>(ApiClientFactory::class, null, null) as ApiClientFactory)
    }

    private fun createHomepageRecommendationsDataSource(scope: Scope, params: ParametersHolder): HomepageRecommendationsSource {
        // Runs once, through the HomepageRecommendationsSource single, and is reached only via
        // ExcludedArticlesSource.
        return HomepageRecommendationsDataSource(scope.get<Any>(ApiClientFactory::class, null, null) as ApiClientFactory)
    }

    private fun createGarleZaDataSource(scope: Scope, params: ParametersHolder): GarleZaStore {
        // The bottom of the collapse chain. Its only input is SettingsModule from another module,
        // so resolving any GroupCollapser or FollowedTopicsSource first needs SettingsModule.
        return GarleZaDataSourceImpl(scope.get<Any>(SettingsModule::class, null, null) as SettingsModule)
    }

    private fun createGarleZaRepository(scope: Scope, params: ParametersHolder): ArticleCollapseStore {
        // Runs once, through the ArticleCollapseStore single, over the one GarleZaStore instance.
        return GarleZaRepositoryImpl(scope.get<Any>(GarleZaStore::class, null, null) as GarleZaStore)
    }

    private fun createGarleZaProvider(scope: Scope, params: ParametersHolder): FollowedTopicsSource {
        // Runs on every FollowedTopicsSource lookup, each time wrapping the same
        // ArticleCollapseStore.
        return GarleZaProvider(scope.get<Any>(ArticleCollapseStore::class, null, null) as ArticleCollapseStore)
    }

    private fun createHomepageRecommendationsRepository(scope: Scope, params: ParametersHolder): ExcludedArticlesSource {
        // A single, so the PianoComposerModule captured here is the one from the first resolution.
        // View models resolve PianoComposerModule on each construction, so they may hold other
        // instances if it is a factory elsewhere.
        return HomepageRecommendationsRepositoryImpl(
            scope.get<Any>(HomepageRecommendationsSource::class, null, null) as HomepageRecommendationsSource,
            scope.get<Any>(CustomerIdProvider::class, null, null) as CustomerIdProvider,
            scope.get<Any>(FlagFlows::class, null, null) as FlagFlows,
            scope.get<Any>(PianoComposerModule::class, null, null) as PianoComposerModule
        )
    }

    /**
     * Each call runs registerAdapters again and returns a new Module holding a fresh set of
     * definitions. Loading two such modules into one container registers every type twice.
     */
    fun createModule(registry: TypeRegistry): Module {
        // Runs at once, before the module lambda, so the adapters are registered even though no
        // definition has been declared or resolved yet.
        registry.registerAdapters()
        // buildModule runs only through the lambda passed here. The registrations inside it are
        // not made until module calls that lambda.
        return module(false) { buildModule(this) }
    }
}
