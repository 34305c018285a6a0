/*
 * Registers with Koin the saved-articles object graph: one Room database, DAOs taken from it on
 * each request, repositories and data sources built on those DAOs, use cases over the
 * repositories, and view models over the use cases. Each provide function pulls its dependencies
 * from the resolving scope with get(), so most objects are built lazily on first request. The sync
 * controller is the exception: it is created eagerly, which forces its whole chain down to the
 * database at startup. Two distinct types named BookmarkRepository are bound separately, and the
 * one from package bookmark wraps the one from app.bookmarks.
 */
package savedarticles.di

import androidx.lifecycle.LifecycleOwner
import app.api2.ApiClientFactory
import app.bookmarks.SavedArticleDataSource
import app.bookmarks.SyncableSource
import app.bookmarks.data.BookmarksDao
import app.bookmarks.data.BookmarksPagingSource
import app.bookmarks.sync.SyncBookmarksControllerImpl
import app.bookmarks.sync2.RemoteSyncBookmarksDataSource
import app.playback4.AudioElementSource
import app.login.AuthSession
import bookmark.BookmarkRepository
import bookmarks.ReadArticlesRepositoryImpl
import bookmarks.SavedArticlesRepositoryImpl
import bookmarks.SyncBookmarksRepositoryImpl
import app.settings.viewmodel.BaseArticleBookmarkViewModel
import app.settings.viewmodel.BasePushDialogViewModel
import news.bookmarks.BookmarkedArticlesViewModelImpl
import news.bookmarks.ReadArticlesViewModelImpl
import app.usecase.GetBookmarkedArticlesUseCase
import app.usecase.GetReadArticlesUseCase
import app.usecase.RemoveReadArticlesUseCase
import app.usecase.SyncBookmarksUseCase
import weltatra.WeltaTraModule as AppConfigModule
import de.fenvatec.szapp.news.savedarticles.impl.data.source.db.BookmarksDatabase
import app.lifecycle.NetworkCallbackRegistry
import news.savedarticles.impl.SavedArticlesModuleImpl
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager

/**
 * Koin module wiring the saved articles (bookmarks and read articles) feature.
 */
object BookmarksModule {
    /**
     * Built once when the object is first accessed; getModule returns this same instance on every
     * call.
     */
    private val module: Module = module { declareBookmarksModule(this) }

    fun getModule(): Module {
        return module
    }

    private fun declareBookmarksModule(module: Module): Unit {
        // Keyed by bookmark.BookmarkRepository, while the next line binds
        // app.bookmarks.BookmarkRepository as a separate key. This binding depends on that one
        // through SavedArticlesModuleImpl.
        module.single<BookmarkRepository> { provideSavedArticlesModule(this, it) }

        module.single<app.bookmarks.BookmarkRepository> { provideSavedArticlesRepository(this, it) }

        module.single<SavedArticleDataSource> { provideReadArticlesRepository(this, it) }

        module.single<SyncableSource> { provideSyncBookmarksRepository(this, it) }

        module.single<RemoteSyncBookmarksDataSource> { provideRemoteSyncBookmarksDataSource(this, it) }

        // Created eagerly when the module is loaded.
        module.single<SyncBookmarksControllerImpl>(createdAtStart = true) { provideSyncBookmarksController(this, it) }

        // A single, so every DAO comes from one Room instance; the two DAO bindings below are
        // factories that ask this single for a DAO on each request.
        module.single<BookmarksDatabase> { provideBookmarksDatabase(this, it) }

        module.factory<BookmarksDao> { provideBookmarkDao(this, it) }

        // Registered under BookmarksPagingSource but served by savedArticleDao(), not
        // bookmarkDao().
        module.factory<BookmarksPagingSource> { provideArticleDao(this, it) }

        // View models are keyed by their base types, so callers ask for
        // BaseArticleBookmarkViewModel or BasePushDialogViewModel and receive the Impl classes
        // built below.
        module.viewModel<BaseArticleBookmarkViewModel> { provideBookmarkedArticlesViewModel(this, it) }

        module.viewModel<BasePushDialogViewModel> { provideReadArticlesViewModel(this, it) }

        // Use cases are factories, so each resolution builds a new instance around the singleton
        // repositories and data sources.
        module.factory<GetReadArticlesUseCase> { provideGetReadArticlesUseCase(this, it) }

        module.factory<GetBookmarkedArticlesUseCase> { provideGetBookmarkedArticlesUseCase(this, it) }

        module.factory<RemoveReadArticlesUseCase> { provideRemoveReadArticlesUseCase(this, it) }

        module.factory<SyncBookmarksUseCase> { provideSyncBookmarksUseCase(this, it) }

        return Unit
    }

    /**
     * The ParametersHolder passed to every provide function is ignored; all inputs come from scope
     * lookups made when the definition is resolved.
     */
    private fun provideSavedArticlesModule(scope: Scope, params: ParametersHolder): BookmarkRepository {
        return SavedArticlesModuleImpl(
            scope.get<app.bookmarks.BookmarkRepository>(),
            scope.get<TrackingManager>(),
            scope.get<SavedArticleDataSource>()
        )
    }

    private fun provideSavedArticlesRepository(scope: Scope, params: ParametersHolder): app.bookmarks.BookmarkRepository {
        return SavedArticlesRepositoryImpl(
            scope.get<BookmarksDao>()
        )
    }

    private fun provideReadArticlesViewModel(scope: Scope, params: ParametersHolder): BasePushDialogViewModel {
        return ReadArticlesViewModelImpl(
            scope.get<GetReadArticlesUseCase>(),
            scope.get<RemoveReadArticlesUseCase>(),
            scope.get<TrackingManager>(),
            scope.get<AppConfigModule>(),
            scope.get<ScrollHandler>()
        )
    }

    private fun provideGetReadArticlesUseCase(scope: Scope, params: ParametersHolder): GetReadArticlesUseCase {
        return GetReadArticlesUseCase(
            scope.get<SavedArticleDataSource>()
        )
    }

    private fun provideGetBookmarkedArticlesUseCase(scope: Scope, params: ParametersHolder): GetBookmarkedArticlesUseCase {
        return GetBookmarkedArticlesUseCase(
            scope.get<app.bookmarks.BookmarkRepository>()
        )
    }

    private fun provideRemoveReadArticlesUseCase(scope: Scope, params: ParametersHolder): RemoveReadArticlesUseCase {
        return RemoveReadArticlesUseCase(
            scope.get<SavedArticleDataSource>(),
            scope.get<TrackingManager>()
        )
    }

    private fun provideSyncBookmarksUseCase(scope: Scope, params: ParametersHolder): SyncBookmarksUseCase {
        return SyncBookmarksUseCase(
            scope.get<SyncableSource>()
        )
    }

    /**
     * Both dependencies come from factory bindings, but because this is a single, the instances
     * fetched here are kept for its whole lifetime.
     */
    private fun provideReadArticlesRepository(scope: Scope, params: ParametersHolder): SavedArticleDataSource {
        return ReadArticlesRepositoryImpl(
            scope.get<BookmarksPagingSource>(),
            scope.get<BookmarksDao>()
        )
    }

    /**
     * Reaches stored bookmarks twice: through GetBookmarkedArticlesUseCase on
     * app.bookmarks.BookmarkRepository, and through bookmark.BookmarkRepository, which wraps that
     * same repository.
     */
    private fun provideBookmarkedArticlesViewModel(scope: Scope, params: ParametersHolder): BaseArticleBookmarkViewModel {
        return BookmarkedArticlesViewModelImpl(
            scope.get<GetBookmarkedArticlesUseCase>(),
            scope.get<SyncBookmarksUseCase>(),
            scope.get<BookmarkRepository>(),
            scope.get<TrackingManager>(),
            scope.get<AppConfigModule>(),
            scope.get<ScrollHandler>(),
            scope.get<AudioElementSource>()
        )
    }

    /**
     * Resolving this also builds RemoteSyncBookmarksDataSource, which needs an ApiClientFactory
     * from another module, and fetches a fresh DAO from the database single.
     */
    private fun provideSyncBookmarksRepository(scope: Scope, params: ParametersHolder): SyncableSource {
        return SyncBookmarksRepositoryImpl(
            scope.get<RemoteSyncBookmarksDataSource>(),
            scope.get<AuthSession>(),
            scope.get<BookmarksDao>()
        )
    }

    private fun provideRemoteSyncBookmarksDataSource(scope: Scope, params: ParametersHolder): RemoteSyncBookmarksDataSource {
        return RemoteSyncBookmarksDataSource(
            scope.get<ApiClientFactory>()
        )
    }

    /**
     * Because this runs at start, a missing LifecycleOwner or NetworkCallbackRegistry binding
     * surfaces at startup rather than on first use of bookmarks.
     */
    private fun provideSyncBookmarksController(scope: Scope, params: ParametersHolder): SyncBookmarksControllerImpl {
        // TrackingManager, AuthSession, NetworkCallbackRegistry, ApiClientFactory and LifecycleOwner are not
        // declared in this module. get() fails unless another loaded module declares them.
        return SyncBookmarksControllerImpl(
            scope.get<LifecycleOwner>(),
            scope.get<SyncableSource>(),
            scope.get<NetworkCallbackRegistry>(),
            scope.get<BookmarkRepository>(),
            scope.get<AuthSession>()
        )
    }

    /**
     * fallbackToDestructiveMigration makes Room drop and recreate the tables when the stored
     * schema version has no migration path. On such an upgrade, saved and read articles are lost
     * instead of the app failing to open the database.
     */
    private fun provideBookmarksDatabase(scope: Scope, params: ParametersHolder): BookmarksDatabase {
        // androidContext() only works if an Android context was registered when Koin was started.
        val context = scope.androidContext()
        val builder = Room
            .databaseBuilder(context, BookmarksDatabase::class.java, "bookmarks-database")
            .fallbackToDestructiveMigration()
        return builder.build() as BookmarksDatabase
    }

    private fun provideBookmarkDao(scope: Scope, params: ParametersHolder): BookmarksDao {
        // The first DAO request is what triggers creation of the database single.
        return scope.get<BookmarksDatabase>().bookmarkDao()
    }

    private fun provideArticleDao(scope: Scope, params: ParametersHolder): BookmarksPagingSource {
        return scope.get<BookmarksDatabase>().savedArticleDao()
    }
}
