/*
 * Renders a developer-settings section that shows the current subscription state and token and
 * offers actions on them. The composable holds no state of its own. It reads the passed state and
 * token on each recomposition and hands every user action back to the caller through callbacks:
 * copying goes through onCopyTextToClipboard, opening a web page through handleEvent, and
 * refreshing through reloadToken.
 */
package belvonex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.account.SubscriptionState
import app.account.SubscriptionToken
import app.navigation7.EventInfo
import app.navigation7.OpenExternalWebIntent
import app.theme.OneTheme
import app.ui.compose.OneText
import buttons.oneButtonUnderlinedTextBody
import Li.DevSettingsChipRow as devSettingsChipRowContent
import Li.DevSettingsCopyField as devSettingsCopyFieldContent

@Composable
fun subscriptionDetailsContent(
  subscriptionState: SubscriptionState,
  subscriptionToken: SubscriptionToken,
  onCopyTextToClipboard: (String) -> Unit,
  handleEvent: (EventInfo) -> Unit,
  reloadToken: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(OneTheme.dimensions.spacingMedium),
  ) {
    OneText(
      text = stringResource(R.string.dev_settings_subscription_info),
      color = OneTheme.colors.textPrimary,
      style = OneTheme.typography.bodyLargeBold,
    )
    // Shows the runtime class name of the state; simpleName can be null, for example for anonymous
    // classes, and then the value falls back to an empty string.
    devSettingsChipRowContent(
      stringResource(R.string.dev_settings_subscription_state),
      subscriptionState::class.simpleName ?: "",
    )
    // Prints true only when the state is a Subscription whose hasActiveSubscriptions equals true;
    // every other state type prints false.
    devSettingsChipRowContent(
      stringResource(R.string.dev_settings_subscribe_state),
      (subscriptionState is SubscriptionState.Subscription && subscriptionState.hasActiveSubscriptions == true).toString(),
    )
    devSettingsChipRowContent(
      stringResource(R.string.dev_settings_subscription_type),
      subscriptionToken.type.toString(),
    )
    // The title is formatted with the token type, so the label names the kind of key being copied.
    devSettingsCopyFieldContent(
      stringResource(R.string.dev_settings_subscription_key_title, subscriptionToken.type),
      subscriptionToken.token,
      onCopyTextToClipboard,
    )
    // Builds an external token-debugger address with the raw token as its query value, and leaves
    // the navigation itself to handleEvent.
    oneButtonUnderlinedTextBody(
      text = stringResource(R.string.dev_settings_subscription_open_in_token_debugger),
      onClick = {
        handleEvent(OpenExternalWebIntent("https://jwt.io/#debugger-io?token=${subscriptionToken.token}"))
      },
    )
    oneButtonUnderlinedTextBody(
      text = stringResource(R.string.dev_settings_subscription_reload_token),
      onClick = { reloadToken() },
    )
  }
}
