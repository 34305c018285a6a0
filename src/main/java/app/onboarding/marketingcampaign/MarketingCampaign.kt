/*
 * Renders the onboarding marketing-campaign step. It collects the view model's images, premium
 * availability and banner visibility as lifecycle-aware state, builds one pager over the images,
 * and picks a tablet or smartphone layout from the device's smallest screen width. Both layouts
 * get the same callbacks into the view model, so clicks, swipes, skips and subscription triggers
 * all go back through it. A page view is tracked once, from an effect.
 */
package app.onboarding.marketingcampaign

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.oneTheme
import app.ui.extensions.LaunchedEffectWithoutOrientationChange
import onboarding3.MarketingCampaignViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The onboarding's marketing-campaign step (MarketingCampaignDestination): the campaign images, the
 * offer text and the read/subscribe/skip buttons, laid out for a tablet (smallest width 600dp) or a
 * smartphone. A manual swipe stops the automatic paging.
 */
@Composable
fun marketingCampaign(viewModel: MarketingCampaignViewModel = koinViewModel()) {
    oneTheme {
        val images by viewModel.imagesFlow.collectAsStateWithLifecycle()
        val isPremium by viewModel.availabilityFlow.collectAsStateWithLifecycle()
        // autoSwipe comes from bannerVisibilityFlow and is handed to the layouts as
        // enableHandleSwipeEvent.
        val autoSwipe by viewModel.bannerVisibilityFlow.collectAsStateWithLifecycle()
        // A null image list is treated as empty, so the pager gets zero pages instead of failing.
        val items = images.orEmpty()
        // The page count is a lambda reading items, so the pager follows the list's size as new
        // images arrive.
        val pagerState = rememberPagerState { items.size }
        val configuration = LocalConfiguration.current
        BoxWithConstraints {
            // smallestScreenWidthDp is the short side of the screen and doesn't change with
            // rotation: a device whose short side is 600dp or more gets the tablet layout in both
            // orientations, while a 411dp phone always gets the smartphone one.
            if (configuration.smallestScreenWidthDp >= 600) {
                MarketingCampaignScreenPortraitTablet(
                    screenHeight = configuration.screenHeightDp.dp,
                    items = items,
                    pagerState = pagerState,
                    stepCounterState = viewModel.stepProgress,
                    isPremium = isPremium,
                    onReadClicked = viewModel::onReadNowClick,
                    onSkipClicked = viewModel::onSkipClick,
                    triggerSubscription = viewModel::triggerSubscription,
                    onSwipeEvent = viewModel::onSwipe,
                    enableHandleSwipeEvent = autoSwipe,
                    onRotatedImagesManually = viewModel::dismissBanner,
                )
            } else {
                // Only this layout also gets pageHeight, the maxHeight that BoxWithConstraints
                // offers, besides the full screen height.
                MarketingCampaignScreenPortraitSmartphoneOrFoldable(
                    pageHeight = maxHeight,
                    screenHeight = configuration.screenHeightDp.dp,
                    items = items,
                    pagerState = pagerState,
                    stepCounterState = viewModel.stepProgress,
                    isPremium = isPremium,
                    onReadClicked = viewModel::onReadNowClick,
                    onSkipClicked = viewModel::onSkipClick,
                    triggerSubscription = viewModel::triggerSubscription,
                    onSwipeEvent = viewModel::onSwipe,
                    enableHandleSwipeEvent = autoSwipe,
                    onRotatedImagesManually = viewModel::dismissBanner,
                )
            }
        }
        // Tracking from an effect, not directly in the composable body, keeps recompositions from
        // counting the page view again.
        LaunchedEffectWithoutOrientationChange {
            viewModel.trackPageView()
        }
    }
}
