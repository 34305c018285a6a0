/*
 * Renders one recommendation entry below an article by switching on its concrete
 * RecommendationItem subtype and handing it to the matching composable. handleEvent is passed to
 * the teaser, tag list and Taboola entries. Ad and Taboola entries are also reported through
 * registerViewModelStoreOwner right after they are drawn.
 */
package app.article.ui3

import app.alertdialog.simpleAdView as renderSimpleAdView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import app.article.content.ArticleItem
import app.ui.compose.OneDivider
import app.navigation7.EventInfo
import app.taboola4.TaboolaItem
import news.teaser.compose.Teaser
import app.theme.OneTheme
import app.theme.articleVerticalSpacing
import app.theme.contentWidthModifier
import app.content2.ApiTrackingSource

@Composable
fun articleDetailRecommendation(
    item: ArticleItem.RecommendationItem,
    handleEvent: (EventInfo) -> Unit,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit) {
    // Only the header, divider and tag list get the content width modifier; the teaser and Taboola
    // item get no modifier from here.
    when (item) {
        is ArticleItem.RecommendationItem.HeaderItem -> header(item, Modifier.contentWidthModifier())
        is ArticleItem.RecommendationItem.DividerItem -> OneDivider(
            Modifier.contentWidthModifier().padding(vertical = OneTheme.dimensions.dividerPadding)
        )
        is ArticleItem.RecommendationItem.Teaser -> Teaser(item.teaser, ApiTrackingSource.Article, handleEvent = handleEvent)
        is ArticleItem.RecommendationItem.TagList -> tagCloudContent(item.tags, handleEvent, Modifier.contentWidthModifier())
        is ArticleItem.RecommendationItem.AdItem -> {
            renderSimpleAdView(item.ad, item.origin, Modifier.articleVerticalSpacing())
            // This runs on every composition of this branch, so the same ad owner can be reported
            // more than once.
            registerViewModelStoreOwner(item.ad)
        }
        is ArticleItem.RecommendationItem.TaboolaItem -> {
            TaboolaItem(item.taboolaArticle, handleEvent)
            registerViewModelStoreOwner(item.taboolaArticle)
        }
    }
}
