/*
 * Declares a view model contract that maps an article URL to a flow of Deeplink states.
 */
package news.viewmodel

import androidx.lifecycle.ViewModel
import app.content3.Deeplink
import app.content3.OneInclusiveState
import kotlinx.coroutines.flow.Flow

abstract class ArticleViewModel : ViewModel() {

    abstract fun observeArticle(url: String): Flow<OneInclusiveState<Deeplink>>

}
