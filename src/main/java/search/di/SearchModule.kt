/*
 * Builds the Koin module for search. It first registers the search JSON adapters on the given
 * registry, then binds the repositories, sources and view model. The repository and remote data
 * source are singletons. The three sources are factories, so each injection creates a new
 * instance. Every get() is resolved by type when the instance is created.
 */
package search.di

import app.result.SearchViewModelImpl
import app.search.repository.RecentSearchesSource
import app.search.repository.SearchHistoryStore
import app.search.repository.SearchResultSource
import app.search2.SearchRepository as RemoteSearchDataSource
import app.search3.SearchRepository
import app.serialization.TypeRegistry
import news.viewmodel2.BaseViewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import si.RemoteSearchDataSourceImpl
import search.repository.SearchRepositoryImpl
import search.source.RecentSearchesSourceImpl
import search.source.SearchHistoryStoreImpl
import search.source.SearchResultSourceImpl

object SearchModule {
    // Registers the search JSON adapters before building the module.
    fun searchModule(registry: TypeRegistry): Module {
        registerSearchAdapters(registry)
        return module {
            single<SearchRepository> { SearchRepositoryImpl(get(), get(), get()) }
            // The alias RemoteSearchDataSource keeps this SearchRepository apart from
            // app.search3.SearchRepository, since both share a name.
            single<RemoteSearchDataSource> { RemoteSearchDataSourceImpl(get()) }
            factory<SearchResultSource> { SearchResultSourceImpl(get()) }
            factory<RecentSearchesSource> { RecentSearchesSourceImpl(get()) }
            factory<SearchHistoryStore> { SearchHistoryStoreImpl(get()) }
            // The binding is registered as BaseViewModel, so injection sites must request
            // BaseViewModel, not SearchViewModelImpl.
            viewModel<BaseViewModel> { SearchViewModelImpl(get(), get(), get(), get()) }
        }
    }
}
