/*
 * Builds a scrollable developer settings screen in Jetpack Compose. The public entry point
 * collects the view model's flows as lifecycle-aware state and hands them, along with view model
 * method references, to a private stateless layout. The layout stacks subscription, purchase,
 * login, consent and push token sections, three switches, a review counter and a token button,
 * with a padded divider after each. User actions flow back to the view model through the passed
 * callbacks, except the token debugger callback, which comes from the caller's onBack.
 */
package belvonex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.account.SubscriptionToken
import app.account.UserState
import app.base.viewmodel.FeedViewModel
import app.navigation7.BlankIntent
import app.navigation7.EventInfo
import app.theme.OneTheme
import app.theme.oneTheme
import app.theme.settingsItem
import app.theme.settingsSection
import buttons.OneButtonSecondary as oneButtonSecondaryBody
import belvonex.subscriptionDetailsContent as SubscriptionDetailsContent
import belvonex.DevSettingsPurchaseDetails as PurchaseDetails
import belvonex.switchEntryContent as SwitchEntryContent
import belvonex.DevSettingsInAppReviewCounter as DevSettingsInAppReviewCounterContent
import consent2.ConsentStatus2
import org.koin.androidx.compose.koinViewModel
import paywall.Purchase as Purchase2

/**
 * Entry point that gets its view model from Koin by default and wraps everything in oneTheme, so
 * the collected state and the layout both sit inside the theme scope.
 */
@Composable
fun devSettingsScreen(
    viewModel: FeedViewModel = koinViewModel(),
    onBack: (EventInfo) -> Unit = { },
) {
    oneTheme {
        // Each switch starts as false, and the push token as an empty string, until its flow
        // emits. Collection pauses while the lifecycle is below STARTED.
        val isAdTestModeEnabled by viewModel.isLoading.collectAsStateWithLifecycle(false)
        val isWebDebuggingEnabled by viewModel.hasMore.collectAsStateWithLifecycle(false)
        val isTrackingEnabled by viewModel.isRefreshing.collectAsStateWithLifecycle(false)
        // These two calls pass no initial value, which the library allows only on a StateFlow, so
        // the current value is available right away.
        val userState by viewModel.messages.collectAsStateWithLifecycle()
        val consentState: ConsentStatus2? by viewModel.config.collectAsStateWithLifecycle(null)
        val pushMessageToken by viewModel.title.collectAsStateWithLifecycle("")
        val subscriptionToken by viewModel.navigationEvents.collectAsStateWithLifecycle()
        val deviceUidNotification by viewModel.searchText.collectAsStateWithLifecycle(null)
        val paywallCountry by viewModel.items.collectAsStateWithLifecycle(listOf())
        // Every argument is positional, so reordering or inserting layout parameters silently
        // rewires callbacks. Here onBack lands in onLaunchTokenDebugger and reloadTokens in
        // onReloadSubscription.
        devSettingsLayout(
            isAdTestModeEnabled,
            isWebDebuggingEnabled,
            isTrackingEnabled,
            viewModel::toggleAdTestMode,
            viewModel::toggleWebDebugging,
            viewModel::toggleTracking,
            pushMessageToken,
            viewModel::setSearchText,
            viewModel::clearSearch,
            onBack,
            viewModel::reloadTokens,
            userState,
            subscriptionToken,
            deviceUidNotification,
            consentState,
            paywallCountry,
            viewModel::reloadPurchases
        )
    }
}

/**
 * Holds no state of its own. It only renders the values it receives and forwards events through
 * the lambdas, so it can be previewed or tested with plain values.
 */
@Composable
private fun devSettingsLayout(
    adTestMode: Boolean,
    webDebugging: Boolean,
    tracking: Boolean,
    onToggleAdTestMode: () -> Unit,
    onToggleWebDebugging: () -> Unit,
    onToggleTracking: () -> Unit,
    pushMessageToken: String,
    onCopyText: (String) -> Unit,
    onResetInAppReview: () -> Unit,
    onLaunchTokenDebugger: (EventInfo) -> Unit = { },
    onReloadSubscription: () -> Unit = { },
    userState: UserState,
    token: SubscriptionToken,
    deviceUidNotification: String?,
    consent: ConsentStatus2?,
    paywallCountry: List<Purchase2>,
    onReloadPurchases: () -> Unit
) {
    // verticalScroll makes the long column scrollable. rememberScrollState keeps the scroll offset
    // across recompositions, such as when a switch flips.
    Column(
        modifier = Modifier
            .background(OneTheme.colors.background)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // UserState is split so that this section gets subscriptionState and the login section
        // further down gets loginState.
        SubscriptionDetailsContent(userState.subscriptionState,
            token,
            onCopyText,
            onLaunchTokenDebugger,
            onReloadSubscription,
            Modifier.settingsItem().settingsSection())
        spacedDivider()
        PurchaseDetails(paywallCountry, onCopyText, onReloadPurchases, Modifier.settingsItem().settingsSection())
        spacedDivider()
        DevSettingsLoginDetails(
            userState.loginState,
            onCopyText,
            deviceUidNotification,
            onLaunchTokenDebugger,
            Modifier.settingsItem().settingsSection()
        )
        spacedDivider()
        // From this section on, each item gets only settingsItem and not settingsSection, unlike
        // the three sections above.
        DevSettingsConsent(consent, onCopyText, Modifier.settingsItem())
        spacedDivider()
        DevSettingsCopyPushToken(pushMessageToken, Modifier.settingsItem(), onCopyText)
        spacedDivider()
        // The three switches share one composable, which takes a string resource, a toggle
        // callback, the current value and a modifier. They differ only in those arguments.
        SwitchEntryContent(
            R.string.dev_settings_toggle_web_debugging,
            onToggleWebDebugging,
            webDebugging,
            Modifier.settingsItem()
        )
        spacedDivider()
        SwitchEntryContent(
            R.string.dev_settings_toggle_ad_addTestDeviceIds,
            onToggleAdTestMode,
            adTestMode,
            Modifier.settingsItem()
        )
        spacedDivider()
        SwitchEntryContent(
            R.string.dev_settings_toggle_event_tracking,
            onToggleTracking,
            tracking,
            Modifier.settingsItem()
        )
        spacedDivider()
        DevSettingsInAppReviewCounterContent(
            Modifier.settingsItem(),
            onResetInAppReview
        )
        spacedDivider()
        // Sends BlankIntent through the same callback the subscription and login sections use for
        // the token debugger.
        oneButtonSecondaryBody(
            text = stringResource(R.string.dev_settings_show_all_tokens),
            onClick = { onLaunchTokenDebugger(BlankIntent) }
        )
        spacedDivider()
    }
}

/**
 * Public so other screens can reuse it. It adds the theme's spacing above and below a
 * HorizontalDivider.
 */
@Composable
fun spacedDivider() {
    HorizontalDivider(
        modifier = Modifier
            .padding(vertical = OneTheme.dimensions.spacing)
    )
}
