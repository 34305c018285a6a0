package app.di13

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
import app.config.ConfigModule
import app.consent.ConsentManager
import app.customer.CustomerIdProvider
import app.feature.flags.FlagFlows
import app.feed.consent.ConsentedFeedBuilder
import app.feed.consent.RefreshButtonViewModelImpl
import app.feed.consent.ScrollHandlerDelegate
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
import app.feed.usecase.DepartmentRefreshChecksumProvider
import app.feed.usecase.FeedFlowProvider
import app.feed.usecase.FeedStateProvider
import app.feed.usecase.HomepageRecommendationsProvider
import app.feed.usecase.HomepageRefreshChecksumProvider
import app.feed.usecase.HomepageUseCaseImpl
import app.feed.usecase.MagazineRefreshChecksumUseCaseImpl
import app.feed.usecase.MissedStoriesUseCaseImpl
import app.feed.usecase.NewsTickerRefreshChecksumUseCaseImpl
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

/**
 * Wires the feed screens into one module: data sources and stores as Singleton definitions, then
 * use cases and view models as Factory definitions built from them. Each create function resolves
 * its dependencies through scope.d and casts the result, so every type it asks for must be
 * resolvable in the scope, and the cast throws if the object returned is not of that type.
 */
object AppModule {
    // Registers the feed's singletons, factories and view models in the given module.
    private fun buildModule(module: Ep.a_2) {
        // Singleton blocks share one pattern: build the definition, call module.g(s) only when
        // module.e() is true, then pass it to Ap.d_2. Factory blocks below skip the module.e()
        // check and call Ap.d_2 directly, so copying a block means copying the variant that
        // matches its kind.
        run {
            // No definition in this module uses a named qualifier; each passes null as the third
            // argument to Ap.a_2, and each lookup in the create functions passes null too. Adding
            // a qualified definition therefore also needs lookups that pass it.
            val qualifier = Hp.c_2.e.a()
            // Every view model below and ButtonStateViewModel resolve RefreshButtonStore from this
            // one definition. Changing its kind changes whether they see the same
            // RefreshButtonChannel.
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, RefreshButtonStore::class, null, { scope, params ->
                    createNullLogger(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            // TopicRepository is the common input of most feed use cases: ArticlesSource,
            // TopicsSource, BannerSource, TopicObserver, DepartmentSource, ShortcutsSource,
            // HeadlinesSource and all five refresher definitions resolve it.
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, TopicRepository::class, null, { scope, params ->
                    createCacheService(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            // ReadArticlesSource is built from MissedStoriesSource and
            // MissedStoriesTimeDifferenceController, both also registered here, plus
            // CustomerIdProvider and FlagFlows, which no definition in this module provides.
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, ReadArticlesSource::class, null, { scope, params ->
                    createReadArticlesSource(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            // ExcludedArticlesSource needs HomepageRecommendationsSource from this module plus
            // CustomerIdProvider, FlagFlows and PianoComposerModule, which no definition in this
            // module provides.
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, ExcludedArticlesSource::class, null, { scope, params ->
                    createExcludedArticlesSource(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            // NewsFeedSource is the only input of TopicRepository, so a failure to resolve
            // ApiClientFactory or AuthSession surfaces in every feed that reads through
            // TopicRepository.
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, NewsFeedSource::class, null, { scope, params ->
                    createNewsFeedSource(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, MissedStoriesSource::class, null, { scope, params ->
                    createMissedStoriesSource(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, HomepageRecommendationsSource::class, null, { scope, params ->
                    createHomepageRecommendationsSource(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            // GarleZaStore sits under ArticleCollapseStore, which in turn feeds both
            // GroupCollapser and FollowedTopicsSource. Replacing it affects every view model that
            // resolves either of them.
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, GarleZaStore::class, null, { scope, params ->
                    createGarleZaStore(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, ArticleCollapseStore::class, null, { scope, params ->
                    createArticleCollapseStore(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        // From here on, definitions pass Factory as their kind, apart from
        // MissedStoriesTimeDifferenceController further down.
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, FollowedTopicsSource::class, null, { scope, params ->
                    createFollowedTopicsSource(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, GroupCollapser::class, null, { scope, params ->
                    createGroupCollapser(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, ArticlesSource::class, null, { scope, params ->
                    createArticlesSource(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, TopicsSource::class, null, { scope, params ->
                    createTopicsSource(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        // ArticleReadMarker and ArticlesObserver are resolved by createTopicsSource, so these two
        // definitions must stay in place for TopicsSource, and with it HomepageViewModel, to
        // build.
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, ArticleReadMarker::class, null, { scope, params ->
                    createArticleReadMarker(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, ArticlesObserver::class, null, { scope, params ->
                    createArticlesObserver(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, BannerSource::class, null, { scope, params ->
                    createBannerSource(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, TopicObserver::class, null, { scope, params ->
                    createTopicObserver(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, DepartmentSource::class, null, { scope, params ->
                    createDepartmentSource(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, ShortcutsSource::class, null, { scope, params ->
                    createShortcutsSource(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, HeadlinesSource::class, null, { scope, params ->
                    createHeadlinesSource(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        // The five refresher definitions differ only in their interface and implementation. Each
        // view model picks one: TopicRefresher for the homepage, ArticleRefresher for departments,
        // FeedRefresher for topics, GroupRefresher for the news ticker and DepartmentRefresher for
        // the magazine.
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, TopicRefresher::class, null, { scope, params ->
                    createTopicRefresher(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, ArticleRefresher::class, null, { scope, params ->
                    createArticleRefresher(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, FeedRefresher::class, null, { scope, params ->
                    createFeedRefresher(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, GroupRefresher::class, null, { scope, params ->
                    createGroupRefresher(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, DepartmentRefresher::class, null, { scope, params ->
                    createDepartmentRefresher(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        // This is the only Singleton definition after the first Factory block. ReadArticlesSource,
        // a Singleton above, resolves it.
        run {
            val qualifier = Hp.c_2.e.a()
            val s = h0.x0_2.a(
                Ap.a_2(qualifier, MissedStoriesTimeDifferenceController::class, null, { scope, params ->
                    createTimeDifferenceController(scope, params)
                }, Ap.c_2.Singleton, listOf()),
                module
            )
            if (module.e()) {
                module.g(s)
            }
            Ap.d_2(module, s)
        }
        // FeedItemsMapper reads a page id from the first parameter, so callers must supply one
        // when resolving it.
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, FeedItemsMapper::class, null, { scope, params ->
                    createFeedItemsMapper(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, BrandPlusViewModel::class, null, { scope, params ->
                    createBrandPlusViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, HomepageViewModel::class, null, { scope, params ->
                    createHomepageViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        // TopicPageViewModel and DepartmentPageViewModel also read a String id from the first
        // parameter, and MagazinePageViewModel and HomepageViewModel do not. Resolving the first
        // two without parameters fails in the cast.
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, TopicPageViewModel::class, null, { scope, params ->
                    createTopicPageViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, DepartmentPageViewModel::class, null, { scope, params ->
                    createDepartmentPageViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, MyPersonalizedViewModel::class, null, { scope, params ->
                    createMyPersonalizedViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, NewsTickerViewModel::class, null, { scope, params ->
                    createNewsTickerViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, PodcastOverviewViewModel::class, null, { scope, params ->
                    createPodcastOverviewViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, ButtonStateViewModel::class, null, { scope, params ->
                    createButtonStateViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, ScrollAwareViewModel::class, null, { scope, params ->
                    createScrollAwareViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
        run {
            val qualifier = Hp.c_2.e.a()
            val s = A.t_2.f(
                Ap.a_2(qualifier, MagazinePageViewModel::class, null, { scope, params ->
                    createMagazinePageViewModel(scope, params)
                }, Ap.c_2.Factory, listOf()),
                module
            )
            Ap.d_2(module, s)
        }
    }

    private fun createNullLogger(scope: Ip.a_2, params: Fp.a_2): RefreshButtonStore {
        return RefreshButtonChannel()
    }

    /**
     * The name says cache service, but the function builds the TopicRepository as
     * FeedRepositoryImpl over the NewsFeedSource definition.
     */
    private fun createCacheService(scope: Ip.a_2, params: Fp.a_2): TopicRepository {
        return FeedRepositoryImpl(scope.d(NewsFeedSource::class, null, null) as NewsFeedSource)
    }

    private fun createGroupCollapser(scope: Ip.a_2, params: Fp.a_2): GroupCollapser {
        return CollapsedGroupStateUpdater(scope.d(ArticleCollapseStore::class, null, null) as ArticleCollapseStore)
    }

    private fun createArticlesSource(scope: Ip.a_2, params: Fp.a_2): ArticlesSource {
        return PersonalizedFeedProvider(
            scope.d(TopicRepository::class, null, null) as TopicRepository,
            scope.d(BookmarkRepository::class, null, null) as BookmarkRepository
        )
    }

    /**
     * HomepageUseCaseImpl pulls ArticleReadMarker and ArticlesObserver through the scope. Those
     * are Factory definitions, so each TopicsSource gets its own pair, built over the shared
     * ReadArticlesSource and ExcludedArticlesSource.
     */
    private fun createTopicsSource(scope: Ip.a_2, params: Fp.a_2): TopicsSource {
        return HomepageUseCaseImpl(
            scope.d(TopicRepository::class, null, null) as TopicRepository,
            scope.d(BookmarkRepository::class, null, null) as BookmarkRepository,
            scope.d(ArticleReadMarker::class, null, null) as ArticleReadMarker,
            scope.d(ArticlesObserver::class, null, null) as ArticlesObserver
        )
    }

    private fun createArticleReadMarker(scope: Ip.a_2, params: Fp.a_2): ArticleReadMarker {
        return MissedStoriesUseCaseImpl(scope.d(ReadArticlesSource::class, null, null) as ReadArticlesSource)
    }

    private fun createArticlesObserver(scope: Ip.a_2, params: Fp.a_2): ArticlesObserver {
        return HomepageRecommendationsProvider(scope.d(ExcludedArticlesSource::class, null, null) as ExcludedArticlesSource)
    }

    private fun createBannerSource(scope: Ip.a_2, params: Fp.a_2): BannerSource {
        return FeedFlowProvider(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createTopicObserver(scope: Ip.a_2, params: Fp.a_2): TopicObserver {
        return TopicFeedProvider(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createDepartmentSource(scope: Ip.a_2, params: Fp.a_2): DepartmentSource {
        return DepartmentFeedProvider(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createShortcutsSource(scope: Ip.a_2, params: Fp.a_2): ShortcutsSource {
        return PersonalizationArticlesProvider(
            scope.d(TopicRepository::class, null, null) as TopicRepository,
            scope.d(BookmarkRepository::class, null, null) as BookmarkRepository
        )
    }

    private fun createHeadlinesSource(scope: Ip.a_2, params: Fp.a_2): HeadlinesSource {
        return FeedStateProvider(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createReadArticlesSource(scope: Ip.a_2, params: Fp.a_2): ReadArticlesSource {
        return MissedStoriesRepositoryImpl(
            scope.d(MissedStoriesSource::class, null, null) as MissedStoriesSource,
            scope.d(MissedStoriesTimeDifferenceController::class, null, null) as MissedStoriesTimeDifferenceController,
            scope.d(CustomerIdProvider::class, null, null) as CustomerIdProvider,
            scope.d(FlagFlows::class, null, null) as FlagFlows
        )
    }

    private fun createTopicRefresher(scope: Ip.a_2, params: Fp.a_2): TopicRefresher {
        return HomepageRefreshChecksumProvider(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createArticleRefresher(scope: Ip.a_2, params: Fp.a_2): ArticleRefresher {
        return DepartmentRefreshChecksumProvider(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createFeedRefresher(scope: Ip.a_2, params: Fp.a_2): FeedRefresher {
        return TopicRefreshChecksumHeader(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createGroupRefresher(scope: Ip.a_2, params: Fp.a_2): GroupRefresher {
        return NewsTickerRefreshChecksumUseCaseImpl(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createDepartmentRefresher(scope: Ip.a_2, params: Fp.a_2): DepartmentRefresher {
        return MagazineRefreshChecksumUseCaseImpl(scope.d(TopicRepository::class, null, null) as TopicRepository)
    }

    private fun createTimeDifferenceController(scope: Ip.a_2, params: Fp.a_2): MissedStoriesTimeDifferenceController {
        return MissedStoriesTimeDifferenceController(
            scope.d(SettingsModule::class, null, null) as SettingsModule,
            scope.d(ConfigModule::class, null, null) as ConfigModule
        )
    }

    private fun createFeedItemsMapper(scope: Ip.a_2, params: Fp.a_2): FeedItemsMapper {
        // Index 0 must hold a non-null String, otherwise the `as String` cast throws while the
        // definition is being resolved.
        val pageId = params.a(0, String::class) as String
        return ConsentedFeedBuilder(pageId)
    }

    private fun createBrandPlusViewModel(scope: Ip.a_2, params: Fp.a_2): BrandPlusViewModel {
        return BrandPlusViewModel(
            scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.d(ArticlesSource::class, null, null) as ArticlesSource,
            scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.d(GroupCollapser::class, null, null) as GroupCollapser,
            scope.d(ConsentManager::class, null, null) as ConsentManager,
            scope.d(TrackingManager::class, null, null) as TrackingManager,
            scope.d(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.d(WebViewStore::class, null, null) as WebViewStore,
            scope.d(TopBarController::class, null, null) as TopBarController,
            scope.d(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createHomepageViewModel(scope: Ip.a_2, params: Fp.a_2): HomepageViewModel {
        return HomepageViewModel(
            scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.d(TopicsSource::class, null, null) as TopicsSource,
            scope.d(TopicRefresher::class, null, null) as TopicRefresher,
            scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.d(GroupCollapser::class, null, null) as GroupCollapser,
            scope.d(ConsentManager::class, null, null) as ConsentManager,
            scope.d(TrackingManager::class, null, null) as TrackingManager,
            scope.d(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.d(WebViewStore::class, null, null) as WebViewStore,
            scope.d(TopBarController::class, null, null) as TopBarController,
            scope.d(ActivityTracker::class, null, null) as ActivityTracker,
            scope.d(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createTopicPageViewModel(scope: Ip.a_2, params: Fp.a_2): TopicPageViewModel {
        // The topic id comes from the first resolution parameter and reaches the constructor as
        // the named argument topicId. The other arguments are positional.
        val topicId = params.a(0, String::class) as String
        val refreshButtonStore = scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore
        val feedRefresher = scope.d(FeedRefresher::class, null, null) as FeedRefresher
        val topicObserver = scope.d(TopicObserver::class, null, null) as TopicObserver
        val followedTopicsSource = scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource
        val groupCollapser = scope.d(GroupCollapser::class, null, null) as GroupCollapser
        val trackingManager = scope.d(TrackingManager::class, null, null) as TrackingManager
        val pianoComposerModule = scope.d(PianoComposerModule::class, null, null) as PianoComposerModule
        val consentManager = scope.d(ConsentManager::class, null, null) as ConsentManager
        val webViewStore = scope.d(WebViewStore::class, null, null) as WebViewStore
        val topBarController = scope.d(TopBarController::class, null, null) as TopBarController
        val scrollHandler = scope.d(ScrollHandler::class, null, null) as ScrollHandler
        val activityTracker = scope.d(ActivityTracker::class, null, null) as ActivityTracker
        // Arguments are positional and do not follow the order of the lookups above: topicObserver
        // goes before feedRefresher. A reorder that keeps types compatible would compile yet wire
        // the wrong objects.
        return TopicPageViewModel(refreshButtonStore, topicObserver, feedRefresher, followedTopicsSource, groupCollapser, trackingManager, pianoComposerModule, consentManager, webViewStore, topBarController, scrollHandler, activityTracker, topicId = topicId)
    }

    private fun createDepartmentPageViewModel(scope: Ip.a_2, params: Fp.a_2): DepartmentPageViewModel {
        // Same rule as the topic page: index 0 must be a non-null String, passed as the named
        // argument departmentId after the positional dependencies.
        val departmentId = params.a(0, String::class) as String
        return DepartmentPageViewModel(
            scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.d(DepartmentSource::class, null, null) as DepartmentSource,
            scope.d(ArticleRefresher::class, null, null) as ArticleRefresher,
            scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.d(GroupCollapser::class, null, null) as GroupCollapser,
            scope.d(TrackingManager::class, null, null) as TrackingManager,
            scope.d(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.d(ConsentManager::class, null, null) as ConsentManager,
            scope.d(WebViewStore::class, null, null) as WebViewStore,
            scope.d(TopBarController::class, null, null) as TopBarController,
            scope.d(ScrollHandler::class, null, null) as ScrollHandler,
            scope.d(ActivityTracker::class, null, null) as ActivityTracker,
            departmentId = departmentId
        )
    }

    private fun createMyPersonalizedViewModel(scope: Ip.a_2, params: Fp.a_2): MyPersonalizedViewModel {
        return MyPersonalizedViewModel(
            scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.d(ShortcutsSource::class, null, null) as ShortcutsSource,
            scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.d(GroupCollapser::class, null, null) as GroupCollapser,
            scope.d(ConsentManager::class, null, null) as ConsentManager,
            scope.d(TrackingManager::class, null, null) as TrackingManager,
            scope.d(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.d(WebViewStore::class, null, null) as WebViewStore,
            scope.d(TopBarController::class, null, null) as TopBarController,
            scope.d(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createNewsTickerViewModel(scope: Ip.a_2, params: Fp.a_2): NewsTickerViewModel {
        return NewsTickerViewModel(
            scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.d(BannerSource::class, null, null) as BannerSource,
            scope.d(GroupRefresher::class, null, null) as GroupRefresher,
            scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.d(GroupCollapser::class, null, null) as GroupCollapser,
            scope.d(ConsentManager::class, null, null) as ConsentManager,
            scope.d(TrackingManager::class, null, null) as TrackingManager,
            scope.d(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.d(WebViewStore::class, null, null) as WebViewStore,
            scope.d(TopBarController::class, null, null) as TopBarController,
            scope.d(ScrollHandler::class, null, null) as ScrollHandler,
            scope.d(ActivityTracker::class, null, null) as ActivityTracker
        )
    }

    private fun createPodcastOverviewViewModel(scope: Ip.a_2, params: Fp.a_2): PodcastOverviewViewModel {
        val refreshButtonStore = scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore
        val statsSource = scope.d(StatsSource::class, null, null) as StatsSource
        val followedTopicsSource = scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource
        val groupCollapser = scope.d(GroupCollapser::class, null, null) as GroupCollapser
        val consentManager = scope.d(ConsentManager::class, null, null) as ConsentManager
        val trackingManager = scope.d(TrackingManager::class, null, null) as TrackingManager
        val pianoComposerModule = scope.d(PianoComposerModule::class, null, null) as PianoComposerModule
        val webViewStore = scope.d(WebViewStore::class, null, null) as WebViewStore
        val topBarController = scope.d(TopBarController::class, null, null) as TopBarController
        val scrollHandler = scope.d(ScrollHandler::class, null, null) as ScrollHandler
        // Positional order here differs from the lookups above: trackingManager and
        // pianoComposerModule go before consentManager, unlike createBrandPlusViewModel. Keep this
        // order if the lookups move.
        return PodcastOverviewViewModel(refreshButtonStore, statsSource, followedTopicsSource, groupCollapser, trackingManager, pianoComposerModule, consentManager, webViewStore, topBarController, scrollHandler)
    }

    private fun createButtonStateViewModel(scope: Ip.a_2, params: Fp.a_2): ButtonStateViewModel {
        // The refresh button view model shares the RefreshButtonStore definition with the page
        // view models, so the button and the pages read it through the same definition.
        return RefreshButtonViewModelImpl(
            scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.d(ScrollHandler::class, null, null) as ScrollHandler
        )
    }

    private fun createScrollAwareViewModel(scope: Ip.a_2, params: Fp.a_2): ScrollAwareViewModel {
        return ScrollHandlerDelegate(scope.d(ScrollHandler::class, null, null) as ScrollHandler)
    }

    private fun createMagazinePageViewModel(scope: Ip.a_2, params: Fp.a_2): MagazinePageViewModel {
        return MagazinePageViewModel(
            scope.d(RefreshButtonStore::class, null, null) as RefreshButtonStore,
            scope.d(HeadlinesSource::class, null, null) as HeadlinesSource,
            scope.d(DepartmentRefresher::class, null, null) as DepartmentRefresher,
            scope.d(FollowedTopicsSource::class, null, null) as FollowedTopicsSource,
            scope.d(GroupCollapser::class, null, null) as GroupCollapser,
            scope.d(ConsentManager::class, null, null) as ConsentManager,
            scope.d(TrackingManager::class, null, null) as TrackingManager,
            scope.d(PianoComposerModule::class, null, null) as PianoComposerModule,
            scope.d(WebViewStore::class, null, null) as WebViewStore,
            scope.d(TopBarController::class, null, null) as TopBarController,
            scope.d(ScrollHandler::class, null, null) as ScrollHandler,
            scope.d(ActivityTracker::class, null, null) as ActivityTracker
        )
    }

    private fun createNewsFeedSource(scope: Ip.a_2, params: Fp.a_2): NewsFeedSource {
        return RemoteFeedDataSourceImpl(
            scope.d(ApiClientFactory::class, null, null) as ApiClientFactory,
            scope.d(AuthSession::class, null, null) as AuthSession
        )
    }

    private fun createMissedStoriesSource(scope: Ip.a_2, params: Fp.a_2): MissedStoriesSource {
        return MissedStoriesDataSource(scope.d(ApiClientFactory::class, null, null) as ApiClientFactory)
    }

    private fun createHomepageRecommendationsSource(scope: Ip.a_2, params: Fp.a_2): HomepageRecommendationsSource {
        return HomepageRecommendationsDataSource(scope.d(ApiClientFactory::class, null, null) as ApiClientFactory)
    }

    private fun createGarleZaStore(scope: Ip.a_2, params: Fp.a_2): GarleZaStore {
        // Collapsed-group state is built over SettingsModule, which no definition in this module
        // provides.
        return GarleZaDataSourceImpl(scope.d(SettingsModule::class, null, null) as SettingsModule)
    }

    private fun createArticleCollapseStore(scope: Ip.a_2, params: Fp.a_2): ArticleCollapseStore {
        // Both GroupCollapser and FollowedTopicsSource are created over this ArticleCollapseStore
        // definition, so their collapse state reads through the same store definition.
        return GarleZaRepositoryImpl(scope.d(GarleZaStore::class, null, null) as GarleZaStore)
    }

    private fun createFollowedTopicsSource(scope: Ip.a_2, params: Fp.a_2): FollowedTopicsSource {
        return GarleZaProvider(scope.d(ArticleCollapseStore::class, null, null) as ArticleCollapseStore)
    }

    private fun createExcludedArticlesSource(scope: Ip.a_2, params: Fp.a_2): ExcludedArticlesSource {
        return HomepageRecommendationsRepositoryImpl(
            scope.d(HomepageRecommendationsSource::class, null, null) as HomepageRecommendationsSource,
            scope.d(CustomerIdProvider::class, null, null) as CustomerIdProvider,
            scope.d(FlagFlows::class, null, null) as FlagFlows,
            scope.d(PianoComposerModule::class, null, null) as PianoComposerModule
        )
    }

    /**
     * Entry point for the module. The feed's types are added to the given registry before the
     * module is built, and every call repeats that registration on the registry passed in.
     */
    fun createModule(registry: TypeRegistry): Ep.a_2 {
        FeedTypeRegistrations.register(registry)
        // buildModule runs only through the lambda passed here. The registrations inside it are
        // not made until Kp.b_2.b calls that lambda.
        return Kp.b_2.b(false, { module: Ep.a_2 -> buildModule(module) }, 1, null)
    }
}
