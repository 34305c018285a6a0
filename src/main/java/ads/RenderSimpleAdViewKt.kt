package ads

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ads.AdConfig

/**
 * Stand-in for the banner ad view of a feed row (the ads SDK is not served here): it shows no ad.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun renderSimpleAdView(ad: AdConfig, origin: String, modifier: Modifier = Modifier) {
}
