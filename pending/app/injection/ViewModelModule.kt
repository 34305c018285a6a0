package app.injection

import mybrand.ui.MyBrandViewModel
import mybrand.ui.MyBrandViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object ViewModelModule {
    fun declareModule(): Module = module {
        // Both constructor arguments are resolved from the Koin graph, so their types must be
        // declared in a loaded module.
        viewModel<MyBrandViewModel> { MyBrandViewModelImpl(get(), get()) }
    }
}
