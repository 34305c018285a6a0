/*
 * Shows an article's trusted web embed as a button with the embed's title and a placeholder icon.
 * A click first asks the view model to open the embed, then maps the embed's reference to a
 * navigation event and passes it to handleEvent. If the mapping returns null, no event is sent.
 */
package app.ui.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.article.content.ArticleItem
import app.embed.TrustedEmbedViewModel
import app.embed2.TrustedWebEmbed
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper
import buttons.EmbedButton
import org.koin.androidx.compose.koinViewModel

@Composable
fun TrustedWebEmbedView(
    item: ArticleItem.ContentItem.TrustedWebEmbedItem,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: TrustedEmbedViewModel = koinViewModel()
) {
    // The view model call comes before the mapping, so it runs even when the reference has no
    // navigation target.
    TrustedWebEmbedContent(
        webEmbed = item.webEmbed,
        onClick = {
            viewModel.openTrustedEmbed(item.webEmbed)

            NavigationTargetMapper.mapEntity(item.webEmbed.reference)?.let(handleEvent)
        },
        modifier = modifier
    )
}

@Composable
private fun TrustedWebEmbedContent(
    webEmbed: TrustedWebEmbed,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    EmbedButton(
        title = webEmbed.title,
        modifier = modifier,
        icon = painterResource(id = R.drawable.content_embed_place_holder),
        onClick = onClick
    )
}
