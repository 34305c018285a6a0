package app.ui.article

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import app.alertdialog.simpleAdView as renderSimpleAdView
import app.article.content.ArticleItem
import app.content2.ApiTrackingSource
import app.embed3.EmbedView
import app.embed3.TorriVoView
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper
import app.news.bulletpoints.BulletPointsList
import app.news.bulletpoints.ImageWithCaption
import app.theme.OneTheme
import app.theme.articleVerticalSpacing
import app.theme.contentWidthModifier
import app.ui.compose.OneDivider
import app.ui.compose.selectableInlines
import app.ui.compose.selectableText
import gallery.GalleryPreviewViewModel
import gallery.ImageGallery
import image.imageView
import news.teaser.compose.Teaser
import news.viewmodel.ArticleViewModel
import news.viewmodel.NewsViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import videoplayer.ui.InlineVideoPlayer

/**
 * One body entry of the article screen (ArticleDetailScreen's ContentItem rows). Entries that keep
 * view models of their own (gallery, embeds, consent guard, audio) are their ViewModelStoreOwner
 * and are handed to [registerViewModelStoreOwner] so the screen's view model can clear them.
 */
@Composable
fun ArticleDetailBody(
    item: ArticleItem.ContentItem,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
    handleEvent: (EventInfo) -> Unit,
) {
    when (item) {
        is ArticleItem.ContentItem.ParagraphItem ->
            selectableInlines(
                textInlines = item.text,
                color = OneTheme.colors.bodyText,
                style = OneTheme.typography.bodyStyle,
                modifier = Modifier.contentWidthModifier().articleVerticalSpacing(),
                onClick = { NavigationTargetMapper.mapFirstLink(it)?.let(handleEvent) },
            )

        is ArticleItem.ContentItem.SubheadingItem ->
            selectableText(
                text = item.text,
                color = OneTheme.colors.headlineText,
                style = OneTheme.typography.headlineSmall,
                modifier = Modifier.contentWidthModifier().articleVerticalSpacing(),
            )

        is ArticleItem.ContentItem.ImageItem ->
            ImageWithCaption(item.image, modifier = Modifier.fillMaxWidth().articleVerticalSpacing())

        is ArticleItem.ContentItem.BulletPoints ->
            BulletPointsList(item.points, handleEvent, Modifier.articleVerticalSpacing())

        is ArticleItem.ContentItem.ImageGalleryItem -> {
            val viewModel = koinViewModel<GalleryPreviewViewModel>(viewModelStoreOwner = item, parameters = { parametersOf(item.imageGallery) })
            ImageGallery(viewModel, item.origin, Modifier.fillMaxWidth(), registerViewModelStoreOwner)
            registerViewModelStoreOwner(item)
        }

        is ArticleItem.ContentItem.EmbedItem -> {
            val viewModel = koinViewModel<ArticleViewModel>(viewModelStoreOwner = item)
            EmbedView(item.origin, item.embed, viewModel, handleEvent)
            registerViewModelStoreOwner(item)
        }

        is ArticleItem.ContentItem.TorriVoItem -> {
            val viewModel = koinViewModel<NewsViewModel>(viewModelStoreOwner = item, parameters = { parametersOf(item.embed.vendor) })
            TorriVoView(
                item.embed.vendor.name,
                { item.onConsentClicked(item.embed) },
                { event -> event?.let(handleEvent) },
                Modifier.contentWidthModifier().articleVerticalSpacing(),
                viewModel,
            )
            registerViewModelStoreOwner(item)
        }

        is ArticleItem.ContentItem.TrustedWebEmbedItem ->
            TrustedWebEmbedView(item, handleEvent, Modifier.contentWidthModifier().articleVerticalSpacing())

        is ArticleItem.ContentItem.TeaserItem ->
            Teaser(item.teaser, ApiTrackingSource.Article, Modifier.contentWidthModifier(), handleEvent = handleEvent)

        is ArticleItem.ContentItem.BannerItem ->
            imageView(item.banner, handleEvent, Modifier.fillMaxWidth(), true)

        is ArticleItem.ContentItem.AdItem -> {
            renderSimpleAdView(item.ad, item.origin, Modifier.articleVerticalSpacing())
            registerViewModelStoreOwner(item.ad)
        }

        is ArticleItem.ContentItem.TopDividerItem,
        ArticleItem.ContentItem.BottomDivider ->
            OneDivider(Modifier.contentWidthModifier().padding(vertical = OneTheme.dimensions.dividerPadding))

        // The audio player is the podcast player's (E1).
        is ArticleItem.ContentItem.VideoItem ->
            InlineVideoPlayer(item.video, Modifier.contentWidthModifier().articleVerticalSpacing())
        is ArticleItem.ContentItem.AudioItem -> registerViewModelStoreOwner(item) // E1: the podcast placeholder player (audioplayer/ui/AudioPlayerKt.kt) stays in pending/
    }
}
