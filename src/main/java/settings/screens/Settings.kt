/*
 * Settings destination that resolves the purchase and theme view models from Koin and passes them
 * to the settings screen, turning its events into navigation.
 */
package settings.screens

import androidx.compose.runtime.Composable
import app.base.viewmodel.PurchaseViewModel
import app.base.viewmodel.ThemeViewModel
import app.settings.ui.SettingsScreen
import app.navigation.navigateToEvent as navigateTo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

@Composable
fun Settings(destinationsNavigator: DestinationsNavigator)
{
    val savedStateViewModels = koinViewModel<PurchaseViewModel>()

    val themeViewModel = koinViewModel<ThemeViewModel>()

    // The purchase view model is passed as the screen's main viewModel, and each event goes
    // unchanged to the navigator.
    SettingsScreen(
        viewModel = savedStateViewModels,
        darkModeSettingsViewModel = themeViewModel,
        onEventInfo = { navigateTo(it, destinationsNavigator) },
    )
}
