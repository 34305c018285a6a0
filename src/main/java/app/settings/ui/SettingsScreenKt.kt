/*
 * Renders a settings list from a purchase view model's item flow and overlays two dialogs driven
 * by its boolean flows: a confirmation dialog and a single-choice theme picker. The public
 * composable collects that state, hands the items and click handler to a private LazyColumn
 * renderer, and forwards non-null events from the view model to the caller. Theme picks are
 * converted between ThemeOption and ThemeMode by two mapping functions before going to the theme
 * view model. Back presses call close unless navigating back is ruled out.
 */
package app.settings.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.PurchaseViewModel
import app.base.viewmodel.ThemeViewModel
import app.theme.SelectorDialogColorTheme
import app.theme.SelectorDialogTextTheme
import app.theme.SessionType as DialogType
import app.theme.OneTheme
import app.design.horizontalContentPadding
import app.theme.oneTheme
import app.ui.compose.OneDialog as ConfirmationDialog
import app.ui.compose.ScreenRatio as ScrollScreen
import app.ui.compose.OneSelectorDialog as SingleChoiceDialog
import app.ui.compose.scrollbar as trackScroll
import app.navigation7.EventInfo
import app.prefs.types.ThemeMode
import app.settings3.SettingsItem
import app.content3.Theme as ThemeOption
import app.util.rememberCanNavigateBack
import kotlinx.coroutines.flow.collectLatest

/**
 * onEventInfo defaults to a no-op, so events are collected and dropped when no caller supplies a
 * handler.
 */
@Composable
fun SettingsScreen(
    viewModel: PurchaseViewModel,
    darkModeSettingsViewModel: ThemeViewModel,
    onEventInfo : (EventInfo) -> Unit = {}
) {
    oneTheme {
        // Starting from an empty list means the LazyColumn draws nothing until the flow first
        // emits.
        val settingsItems by viewModel.items.collectAsStateWithLifecycle(initialValue = emptyList())
        // The confirmation dialog is composed only while isVisible is true.
        val showContractObjection by viewModel.isVisible.collectAsStateWithLifecycle()
        // The theme picker is composed while isLoading is true; dismissing it calls load.
        val showDarkModeDialog by viewModel.isLoading.collectAsStateWithLifecycle()
        // Read from the theme view model on each recomposition and used as the picker's initial
        // selection.
        var selectedTheme = darkModeSettingsViewModel.theme
        // The cast throws if the composition's context is not an Activity; the activity is needed
        // by rememberCanNavigateBack and by startPurchase.
        val activity = LocalContext.current as Activity
        val canNavigateBack = rememberCanNavigateBack(activity)

        // Resolves to the private overload below, which draws the list; entry clicks go to
        // handleButtonClick.
        SettingsScreen(
            items = settingsItems,
            onEntryClicked = viewModel::handleButtonClick
        )

        if (showContractObjection) {
            // Dismissing calls retry and confirming starts a purchase with the current activity.
            ConfirmationDialog(
                title = stringResource(2131886687),
                text = stringResource(2131886686),
                visible = true,
                confirmText = stringResource(2131886685),
                dismissText = stringResource(2131886753),
                onDismiss = viewModel::retry,
                onConfirm = { viewModel.startPurchase(activity) }
            )
        }

        if (showDarkModeDialog) {
            val dialogType = DialogType.DarkMode
            // A pick is mapped to a ThemeMode, stored locally, then passed to selectTheme before
            // applyTheme is called; for example, choosing DarkTheme sends ThemeMode.DARK.
            SingleChoiceDialog(
                title = stringResource(2131886688),
                dismissDialog = viewModel::load,
                initialSelection = themeModeToThemeOption(selectedTheme),
                updatedSelection = { theme: ThemeOption ->
                    val mode = themeOptionToThemeMode(theme)
                    selectedTheme = mode
                    darkModeSettingsViewModel.selectTheme(mode)
                    darkModeSettingsViewModel.applyTheme()
                },
                selectionList = listOf(ThemeOption.SystemTheme, ThemeOption.LightTheme, ThemeOption.DarkTheme),
                colorTheme = SelectorDialogColorTheme.getColorThemeFromType(dialogType),
                textStyle = SelectorDialogTextTheme.getTextThemeFromType(dialogType)
            )
        }

        // Forward navigation events emitted by the view model
        LaunchedEffect(Unit) {
            // Keyed on Unit, so collection starts once when the composable enters composition and
            // is cancelled when it leaves; null events are skipped.
            viewModel.events.collectLatest { event ->
                if (event != null) {
                    onEventInfo(event)
                }
            }
        }

        BackHandler {
            // BackHandler is enabled unconditionally, so when canNavigateBack equals false a back
            // press is consumed and nothing happens; any other value calls close.
            if (canNavigateBack != false) {
                viewModel.close()
            }
        }
    }
}

/**
 * Draws the items in a full-width LazyColumn on the theme background, with bottom content padding
 * equal to bottomBarHeight after the last item.
 */
@Composable
private fun SettingsScreen(
    items: List<SettingsItem>,
    onEntryClicked: (SettingsItem, String) -> Any,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(OneTheme.colors.background)
            .trackScroll(listState, ScrollScreen.SettingsScreen),
        state = listState,
        contentPadding = PaddingValues(
            bottom = OneTheme.dimensions.bottomBarHeight
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only BuyItem and SimpleItem entries receive the click handler; greeting, header and
        // version entries are display only, and each entry gets the caller's modifier plus
        // horizontal content padding.
        items(items) { settingsItem ->
            when (settingsItem) {
                is SettingsItem.ActionItem.BuyItem -> SettingsBuyEntry(
                    item = settingsItem,
                    onEntryClicked = onEntryClicked,
                    modifier = modifier.horizontalContentPadding()
                )

                is SettingsItem.ActionItem.GreetingItem -> SettingsUserGreetingEntry(
                    item = settingsItem,
                    modifier = modifier.horizontalContentPadding()
                )
                is SettingsItem.ActionItem.SimpleItem -> SettingsSimpleEntry(
                    item = settingsItem,
                    onEntryClicked = onEntryClicked,
                    modifier = modifier.horizontalContentPadding()
                )
                is SettingsItem.GroupHeader -> SettingsHeaderEntry(
                    item = settingsItem,
                    modifier = modifier.horizontalContentPadding()
                )
                is SettingsItem.VersionItem -> SettingsVersionEntry(
                    item = settingsItem,
                    modifier = modifier.horizontalContentPadding()
                )
            }
        }
    }
}

/**
 * One-to-one with themeModeToThemeOption, so a round trip returns the input, e.g. LightTheme to
 * LIGHT and back to LightTheme.
 */
fun themeOptionToThemeMode(themeOption: ThemeOption): ThemeMode =
    when (themeOption) {
        ThemeOption.SystemTheme -> ThemeMode.SYSTEM
        ThemeOption.LightTheme -> ThemeMode.LIGHT
        ThemeOption.DarkTheme -> ThemeMode.DARK
    }

/**
 * Supplies the picker's initialSelection; as a when expression without else it must cover every
 * ThemeMode value.
 */
fun themeModeToThemeOption(theme: ThemeMode): ThemeOption =
    when (theme) {
        ThemeMode.SYSTEM -> ThemeOption.SystemTheme
        ThemeMode.LIGHT -> ThemeOption.LightTheme
        ThemeMode.DARK -> ThemeOption.DarkTheme
    }
