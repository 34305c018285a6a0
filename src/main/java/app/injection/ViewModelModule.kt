package app.injection

import contentmenu.ContentMenuViewModel
import contentmenu.ContentMenuViewModelImpl
import mybrand.ui.MyBrandViewModel
import mybrand.ui.MyBrandViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object ViewModelModule {
    fun declareModule(): Module = module {
        // The constructor argument is resolved from the Koin graph, so its type must be
        // declared in a loaded module.
        viewModel<MyBrandViewModel> { MyBrandViewModelImpl(get()) }
        // The content menu page of the start tab; its sidebar offers the search bar (the search
        // screen is in the app).
        viewModel<ContentMenuViewModel> { ContentMenuViewModelImpl(get(), get(), showSearch = true) }
    }
}
