package app.ui.bottombar

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import core.navigation.BrandPlus

/**
 * The brand-plus feed as the bottom bar's brand-plus tab.
 */
@Composable
fun brandPlusBottomBar(destinationsNavigator: DestinationsNavigator) {
    BrandPlus(destinationsNavigator)
}
