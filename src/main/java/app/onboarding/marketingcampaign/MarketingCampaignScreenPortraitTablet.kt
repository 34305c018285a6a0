/*
 * Lays out the same marketing campaign screen for portrait tablets, but the whole screen scrolls
 * as one unit: pager, info and footer sit in a single inner column within an extra-large padded
 * scroll container. There is no page-height ratio, no conditional padding and no divider, since
 * the footer moves with the content instead of staying fixed.
 */
package app.onboarding.marketingcampaign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import app.theme.OneTheme
import onboarding.SzMarketingScreenImage as MarketingScreenImage
import onboarding2.StepCounterState
import androidx.compose.foundation.pager.PagerState

/**
 * for portrait mode tablet
 */
@Composable
fun MarketingCampaignScreenPortraitTablet(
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

    // Used only to make the outer column scrollable; nothing reads its position, so the layout
    // never switches on scrollability here.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars)
            .background(color = OneTheme.colors.background)
            .padding(OneTheme.dimensions.extraLarge)
            .verticalScroll(scrollState)
            .testTag("marketing_campaign_portrait_screen_test_tag"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The pager is capped at 60% of the screen height, so a 1200dp screen allows at most
            // 720dp, a larger share than the 55.45% used on phones.
            MarketingCampaignImagesPager(
                modifier = Modifier
                    .heightIn(max = screenHeight * .60f)
                    .fillMaxWidth(),
                images = items,
                pagerState = pagerState,
                onSwipeEvent = onSwipeEvent,
                autoSwipe = enableHandleSwipeEvent,
                onRotatedImagesManually = onRotatedImagesManually
            )
            // An extra-large top gap separates the info from the pager; the info never takes a
            // weight in this layout.
            MarketingCampaignInfo(modifier = Modifier.padding(top = OneTheme.dimensions.extraLarge))

            // The footer sits inside the scrolling content, so on short screens it can scroll out
            // of view; isCompact is true for this layout.
            MarketingCampaignFooter(
                modifier = Modifier.padding(top = OneTheme.dimensions.medium),
                stepCounterState = stepCounterState,
                isRead = isPremium,
                onReadClicked = onReadClicked,
                onSkipClicked = onSkipClicked,
                triggerSubscription = triggerSubscription,
                isCompact = true
            )
            // Adds a medium gap below the footer, inside the scrolled content.
            Spacer(modifier = Modifier.height(OneTheme.dimensions.medium))
        }
    }
}
