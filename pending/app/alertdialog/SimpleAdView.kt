package app.alertdialog

import adview.BannerView
import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.r_2
import app.ads.AdConfig
import app.bannerad2.BannerAdViewModel
import app.theme.OneTheme
import app.theme.focusTeaserRelatedContainerStyling
import app.theme.focusTeaserRelatedStyling
import app.ui.compose.PlaceholderView
import app.ui.compose.SafeAndroidViewContent
import app.ui.compose.oneText
import app.ui.util.removeFromParent
import di.compose.KoinCompose
import di.params.Parameters
import di.viewmodel.ViewModelOwners
import di.viewmodel.ViewModelResolver
import flows.FlowCollectors

@Composable
fun simpleAdView(
    ad: AdConfig,
    origin: String,
    modifier: Modifier = Modifier,
    viewModel: BannerAdViewModel = ViewModelResolver.resolve(
        BannerAdViewModel::class,
        ad.viewModelStore,
        null,
        ViewModelOwners.defaultExtras(ad),
        null,
        KoinCompose.currentScope(),
        { Parameters.of(ad, origin) }
    ) as BannerAdViewModel
) {
    val state by FlowCollectors.collectState(viewModel.state)
    Box(
        modifier = Modifier
            .focusTeaserRelatedStyling(ad.isNestedInFocusTopic)
            .animateContentSize(),
        contentAlignment = t0.c_2.a.e()
    ) {
        val adState = state
        when (adState) {
            AdState.LOADING, AdState.SHOW -> {
                Column(
                    Modifier
                        .focusTeaserRelatedContainerStyling(ad.isNestedInFocusTopic)
                        .then(other = modifier),
                    verticalArrangement = androidx.compose.foundation.layout.d_2.a.h(),
                    horizontalAlignment = t0.c_2.a.g()
                ) {
                    val title = ad.title.uppercase()
                    oneText(
                        text = title,
                        color = OneTheme.colors.adTitle(),
                        style = OneTheme.typography.adTitle(),
                        modifier = Modifier
                            .padding(bottom = OneTheme.dimensions.adTitleSpacing())
                    )

                    PlaceholderView(
                        modifier = Modifier.fillMaxWidth(),
                        height = OneTheme.dimensions.adPlaceholderHeight(),
                        visible = state == AdState.LOADING
                    ) {
                        val adView = viewModel.adView
                        SafeAndroidViewContent(
                            factory = { context ->
                                adView.setupAdView(context)
                            },
                            modifier = r_2.a(Modifier, ""),
                            view = adView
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

private fun BannerView.setupAdView(context: Context): BannerView {
    removeFromParent()
    return this
}
