/*
 * Registers the teaser JSON adapters on the given TypeRegistry, then returns a Koin module with
 * one view model binding. The cast exposes TeaserViewModelImpl under the TeaserViewModel type.
 */
package app.teaser.di

import app.serialization.TypeRegistry
import app.teaser3.TeaserViewModel
import news.teaser.viewmodel.TeaserViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object TeaserModule {

    fun registerTeaserModule(typeRegistry: TypeRegistry): Module {
        typeRegistry.registerTeaserAdapters()

        return module {
            viewModel {
                TeaserViewModelImpl(savedArticlesModule = get(), trackingModule = get()) as TeaserViewModel
            }
        }
    }
}
