/*
 * Holds one recommendation's display text, image and click target as a content item, and gives
 * each instance its own ViewModelStore so view models can be scoped to a single article.
 */
package taboola

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.content3.ContentItem

data class TaboolaArticle(

    val title: String?,
    val description: String?,
    val branding: String?,
    val imageUrl: String,
    val isFirstItem: Boolean,
    val isOrganic: Boolean,
    val clickUrl: String,

    ) :
    ContentItem,

    ViewModelStoreOwner {

    private val stateHolder: ViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = stateHolder

}
