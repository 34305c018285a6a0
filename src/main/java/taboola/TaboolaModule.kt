/*
 * Builds the Koin module for the recommendation widget: a tracker, a recommendation source, a
 * native unit loader, a feed repository and an item view model. It also registers the JSON adapter
 * for the placeholder page element. Each definition calls a private factory that pulls its
 * dependencies from the Koin scope. Those factories run only when Koin creates the instance, while
 * the type registration runs as soon as the module is built.
 */
package taboola

import de.fenvatec.szapp.taboola.data.model.ApiTaboolaPlaceholder
import de.fenvatec.szapp.taboola.data.model.ApiTaboolaPlaceholderJsonAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.content2.ApiFallback as PageElement
import taboola.presentation.TaboolaItemViewModel
import taboola.presentation.TaboolaItemViewModelImpl
import app.taboola2.RecommendationSource
import app.taboola2.TaboolaRecommendationSource
import app.taboola3.TaboolaFeedRepository
import app.serialization.TypeRegistry
import tracking.TaboolaTracker
import taboola.TaboolaNativeUnitLoader

object TaboolaModule {
    @Suppress("UNCHECKED_CAST")
    private fun createTaboolaTracker(scope: Scope, parameterHolder: ParametersHolder): TaboolaTracker {
        return TaboolaTracker(
            consentManager = scope.get(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun createTaboolaRecommendationSource(scope: Scope, parameterHolder: ParametersHolder): RecommendationSource {
        return TaboolaRecommendationSource(
            taboolaRepository = scope.get(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun createTaboolaNativeUnitLoader(scope: Scope, parameterHolder: ParametersHolder): TaboolaNativeUnitLoader {
        return TaboolaNativeUnitLoader()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createRepository(scope: Scope, parameterHolder: ParametersHolder): TaboolaFeedRepository {
        return TaboolaFeedRepository(
            context = scope.androidContext(),
            taboolaNativeUnitProvider = scope.get(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(scope: Scope, parameterHolder: ParametersHolder): TaboolaItemViewModel {
        return TaboolaItemViewModelImpl(
            getDeepLinkUseCase = scope.get(),
        )
    }

    private fun registerTaboolaDefinitions(typeRegistry: TypeRegistry, module: Module): Unit = module.run {
        // createdAtStart makes Koin build this single tracker eagerly when it starts, instead of
        // on first request.
        single(createdAtStart = true) { createTaboolaTracker(this, it) }
        // factory gives a new source on every injection, and it is bound only to the
        // RecommendationSource interface, so callers must request that type.
        factory<RecommendationSource> { createTaboolaRecommendationSource(this, it) }
        single { createTaboolaNativeUnitLoader(this, it) }
        single { createRepository(this, it) }
        // Registers ApiTaboolaPlaceholder with its adapter under the label taboolaPlaceholder as a
        // subtype of PageElement.
        typeRegistry.registerPolymorphic(
            ApiTaboolaPlaceholder::class.java,
            listOf("taboolaPlaceholder"),
            listOf(PageElement::class),
            ::ApiTaboolaPlaceholderJsonAdapter,
        )
        // viewModel scopes each instance to the Android ViewModel lifecycle of whatever requests
        // it.
        viewModel<TaboolaItemViewModel> { createViewModel(this, it) }
    }

    /**
     * module runs its block at once, so the registry receives the polymorphic registration when
     * this function is called.
     */
    fun createTaboolaModule(registry: TypeRegistry) = module {
        registerTaboolaDefinitions(registry, module = this)
    }
}
