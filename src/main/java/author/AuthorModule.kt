/*
 * Builds the author page's Koin module. The JSON adapters are registered on the given registry at
 * once, as a side effect of the call. The returned module holds the source, repository and view
 * model definitions, which Koin resolves later.
 */
package author

import app.api2.ApiClientFactory
import app.author.AuthorSource
import app.author.data.AuthorRepository
import app.content2.ApiFallback
import app.serialization.TypeRegistry
import app.tracking4.TrackingManager
import author.data.AuthorRepositoryImpl
import author.data.RemoteAuthorDataSourceImpl
import author.viewmodel.AuthorViewModel
import author.viewmodel.AuthorViewModelImpl
import de.fenvatec.szapp.author.impl.data.source.model.ApiAuthor
import de.fenvatec.szapp.author.impl.data.source.model.ApiAuthorJsonAdapter
import de.fenvatec.szapp.author.impl.data.source.model.ApiAuthorLatestContent
import de.fenvatec.szapp.author.impl.data.source.model.ApiAuthorLatestContentJsonAdapter
import de.fenvatec.szapp.author.impl.data.source.model.ApiAuthorPage
import de.fenvatec.szapp.author.impl.data.source.model.ApiAuthorPageJsonAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The author page's module (KoinSetup's AuthorModule line): the author models' JSON adapters on
 * the registry, the remote source, the repository and the page's view model, created with the
 * author id (screens.global.Author passes it).
 */
object AuthorModule {
    fun createModule(registry: TypeRegistry): Module {
        // The page type is registered under the literal label "authorPage", while the author and
        // latest-content types use their TYPE constants. Each gets ApiFallback in the same list
        // position.
        registry.registerPolymorphic(ApiAuthorPage::class.java, listOf("authorPage"), listOf(ApiFallback::class)) { ApiAuthorPageJsonAdapter(it) }
        registry.registerPolymorphic(ApiAuthor::class.java, listOf(ApiAuthor.TYPE), listOf(ApiFallback::class)) { ApiAuthorJsonAdapter(it) }
        registry.registerPolymorphic(ApiAuthorLatestContent::class.java, listOf(ApiAuthorLatestContent.TYPE), listOf(ApiFallback::class)) {
            ApiAuthorLatestContentJsonAdapter(it)
        }
        return module {
            // These are singles: one source and one repository per Koin container, with the
            // repository built on that source.
            single<AuthorSource> { RemoteAuthorDataSourceImpl(get<ApiClientFactory>()) }
            single<AuthorRepository> { AuthorRepositoryImpl(get<AuthorSource>()) }
            // Each view model gets the author id from its creation parameters and shares the
            // single repository. TrackingManager is resolved from whichever module defines it.
            viewModel<AuthorViewModel> { (authorId: String) -> AuthorViewModelImpl(authorId, get<AuthorRepository>(), get<TrackingManager>()) }
        }
    }
}
