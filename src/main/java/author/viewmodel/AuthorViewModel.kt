package author.viewmodel

import androidx.lifecycle.ViewModel
import app.content3.ErrorModel
import author.model.AuthorHeaderItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * State and actions of the author page as AuthorScreen reads them.
 */
abstract class AuthorViewModel : ViewModel() {
    abstract val isRefreshingState: Flow<Boolean>

    /** Null while there is no error. */
    abstract val error: StateFlow<ErrorModel?>

    abstract val authorList: Flow<List<AuthorHeaderItem>>

    /** True once the description is expanded. */
    abstract val hasMoreItems: Flow<Boolean>

    abstract fun refresh()
    abstract fun onShowMoreClicked()
    abstract fun trackContactReferenceClicked(label: String)
    abstract fun onOpinionOpened()
}
