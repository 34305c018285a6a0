/*
 * Shows the developer settings screen and forwards each navigation event it emits to the
 * destinations navigator.
 */
package settings.screens

import androidx.compose.runtime.Composable
import app.navigation.navigateToEvent as navigateTo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import belvonex.devSettingsScreen

@Composable
fun DevSettings(destinationsNavigator: DestinationsNavigator)
{
    devSettingsScreen { navigateTo(it, destinationsNavigator) }
}
