/*
 * Renders one teaser. The public Teaser collects the teaser's bookmark state from the
 * TeaserViewModel and wraps its calls in lambdas. The private Teaser chooses the layout from the
 * teaser type and size, handles the click, and reports the impression once.
 */
package news.teaser.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content2.ApiTrackingSource
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.content3.Tracking
import org.koin.androidx.compose.koinViewModel
import app.teaser2.Teaser
import app.teaser2.TeaserSize
import app.teaser2.TeaserType
import app.teaser2.addHorizontalTeaserStylePadding
import app.teaser2.addTeaserBackground
import app.teaser2.addTeaserContainerBackground
import app.teaser2.setTeaserSizeConstraints
import app.teaser3.TeaserViewModel
import vellania.SwipeTeaser

@Composable
fun Teaser(
    teaser: Teaser,
    trackingSource: ApiTrackingSource,
    modifier: Modifier = Modifier,
    trackImpression: Boolean = false,
    handleEvent: (EventInfo) -> Unit,
    viewModel: TeaserViewModel = koinViewModel(),
    tracking: Tracking? = null,
    teaserType: TeaserType = TeaserType.Default,
) {
    // The icon reads false until the flow first emits. The flow is only collected while the
    // lifecycle is at least STARTED.
    val isBookmarked by viewModel.observeTeaserSaved(teaser).collectAsStateWithLifecycle(false)
    Teaser(
        teaser = teaser,
        modifier = modifier,
        teaserType = teaserType,
        onClick = { viewModel.onTeaserShown(teaser, trackingSource, trackImpression) },
        trackImpression = trackImpression,
        handleEvent = handleEvent,
        isBookmarked = isBookmarked,
        toggleBookmark = { viewModel.onTeaserClicked(teaser, trackingSource) },
        onShown = { viewModel.onArticleTeaserTracked(teaser, tracking) },
    )
}

@Composable
private fun Teaser(
    teaser: Teaser,
    modifier: Modifier,
    teaserType: TeaserType,
    onClick: () -> Unit,
    trackImpression: Boolean,
    handleEvent: (EventInfo) -> Unit,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
    onShown: () -> Unit,
) {
    // The background, size constraints and padding go before the caller's modifier. The Large,
    // Medium, MediumCentered, Small and XSmall branches use this chain; the swipe and XLarge
    // branches get only the caller's modifier.
    val teaserModifier = Modifier
        .addTeaserBackground(teaserType)
        .setTeaserSizeConstraints(teaser.size)
        .addHorizontalTeaserStylePadding(teaserType)
        .then(modifier)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .addTeaserContainerBackground(teaserType)
            .clickable {
                onClick()
                // The view model call runs first. A reference that mapEntity turns into null sends
                // no event to handleEvent.
                teaser.reference.mapEntity()?.let(handleEvent)
            },
        contentAlignment = Alignment.Center
    ) {
        // There is no else branch, so a size not listed here, outside the swipe type, leaves the
        // clickable box empty.
        when {
            // This is checked before any size, so a swipe teaser always uses SwipeTeaser, whatever
            // its size.
            teaserType == TeaserType.SwipeTeaser ->
                SwipeTeaser(teaser, isBookmarked, toggleBookmark, modifier.testTag("swipe-teaser-tag"))

            teaser.size == TeaserSize.XLarge ->
                TeaserL(teaser, teaserType, isBookmarked, toggleBookmark, modifier.testTag("teaser-xl-tag"))

            teaser.size == TeaserSize.Large ->
                TeaserL(teaser, teaserType, isBookmarked, toggleBookmark, teaserModifier.testTag("teaser-l-tag"))

            teaser.size == TeaserSize.Medium ->
                TeaserM(teaser, isBookmarked, toggleBookmark, teaserModifier.testTag("teaser-m-tag"))

            teaser.size == TeaserSize.MediumCentered ->
                TeaserMCentered(
                    teaser,
                    isBookmarked,
                    toggleBookmark,
                    teaserModifier.testTag("teaser-m-centered-tag")
                )

            teaser.size == TeaserSize.Small ->
                TeaserS(teaserModifier.testTag("teaser-s-tag"), teaser, isBookmarked, toggleBookmark)

            teaser.size == TeaserSize.XSmall ->
                renderTeaserContent(teaser, isBookmarked, toggleBookmark, teaserModifier.testTag("teaser-xs-tag"))
        }
    }

    // Reports the teaser as shown when impressions are tracked
    if (trackImpression) {
        // The Unit key runs this once each time the effect enters the composition. Recompositions,
        // even with a different teaser, do not report it again. If trackImpression turns true
        // later, it reports then.
        LaunchedEffect(Unit) {
            onShown()
        }
    }
}
