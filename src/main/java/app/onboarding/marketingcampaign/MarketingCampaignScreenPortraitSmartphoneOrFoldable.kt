/*
 * Lays out the marketing campaign onboarding screen for portrait phones and foldables. An image
 * pager and the campaign info share a scrolling area that takes the leftover height, while the
 * footer stays fixed below it. The page-to-screen height ratio decides whether padding wraps
 * everything. The shared scrollState decides whether the info stretches into free space and
 * whether a divider separates the scrolling area from the footer.
 */
package app.onboarding.marketingcampaign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.OneDivider
import onboarding.SzMarketingScreenImage as MarketingScreenImage
import onboarding2.StepCounterState
import androidx.compose.foundation.pager.PagerState

/**
 * for portrait mode smartphone
 * for portrait mode foldable
 */
@Composable
fun MarketingCampaignScreenPortraitSmartphoneOrFoldable(
    pageHeight: Dp,
    screenHeight: Dp,
    items: List<MarketingScreenImage>,
    pagerState: PagerState,
    stepCounterState: StepCounterState,
    isPremium: Boolean,
    onReadClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    triggerSubscription: () -> Unit,
    onSwipeEvent: (Int, Int) -> Unit,
    enableHandleSwipeEvent: Boolean,
    onRotatedImagesManually: () -> Unit
) {

    // Read both by the scrolling column and by the canScrollForward/canScrollBackward checks
    // below, so a change in scrollability recomposes the layout.
    val scrollState = rememberScrollState()
    // Keyed on pageHeight and screenHeight, so the ratio is recomputed whenever either changes.
    // Example: 520dp / 800dp = 0.65.
    val heightRatio by remember(pageHeight, screenHeight) { mutableFloatStateOf(pageHeight / screenHeight) }
    // Extra padding once the page takes up at least 65% of the screen height
    val isPaddingNeeded by remember(heightRatio) { derivedStateOf { heightRatio >= 0.65f } }
    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars)
            .background(color = OneTheme.colors.background)
            .fillMaxSize()
            .composed {
                // With the 0.65 threshold, a ratio of 0.65 gets large padding on start, top and
                // end, while 0.6 gets none; the bottom is never padded here, leaving the trailing
                // Spacer as the only bottom gap.
                if (isPaddingNeeded) {
                    padding(
                        start = OneTheme.dimensions.large,
                        top = OneTheme.dimensions.large,
                        end = OneTheme.dimensions.large,
                    )
                } else {
                    this
                }
            }
            .testTag("marketing_campaign_portrait_screen_test_tag"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) hands this column all height left after the divider, footer and spacer, so
        // only the pager and info scroll while the footer stays in place.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The pager is capped at 55.45% of the screen height, so an 800dp screen allows at
            // most 443.6dp.
            MarketingCampaignImagesPager(
                modifier = Modifier
                    .heightIn(max = screenHeight * .5545f)
                    .fillMaxWidth(),
                images = items,
                pagerState = pagerState,
                onSwipeEvent = onSwipeEvent,
                autoSwipe = enableHandleSwipeEvent,
                onRotatedImagesManually = onRotatedImagesManually,
            )
            MarketingCampaignInfo(
                modifier = if (!scrollState.canScrollForward && !scrollState.canScrollBackward) {
                    Modifier.weight(1f)
                } else {
                    Modifier.padding(top = OneTheme.dimensions.small)
                }
            )
        }

        // The divider shows only while content remains below the visible part of the scrolling
        // area, marking where it meets the footer.
        if (scrollState.canScrollForward) {
            OneDivider(
                modifier = Modifier.contentWidthModifier(),
                color = OneTheme.colors.divider,
            )
        }

        // The premium flag is passed as isRead; isCompact is false here, unlike in the tablet
        // layout.
        MarketingCampaignFooter(
            stepCounterState = stepCounterState,
            isRead = isPremium,
            onReadClicked = onReadClicked,
            onSkipClicked = onSkipClicked,
            triggerSubscription = triggerSubscription,
            isCompact = false
        )
        Spacer(modifier = Modifier.height(OneTheme.dimensions.medium))
    }
}
