package app.ui.bottombar

import androidx.compose.runtime.Composable
import app.content3.IapTracking
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import screens.global.Web

/**
 * The games tab of the bottom bar: the web page of [url], titled [featureText], as the web screen shows it
 * (isSelected goes where the web destination passes it).
 */
@Composable
fun GamesBottomBar(
    navigator: DestinationsNavigator,
    url: String,
    enableWebViewNavigation: Boolean,
    featureText: String?,
    iapTracking: IapTracking?,
    isSelected: Boolean,
) = Web(navigator, url, enableWebViewNavigation, featureText, iapTracking, isSelected = isSelected)
