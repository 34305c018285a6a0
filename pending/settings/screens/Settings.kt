package settings.screens

import androidx.compose.runtime.Composable
import app.base.viewmodel.Feed
import app.base.viewmodel.ThemeViewModel
import app.settings.ui.SettingsScreen
import core.navigation.navigateTo
import destinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

@Composable
fun Settings(destinationsNavigator: DestinationsNavigator)
{
    // Both view models come from Koin, scoped to the current ViewModelStoreOwner.
    val savedStateViewModels = koinViewModel<Feed>()

    val themeViewModel = koinViewModel<ThemeViewModel>()

    // Navigation events from the screen are forwarded to the destination navigator.
    SettingsScreen(
        savedStateViewModels = savedStateViewModels,
        themeViewModel = themeViewModel,
        onNavigateEvent = { navigateTo(it, destinationsNavigator) },
    )
}
