/*
 * Shows the settings gear in the top bar. A tap first reports the localized settings label with
 * NoAction through the callback, then navigates to the settings target.
 */
package app.topbar

import app.article.ui.NavigationAction
import app.navigation.convert.navigateTo
import app.navigation.compose.rememberNavigator
import app.navigation7.SettingsNavigationTarget
import app.ui.compose.oneActionIconResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

@Composable
fun SettingsActionIcon(
    navController: NavController,
    onIconClicked: (String, NavigationAction) -> Unit,
) {
    // The navigator is remembered for this navigation controller across recompositions.
    val navigator = rememberNavigator(navController)
    val label = stringResource(R.string.top_app_bar_label_settings)
    oneActionIconResource(
        resourceId = R.drawable.baseline_settings_24,
        label = label,
        onClick = {
            onIconClicked(label, NavigationAction.NoAction)
            navigator.navigateTo(SettingsNavigationTarget)
        }
    )
}
