/*
 * Renders a podcast teaser card and handles taps on it. PodcastTeaser turns the item's labels into
 * icon labels and passes the image, title, description and those labels to TeaserContent.
 * TeaserContent lays them out in a ConstraintLayout, with the image on the left and the text
 * stacked to its right. A tap calls onTeaserClick, which first sends the item's tracking data to
 * the TrackingViewModel, or logs that there is none, and then forwards the mapped reference as an
 * EventInfo to handleEvent.
 */
package app.podcast.details

import app.article.ui.LabelIconMapper
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.podcast.viewmodel.TrackingViewModel
import app.ui.compose.OneImage
import app.ui.compose.OneText
import audioplayer.ui.podcastTeaserImageSize
import app.content2.ApiTrackingSource
import app.content3.Label
import app.theme.OneTheme
import podcast2.PodcastTeaser
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import org.koin.androidx.compose.koinViewModel

@Composable
private fun TeaserContent(
    image: String?,
    title: String,
    subtitle: String?,
    listOfLabels: List<Label>?,
    modifier: Modifier,
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (imageRef, listOfLabelsRef, titleRef, spacerRef, subtitleRef) = createRefs()
        // Guidelines at 5% of the width from each edge bound the image's start and the text's end,
        // so the content keeps that inset at any card width.
        val startGuideline = createGuidelineFromStart(0.05f)
        val endGuideline = createGuidelineFromEnd(0.05f)

        OneImage(
            url = image,
            contentDescription = stringResource(2131886626),
            modifier = Modifier
                .padding(end = OneTheme.dimensions.contentPadding)
                .size(OneTheme.dimensions.podcastTeaserImageSize)
                .clip(RoundedCornerShape(OneTheme.dimensions.podcastTeaserImageCornerRadius))
                .constrainAs(imageRef) {
                    start.linkTo(startGuideline)
                    end.linkTo(titleRef.start)
                    top.linkTo(parent.top)
                },
            contentScale = ContentScale.Crop,
        )

        // Labels are composed only for a non-null list, placed at the top right of the image.
        if (listOfLabels != null) {
            PodcastLabels(
                listOfLabels,
                modifier = Modifier
                    .constrainAs(listOfLabelsRef) {
                        start.linkTo(imageRef.end)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    },
            )
        }

        OneText(
            text = title,
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.teaserTitle,
            modifier = Modifier
                .constrainAs(titleRef) {
                    // The title spans from the image's end to the end guideline, and
                    // fillToConstraints makes it take exactly that width and wrap inside it.
                    start.linkTo(imageRef.end)
                    end.linkTo(endGuideline)
                    // Without labels the title moves up to the top of the teaser
                    top.linkTo(
                        if (listOfLabels?.isEmpty() == true) parent.top else listOfLabelsRef.bottom
                    )
                    width = Dimension.fillToConstraints
                },
            textAlign = TextAlign.Start,
        )

        // The spacer holds itemSpacing between title and subtitle, which is why the subtitle links
        // to the spacer's bottom rather than the title's.
        Spacer(
            modifier = Modifier
                .height(OneTheme.dimensions.itemSpacing)
                .constrainAs(spacerRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
        )

        if (subtitle != null) {
            // Long descriptions are cut after four lines with an ellipsis.
            OneText(
                text = subtitle,
                color = OneTheme.colors.textSecondary,
                style = OneTheme.typography.teaserBody,
                modifier = Modifier
                    .constrainAs(subtitleRef) {
                        start.linkTo(imageRef.end)
                        end.linkTo(endGuideline)
                        top.linkTo(spacerRef.bottom)
                        width = Dimension.fillToConstraints
                    },
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
        }
    }
}

private fun onTeaserClick(
    item: PodcastTeaser,
    handleEvent: (EventInfo) -> Unit,
    tracking: TrackingViewModel,
    docType: ApiTrackingSource,
) {
    // The also call returns the non-null tracking object, so the run branch executes only when
    // item.tracking is null.
    item.tracking?.also {
        tracking.track(
            tracking = it,
            docType = docType,
        )
    } ?: run {
        // Frame 0 is where this Throwable is created, which gives the enclosing function's name as
        // the log tag; getOrNull avoids an exception when the trace is empty.
        val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
        LoggerProvider.logger.d("Tracking object not available", null, methodName.orEmpty())
    }

    // Tracking happens before this step, so a tap is tracked even when mapEntity yields null; in
    // that case return@also leaves the lambda without calling handleEvent.
    item.reference.also {
        handleEvent(
            it.mapEntity() ?: return@also
        )
    }
}

@Composable
fun PodcastTeaser(
    item: PodcastTeaser,
    docType: ApiTrackingSource,
    modifier: Modifier = Modifier,
    handleEvent: (EventInfo) -> Unit,
    tracking: TrackingViewModel = koinViewModel(),
) {
    // The mapNotNull call drops labels the mapper returns null for: two labels with one unmapped
    // give a one-element list, and if none map, the list is empty and TeaserContent moves the
    // title to the top. A null labels field stays null.
    val labels = item.labels?.mapNotNull { LabelIconMapper.toIcon(it) }

    // The fillMaxWidth and clickable modifiers are applied before the caller's modifier, which is
    // chained after them with then.
    TeaserContent(
        image = item.image,
        title = item.title,
        subtitle = item.description,
        listOfLabels = labels,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The tracking view model defaults to one supplied by Koin, so callers need pass
                // only the item, docType and event handler.
                onTeaserClick(
                    item = item,
                    handleEvent = handleEvent,
                    tracking = tracking,
                    docType = docType,
                )
            }
            .then(modifier)
    )
}
