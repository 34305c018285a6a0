package vellania

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import documents.DocType
import effects.LaunchedBlock
import events.UiEvent
import events.navigationEvent
import app.content3.Tracking
import org.koin.androidx.compose.koinViewModel
import teasers.Teaser
import app.teaser2.TeaserSize
import app.teaser2.TeaserType
import teasers.teaserBackground
import teasers.teaserContainer
import teasers.teaserPadding
import teasers.teaserSpacing
import app.teaser3.TeaserViewModel

@Composable
fun Teaser(
    teaser: Teaser,
    docType: DocType,
    modifier: Modifier = Modifier,
    trackImpression: Boolean = false,
    handleEvent: (UiEvent) -> Unit,
    viewModel: TeaserViewModel = koinViewModel(),
    tracking: Tracking? = null,
    teaserType: TeaserType = TeaserType.Default,
) {
    // Starts as not bookmarked until the first value arrives, and collects only while the
    // lifecycle is at least started.
    val isBookmarked by viewModel.observeBookmark(teaser).collectAsStateWithLifecycle(false)
    Teaser(
        teaser = teaser,
        modifier = modifier,
        teaserType = teaserType,
        onClick = { viewModel.onTeaserClick(teaser, docType, trackImpression) },
        trackImpression = trackImpression,
        handleEvent = handleEvent,
        isBookmarked = isBookmarked,
        toggleBookmark = { viewModel.toggleBookmark(teaser, docType) },
        onShown = { viewModel.onTeaserShown(teaser, tracking) },
    )
}

@Composable
private fun Teaser(
    teaser: Teaser,
    modifier: Modifier,
    teaserType: TeaserType,
    onClick: () -> Unit,
    trackImpression: Boolean,
    handleEvent: (UiEvent) -> Unit,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
    onShown: () -> Unit,
) {
    // Background, spacing and padding come before the caller's modifier, so the caller's modifier
    // is applied inside them. Swipe and XLarge teasers get only the caller's modifier.
    val teaserModifier = Modifier
        .teaserBackground(teaserType)
        .teaserSpacing(teaser.size)
        .teaserPadding(teaserType)
        .then(modifier)

    // The Box starts from a new Modifier, so the caller's modifier reaches the inner teaser, not
    // the clickable container.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .teaserContainer(teaserType)
            .clickable {
                // The view model handles the click before the navigation event is sent.
                onClick()
                handleEvent(navigationEvent(teaser.link))
            },
        contentAlignment = Alignment.Center
    ) {
        // The first matching branch wins: the swipe type overrides any size. A size matched by no
        // branch leaves the Box empty.
        when {
            teaserType == TeaserType.SwipeTeaser ->
                SwipeTeaser(teaser, isBookmarked, toggleBookmark, modifier.testTag("swipe-teaser-tag"))

            teaser.size == TeaserSize.XLarge ->
                XLargeTeaser(teaser, teaserType, isBookmarked, toggleBookmark, modifier.testTag("teaser-xl-tag"))

            teaser.size == TeaserSize.Large ->
                LargeTeaser(teaser, teaserType, isBookmarked, toggleBookmark, teaserModifier.testTag("teaser-l-tag"))

            teaser.size == TeaserSize.Medium ->
                MediumTeaser(teaser, isBookmarked, toggleBookmark, teaserModifier.testTag("teaser-m-tag"))

            teaser.size == TeaserSize.MediumCentered ->
                MediumCenteredTeaser(
                    teaser,
                    isBookmarked,
                    toggleBookmark,
                    teaserModifier.testTag("teaser-m-centered-tag")
                )

            teaser.size == TeaserSize.Small ->
                SmallTeaser(teaserModifier.testTag("teaser-s-tag"), teaser, isBookmarked, toggleBookmark)

            teaser.size == TeaserSize.XSmall ->
                XSmallTeaser(teaser, isBookmarked, toggleBookmark, teaserModifier.testTag("teaser-xs-tag"))
        }
    }

    // Reports the teaser as shown when impressions are tracked
    if (trackImpression) {
        LaunchedBlock {
            onShown()
        }
    }
}
