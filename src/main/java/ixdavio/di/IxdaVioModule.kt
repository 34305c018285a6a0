/*
 * Wires the followed-topics feature into Koin: createModule first registers the JSON adapter for
 * the followed-topics overview page on the given registry, then returns a module whose definitions
 * are built lazily by the private Scope factories below. The Room database and both repositories
 * are singletons, use cases and the DAO are rebuilt on each injection, and view models are managed
 * by Koin's viewModel DSL. Dependencies are resolved by type with get() at creation time, so
 * declaration order inside the module does not matter, but every requested type must be defined in
 * some loaded module.
 */
package ixdavio.di

import androidx.room.Room
import app.content2.ApiFallback
import app.ixdavio.domain.FollowTopicUseCase
import app.ixdavio.domain.GetFollowedTopicsOverviewUseCase
import app.ixdavio.domain.GetFollowedTopicsUseCase
import app.ixdavio.domain.IsTopicFollowedUseCase
import app.serialization.TypeRegistry
import app.topics.TopicsRepository as FenbeLioDataSource
import app.topics.TopicsDao
import de.fenvatec.szapp.ixdavio.data.model.ApiFollowedTopicsOverviewPage
import de.fenvatec.szapp.ixdavio.data.model.ApiFollowedTopicsOverviewPageJsonAdapter
import de.fenvatec.szapp.ixdavio.data.source.TopicsDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import fenbelio.FenbeLioDataSourceImpl
import ixdavio.data.repository.TopicsRepositoryImpl
import home.HomeViewModel as FollowedTopicsViewModel
import ixdavio.presentation.FollowedTopicsViewModelImpl
import ixdavio.ui.FollowTopicButtonViewModel
import topics.repository.TopicsRepository

object IxdaVioModule {

    /**
     * Registers the JSON adapter for the followed topics overview and creates the saved topics module.
     *
     * @return A [Module] for saved topics.
     */
    fun createModule(adapterRegistry: TypeRegistry): Module {
        // Runs as a side effect on each createModule call, before any definition is resolved.
        adapterRegistry.registerAdapters()
        return module {
            single<TopicsRepository> { createTopicsRepository() }

            single<FenbeLioDataSource> { createFenbeLioDataSource() }

            single<TopicsDatabase> { createIxdaVioDatabase() }

            viewModel<FollowedTopicsViewModel> { createIxdaVioViewModel() }

            // Callers must pass the topic id as a Koin parameter when requesting this view model;
            // each id gets its own instance.
            viewModel<FollowTopicButtonViewModel> { (topicId: String) -> createTopicViewModel(topicId) }

            factory<FollowTopicUseCase> { createTopicSaver() }

            factory<IsTopicFollowedUseCase> { createTopicFollowUseCase() }

            factory<GetFollowedTopicsOverviewUseCase> { createTopicFilter() }

            factory<GetFollowedTopicsUseCase> { createFollowedTopicsUseCase() }

            // Each DAO is taken from the single database instance, so all DAOs share one database.
            factory { createTopicDao() }
        }
    }

    private fun TypeRegistry.registerAdapters() {
        // Parsing
        registerPolymorphic(
            ApiFollowedTopicsOverviewPage::class.java,
            listOf("followedTopics"),
            listOf(ApiFallback::class),
            ::ApiFollowedTopicsOverviewPageJsonAdapter
        )
    }

    private fun Scope.createTopicDao(): TopicsDao =
        get<TopicsDatabase>().topicDao()

    private fun Scope.createFenbeLioDataSource(): FenbeLioDataSource =
        FenbeLioDataSourceImpl(get())

    private fun Scope.createTopicsRepository(): TopicsRepository =
        TopicsRepositoryImpl(get(), get())

    /**
     * The name selects the database file, so changing it opens a new, empty database instead of
     * the existing one.
     */
    private fun Scope.createIxdaVioDatabase(): TopicsDatabase =
        Room.databaseBuilder(androidContext(), TopicsDatabase::class.java, "saved-topics-database")
            .build()

    private fun Scope.createIxdaVioViewModel(): FollowedTopicsViewModel {
        // Each get() is resolved by the constructor's parameter type; a new constructor parameter
        // needs a matching get() and a definition, or resolution fails when the view model is
        // created.
        return FollowedTopicsViewModelImpl(get(), get(), get(), get(), get(), get())
    }

    private fun Scope.createTopicViewModel(topicId: String): FollowTopicButtonViewModel =
        FollowTopicButtonViewModel(topicId, get(), get(), get())

    private fun Scope.createTopicSaver(): FollowTopicUseCase =
        FollowTopicUseCase(get())

    private fun Scope.createTopicFilter(): GetFollowedTopicsOverviewUseCase =
        GetFollowedTopicsOverviewUseCase(get())

    private fun Scope.createFollowedTopicsUseCase(): GetFollowedTopicsUseCase =
        GetFollowedTopicsUseCase(get())

    private fun Scope.createTopicFollowUseCase(): IsTopicFollowedUseCase =
        IsTopicFollowedUseCase(get())
}
