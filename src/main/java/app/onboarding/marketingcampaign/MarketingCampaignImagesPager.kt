/*
 * Renders a swipeable set of marketing images with a dot indicator, or a generic error view when
 * the list is null or empty. The pager measures itself once laid out, then switches from filling
 * its parent to a fixed aspect ratio. It uses its smaller side to pick an image variant by width.
 * Page changes go through a debounced snapshot flow that logs the target page and reports it with
 * that pixel size. The caller's PagerState is shared by the pager, the indicator and the
 * auto-swipe effect, which advances pages only when autoSwipe is set and no spoken-feedback
 * accessibility service is active.
 */
package app.onboarding.marketingcampaign

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.content3.ErrorModel
import app.content3.Mode
import app.extensions.dpToPixels
import app.extensions.pxToDp
import app.logging.LoggerProvider
import app.support.selectForWidth
import app.theme.OneTheme
import app.ui.compose.OneImage
import app.ui.compose.OneErrorViewContainer as renderErrorViewContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext
import onboarding.SzMarketingScreenImage as MarketingScreenImage

/**
 * Composable function for rendering the Pager [images].
 *
 * @param modifier Modifier for the Pager.
 * @param images List of images to be rendered.
 * @param onRotatedImagesManually Callback when the user manually swipes left or right.
 * @param autoSwipe Flag to allow auto swiping of images.
 */
@Composable
fun MarketingCampaignImagesPager(
    modifier: Modifier = Modifier,
    images: List<MarketingScreenImage>?,
    pagerState: PagerState,
    onSwipeEvent: (items: Int, size: Int) -> Unit,
    autoSwipe: Boolean,
    onRotatedImagesManually: () -> Unit,
) {
    // The callback runs on every recomposition in which the drag state is true, so one drag can
    // invoke it more than once.
    val isScrollingManually = pagerState.interactionSource.collectIsDraggedAsState()
    if (isScrollingManually.value) {
        // The user is dragging the pager manually.
        onRotatedImagesManually.invoke()
    }
    // takeIf maps an empty list to null, so a null list and an empty list both reach the error
    // branch.
    val imagesProvided = images.takeIf { !it.isNullOrEmpty() }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        if (imagesProvided != null) {
            val pagerSize = remember { mutableStateOf(IntSize.Zero) }
            // Recomputed whenever the measured size changes: the smaller of width and height in
            // pixels, converted by pxToDp. For example, a 600 by 628 px pager uses the 600 px
            // side.
            val pagerSpacing = remember(pagerSize.value) {
                mutableStateOf(minOf(pagerSize.value.width, pagerSize.value.height).toFloat().pxToDp.dp)
            }

            // Before the first layout the size is Zero, so the pager fills its parent to get
            // measured. After that it takes a 0.955 width-to-height ratio, which triggers another
            // measurement and a new pagerSpacing.
            val pagerWidthModifier = if (pagerSize.value == IntSize.Zero) {
                Modifier.fillMaxSize()
            } else {
                Modifier.aspectRatio(0.955f)
            }
            Box(
                modifier = pagerWidthModifier,
            ) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize().onGloballyPositioned { coordinates ->
                        pagerSize.value = coordinates.size
                    },
                ) { page ->
                    val image = imagesProvided[page]
                    // Pages stay empty until the size is known, so no image variant is selected
                    // for a zero width.
                    if (pagerSize.value != IntSize.Zero) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The dp value is turned back into pixels to choose the variant for
                            // that width. If none is chosen, the url passed to OneImage is null.
                            val chosen = image.images.selectForWidth(pagerSpacing.value.value.dpToPixels())
                            val pagerImage = chosen?.href
                            OneImage(
                                url = pagerImage,
                                contentDescription = image.altText,
                                mode = Mode.CIRCULAR,
                                contentScale = ContentScale.Crop,
                                placeholderColor = OneTheme.colors.imagePlaceholder,
                            )
                        }
                    }
                }
                // Keyed on pagerState, so collection restarts only when a different state object
                // is passed. drop(1) skips the page value read when collection starts. debounce
                // waits until the page has been stable for 250 ms. distinctUntilChanged suppresses
                // repeats of the same page.
                LaunchedEffect(pagerState) {
                    snapshotFlow { pagerState.currentPage }
                        .drop(1)
                        .debounce(250L)
                        .distinctUntilChanged()
                        .collect {
                            // Tag is built from the scope type and the calling method.
                            val tag = "${CoroutineScope::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                            LoggerProvider.get().d(
                                "MarketingCampaignImagesPager onSwipeEvent target page ${pagerState.targetPage}",
                                null,
                                tag,
                            )
                            // Reports targetPage rather than the collected value, together with
                            // the same pixel width used for image selection.
                            onSwipeEvent.invoke(pagerState.targetPage, pagerSpacing.value.value.dpToPixels())
                        }
                }
                // Placed in the pager's Box, so the indicator aligns to the pager's bottom centre
                // rather than the outer container's.
                PagerIndicator(pagerState = pagerState)
            }
        } else {
            MarketingCampaignImagesErrorView()
        }
    }
    // Checked on each recomposition, so turning a spoken-feedback service on stops composing the
    // auto-swipe effect.
    val isEnabled = LocalContext.current.isAccessibilityServiceEnabled()
    if (!isEnabled && autoSwipe) {
        AutoSwipeLaunchedEffect(pagerState = pagerState)
    }
}

/**
 * Composable function for rendering the Pager indicator.
 */
@Composable
private fun BoxScope.PagerIndicator(
    pagerState: PagerState,
) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = OneTheme.dimensions.spacingLarge)
            .clip(RoundedCornerShape(OneTheme.dimensions.cornerRadius))
            .background(OneTheme.colors.background.copy(alpha = 0.6f)),
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    horizontal = OneTheme.dimensions.spacingMedium,
                    vertical = OneTheme.dimensions.spacingSmall,
                ),
        ) {
            // Draws one 8 dp dot per page: the current page uses the full accent colour, and the
            // others use it at 30% alpha.
            repeat(pagerState.pageCount) { iteration ->
                val color = if (pagerState.currentPage == iteration) {
                    OneTheme.colors.accent
                } else {
                    OneTheme.colors.accent.copy(alpha = 0.3f)
                }
                Box(
                    modifier = Modifier
                        .padding(OneTheme.dimensions.spacingSmall)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp),
                )
            }
        }
    }
}

/**
 * Composable function for rendering in case of [images] are not provided.
 */
@Composable
private fun MarketingCampaignImagesErrorView() {
    renderErrorViewContainer(
        errorModel = ErrorModel(R.string.error_generic, null),
        modifier = Modifier
            .fillMaxSize()
            .testTag("marketing_campaign_error_test_tag"),
        content = {},
    )
}

/**
 * This [LaunchedEffect] is used to auto swipe the images in the pager.
 */
@Composable
private fun AutoSwipeLaunchedEffect(pagerState: PagerState) {
    // Keyed on currentPage, so any page change, manual or automatic, cancels the pending delay and
    // restarts the 3-second countdown. Past the last index it wraps: with pageCount 4 and
    // currentPage 3, nextPage is 4, which exceeds 3 and becomes 0.
    LaunchedEffect(pagerState.currentPage) {
        delay(3000L)
        var nextPage = pagerState.currentPage + 1
        if (nextPage > pagerState.pageCount - 1) {
            nextPage = 0
        }
        // The supplied Job is not a child of this effect's job. So the scroll keeps running when
        // currentPage changes partway through the animation and restarts the effect.
        withContext(Job()) {
            pagerState.animateScrollToPage(
                nextPage,
                pageOffsetFraction = 0f,
                animationSpec = tween(durationMillis = 500)
            )
        }
    }
    // Runs on first composition and on each orientation change. It snaps back to the current page
    // with zero offset after the pager's size changes.
    val configuration = LocalContext.current.resources.configuration
    LaunchedEffect(configuration.orientation) {
        pagerState.scrollToPage(pagerState.currentPage)
    }
}

/**
 * Returns true if accessibility is enabled and at least one spoken feedback service is active.
 */
private fun Context.isAccessibilityServiceEnabled(): Boolean {
    // If the service cannot be obtained as an AccessibilityManager, the cast yields null and the
    // function returns false.
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    if (manager != null && manager.isEnabled) {
        // Only services that provide spoken feedback count. Other enabled accessibility services
        // leave the result false.
        val enabledAccessibilityServiceList: List<AccessibilityServiceInfo> =
            manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        if (enabledAccessibilityServiceList.isNotEmpty()) {
            return true
        }
    }
    return false
}
