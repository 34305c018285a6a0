package app.teaser.di

import app.serialization.TypeRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

object TeaserModule {

    /**
     * Adapter registration happens here as a side effect, separate from loading the returned
     * module.
     */
    fun registerTeaserModule(typeRegistry: TypeRegistry): Module {
        typeRegistry.registerTeaserAdapters()

        return module {
            // The cast makes Koin bind this under the TeaserViewModel interface rather than the
            // impl type.
            // pending: C2 — News feeds (TeaserViewModelImpl: app.teaser2.TeaserClickUtils is missing)
            // viewModel {
            //     TeaserViewModelImpl(bookmarkRepository = get(), trackingManager = get()) as TeaserViewModel
            // }
        }
    }
}
