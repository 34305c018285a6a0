/*
 * Renders one banner ad slot from the state of a BannerAdViewModel that Koin scopes to the ad
 * config and creates with the ad and its origin. While the state is LOADING or SHOW, it draws the
 * uppercased ad title over a placeholder that hosts the view model's banner view, and the
 * placeholder shows a shimmer card only while loading. HIDE and ERROR draw nothing, and the box
 * animates the size change.
 */
package app.alertdialog

import com.google.android.gms.ads.admanager.AdManagerAdView as BannerView
import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ads.AdConfig
import app.bannerad2.BannerAdViewModel
import app.theme.OneTheme
import app.theme.focusTeaserRelatedContainerStyling
import app.theme.focusTeaserRelatedStyling
import app.ui.compose.PlaceholderView
import app.ui.compose.SafeAndroidView
import app.ui.compose.oneText
import app.ui.util.removeFromParent
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun simpleAdView(
    ad: AdConfig,
    origin: String,
    modifier: Modifier = Modifier,
    viewModel: BannerAdViewModel = koinViewModel(
        viewModelStoreOwner = ad,
        parameters = { parametersOf(ad, origin) }
    )
) {
    // Collection follows the lifecycle, so state updates stop while the owner is below the started
    // state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier
            .focusTeaserRelatedStyling(ad.isNestedInFocusTopic)
            .animateContentSize(),
        contentAlignment = Alignment.Center
    ) {
        val adState = state
        when (adState) {
            AdState.LOADING, AdState.SHOW -> {
                // The caller's modifier is applied here, after the container styling, and not to
                // the outer box.
                Column(
                    Modifier
                        .focusTeaserRelatedContainerStyling(ad.isNestedInFocusTopic)
                        .then(other = modifier),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val title = ad.title.uppercase()
                    oneText(
                        text = title,
                        color = OneTheme.colors.adTitle,
                        style = OneTheme.typography.adTitle,
                        modifier = Modifier
                            .padding(bottom = OneTheme.dimensions.adTitleSpacing)
                    )

                    PlaceholderView(
                        modifier = Modifier.fillMaxWidth(),
                        progress = OneTheme.dimensions.adPlaceholderHeight(),
                        showShimmerCard = state == AdState.LOADING
                    ) {
                        val adView = viewModel.adView
                        // The factory reuses the single banner view held by the view model instead
                        // of building a new one, and groupKey is that same view.
                        SafeAndroidView(
                            factory = { context ->
                                adView.setupAdView(context)
                            },
                            modifier = Modifier.testTag(""),
                            groupKey = adView
                        )
                    }
                }
            }

            AdState.HIDE, AdState.ERROR -> {
                // NO OP
            }
        }
    }
}

/**
 * Calls removeFromParent before handing back the same instance, so a view that an earlier host
 * still holds can be attached again.
 */
private fun BannerView.setupAdView(context: Context): BannerView {
    removeFromParent()
    return this
}
