/*
 * Renders a podcast's intro block: a header row with the cover image, optional label icons, the
 * title and clickable feed icons, followed by an optional collapsible description. PodcastIntro
 * turns the raw labels into icons once and passes them, with the callbacks, down through Header
 * into Properties. The expansion state is not held here: the caller passes expanded in and changes
 * it through onShowMoreClicked, and Description only reads it. A feed click goes two ways, as a
 * mapped event to handleEvent and as the raw feed to trackFeedClicked.
 */
package app.podcast.details

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.article.ui.LabelIconMapper
import app.theme.OneTheme
import app.theme.themed
import app.ui.compose.OneImage
import app.ui.extensions.fadeOutIf
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.content3.Label
import audioplayer.ui.podcastImageSize
import buttons.ShowMoreButton
import podcast2.Feed
import podcast2.PodcastIntro

@Composable
fun PodcastIntro(
    intro: PodcastIntro,
    expanded: Boolean,
    onShowMoreClicked: () -> Unit,
    handleEvent: (EventInfo) -> Unit,
    trackFeedClicked: (Feed) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Null labels and labels for which the mapper returns null both drop out, so an intro with
        // no mappable labels gives an empty list and Properties skips the label row.
        val labels = intro.labels?.mapNotNull { LabelIconMapper.toIcon(it) } ?: emptyList()
        Header(intro, labels, handleEvent, trackFeedClicked)
        // When the description is null, no Description is composed, so the show-more button and
        // the section spacing above it disappear as well.
        intro.description?.let {
            Description(
                description = it,
                expanded = expanded,
                onShowMoreClicked = onShowMoreClicked
            )
        }
    }
}

@Composable
private fun Header(
    intro: PodcastIntro,
    labels: List<Label>,
    handleEvent: (EventInfo) -> Unit,
    trackFeedClicked: (Feed) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before size, so the spacing sits outside the sized image and the clip
        // rounds only the image; Crop fills that fixed box whatever the cover's aspect ratio.
        OneImage(
            url = intro.image,
            contentDescription = stringResource(id = R.string.cd_podcast_image),
            modifier = Modifier
                .padding(end = OneTheme.dimensions.horizontalSpacing)
                .size(OneTheme.dimensions.podcastImageSize)
                .clip(RoundedCornerShape(OneTheme.dimensions.podcastImageCornerRadius)),
            contentScale = ContentScale.Crop
        )
        Properties(intro, labels, handleEvent, trackFeedClicked)
    }
}

@Composable
private fun Properties(
    intro: PodcastIntro,
    labels: List<Label>,
    handleEvent: (EventInfo) -> Unit,
    trackFeedClicked: (Feed) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Skipping PodcastLabels for an empty list also skips its trailing spacer, so no gap
        // appears above the title.
        if (labels.isNotEmpty()) {
            PodcastLabels(labels)
        }
        app.ui.compose.OneText(
            text = intro.title,
            color = OneTheme.colors.titleText,
            style = OneTheme.typography.title,
            textAlign = TextAlign.Start
        )
        // takeIf turns an empty list into null, so a null list and an empty list both leave out
        // the feed row and its top padding.
        intro.feeds?.takeIf { it.isNotEmpty() }?.let { feeds ->
            Row(
                modifier = Modifier
                    .themed()
                    .padding(top = OneTheme.dimensions.itemSpacing),
                horizontalArrangement = Arrangement.spacedBy(OneTheme.dimensions.horizontalSpacing)
            ) {
                feeds.forEach { feed ->
                    Image(
                        painter = painterResource(id = feed.subtype.drawableRes),
                        contentDescription = stringResource(
                            id = R.string.cd_share,
                            feed.subtype.name
                        ),
                        modifier = Modifier
                            .size(OneTheme.dimensions.feedIconSize)
                            .clickable {
                                // The entity mapping may return null; then no event is sent, but
                                // the click is still tracked because trackFeedClicked runs
                                // unconditionally afterwards.
                                feed.reference.mapEntity()?.let(handleEvent)
                                trackFeedClicked.invoke(feed)
                            },
                        colorFilter = ColorFilter.tint(OneTheme.colors.iconTint)
                    )
                }
            }
        }
    }
}

@Composable
fun Description(
    description: String,
    expanded: Boolean,
    onShowMoreClicked: () -> Unit
) {
    // animateContentSize animates the height change when expanded switches between the five-line
    // limit and unlimited lines.
    Column(
        modifier = Modifier
            .padding(top = OneTheme.dimensions.sectionSpacing)
            .animateContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        app.ui.compose.OneText(
            text = description,
            color = OneTheme.colors.bodyText,
            style = OneTheme.typography.body,
            modifier = Modifier.fadeOutIf(!expanded),
            maxLines = if (expanded) Int.MAX_VALUE else 5
        )
        // There is no collapse control here, so the text stays open until the caller sets expanded
        // back to false.
        if (!expanded) ShowMoreButton(onclick = onShowMoreClicked)
    }
}
