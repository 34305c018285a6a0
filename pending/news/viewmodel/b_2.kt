package news.viewmodel

import androidx.lifecycle.ViewModel
import app.content3.Deeplink
import app.content3.OneInclusiveState
import xo.g_2

abstract class ArticleViewModel : ViewModel() {

    /**
     * Article state is observed per given url.
     */
    abstract fun observeArticle(url: String): g_2<OneInclusiveState<Deeplink>>

}
