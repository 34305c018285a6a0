/*
 * Renders one header element of an article detail screen by choosing, from the concrete kind of
 * ArticleItem.HeaderItem, the composable that draws it, wrapped in width and spacing modifiers.
 * Text and plain media kinds are drawn directly. Audio, embed, vendor embed and text-to-speech
 * kinds first get a Koin view model scoped to the item itself as ViewModelStoreOwner, then hand
 * that item to registerViewModelStoreOwner. Events from child views return through handleEvent.
 */
package news.article.header

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import app.article.content.ArticleItem
import app.embed3.TorriVoView
import app.embed3.EmbedView
import app.navigation7.EventInfo
import app.news.bulletpoints.ImageWithCaption
import app.news.bulletpoints.BulletPointsList
import app.podcast.viewmodel.IconViewModel
import app.podcast.viewmodel.PlaybackViewModel
import app.theme.OneTheme
import app.theme.articleVerticalSpacing
import app.theme.contentWidthModifier
import audioplayer.ui.AudioPlayer as AudioPlayerInternal
import news.viewmodel.ArticleViewModel
import news.viewmodel.NewsViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import videoplayer.ui.InlineVideoPlayer as InlineVideoPlayerEntry

@Composable
fun ArticleDetailHeader(
    item: ArticleItem.HeaderItem,
    handleEvent: (EventInfo) -> Unit,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
) {
    // Kicker and Headline use mirrored padding: the kicker has outer spacing above and inner
    // below, the headline inner above and outer below, so the narrower gap falls between them when
    // the kicker comes first.
    when (item) {
        is ArticleItem.HeaderItem.Kicker ->
            Kicker(
                text = item.text,
                modifier =
                Modifier.contentWidthModifier().padding(
                    top = OneTheme.dimensions.outerSpacing,
                    bottom = OneTheme.dimensions.innerSpacing,
                ),
            )

        is ArticleItem.HeaderItem.Headline ->
            Headline(
                text = item.text,
                modifier =
                Modifier.contentWidthModifier().padding(
                    top = OneTheme.dimensions.innerSpacing,
                    bottom = OneTheme.dimensions.outerSpacing,
                ),
            )

        is ArticleItem.HeaderItem.Author ->
            Author(item.text, handleEvent, Modifier.contentWidthModifier().articleVerticalSpacing())

        is ArticleItem.HeaderItem.BulletPoints ->
            BulletPointsList(item.points, handleEvent, Modifier.articleVerticalSpacing())

        is ArticleItem.HeaderItem.ArticleTopLineInfo ->
            ArticleTopLineInfo(
                item.dateTime,
                item.readingTimeInMinutes,
                Modifier.contentWidthModifier()
                    .articleVerticalSpacing(),
            )

            is ArticleItem.HeaderItem.Summary -> Summary(
                item.text,
                Modifier.contentWidthModifier().articleVerticalSpacing(),
            )

        is ArticleItem.HeaderItem.LeadImage -> {
            // The lead image, like the bullet points, skips contentWidthModifier and fills the
            // full width instead of the content column.
            ImageWithCaption(
                item.image,
                modifier = Modifier.fillMaxWidth().articleVerticalSpacing(),
            )
        }

        is ArticleItem.HeaderItem.AudioItem -> {
            // The item is the store owner, so each audio item keeps its own IconViewModel across
            // recompositions, built once from its podcastPlaceholder.
            val viewModel: IconViewModel = koinViewModel<IconViewModel>(viewModelStoreOwner = item, parameters = { parametersOf(item.podcastPlaceholder) })
            // Visibility of the player follows isNestedInFocusTopic on the placeholder.
            AudioPlayerInternal(
                viewModel = viewModel,
                handleEvent = handleEvent,
                visible = item.podcastPlaceholder.isNestedInFocusTopic,
            )
            // This runs on every composition of this branch, so the same item can be registered
            // many times.
            registerViewModelStoreOwner(item)
        }

        is ArticleItem.HeaderItem.VideoItem ->
            InlineVideoPlayerEntry(
                videoItem = item.video,
                modifier = Modifier.contentWidthModifier().articleVerticalSpacing(),
            )

        is ArticleItem.HeaderItem.EmbedItem -> {
            // Unlike the other scoped view models, ArticleViewModel is created without parameters.
            val viewModel: ArticleViewModel =
                koinViewModel<ArticleViewModel>(viewModelStoreOwner = item)
            EmbedView(item.origin, item.embed, viewModel, handleEvent)
            registerViewModelStoreOwner(item)
        }

        is ArticleItem.HeaderItem.TorriVoItem -> {
            // The NewsViewModel is parameterised by the embed vendor, whose name also labels the
            // view below.
            val viewModel =
                koinViewModel<NewsViewModel>(viewModelStoreOwner = item, parameters = { parametersOf(item.embed.vendor) })

            // The event callback drops null events and forwards only non-null ones to handleEvent.
            TorriVoView(
                item.embed.vendor.name,
                {
                    // A consent click goes to the item's own onConsentClicked with its embed, not
                    // through handleEvent.
                    item.onConsentClicked(item.embed)
                },
                { event -> event?.let(handleEvent) },
                Modifier.contentWidthModifier().articleVerticalSpacing(),
                viewModel,
            )
            registerViewModelStoreOwner(item)
        }

        is ArticleItem.HeaderItem.TextToSpeechItem -> {
             // The PlaybackViewModel is scoped to this item and built from its textToSpeech data,
             // which the view also receives.
             val viewModel: PlaybackViewModel =
                 koinViewModel<PlaybackViewModel>(viewModelStoreOwner = item, parameters = { parametersOf(item.textToSpeech) })
             TextToSpeech(item.textToSpeech, Modifier.contentWidthModifier().articleVerticalSpacing(), viewModel)
            registerViewModelStoreOwner(item)
        }
    }
}
