/*
 * Builds the developer-settings section that describes the current sign-in. It always shows the
 * LoginState subclass name, adds the token with a copy field and a jwt.io button only when token
 * is non-null, and adds a card of profile fields only when the state is LoggedIn. Copy actions go
 * to onCopyTextToClipboard and the jwt.io button goes through handleEvent, so the caller owns both
 * the clipboard and navigation.
 */
package belvonex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.account.LoginState
import app.navigation7.EventInfo
import app.navigation7.OpenExternalWebIntent
import app.theme.OneTheme
import app.ui.compose.oneText
import buttons.OneButtonUnderlinedText as oneButtonUnderlinedText
import Li.DevSettingsChipRow as DevSettingsChipRowContent
import Li.DevSettingsCopyField as DevSettingsCopyFieldContent

@Composable
internal fun DevSettingsLoginDetails(
    loginState: LoginState,
    onCopyTextToClipboard: (String) -> Unit,
    token: String?,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(OneTheme.dimensions.spacing)
) {
    oneText(
        text = stringResource(R.string.dev_settings_login_details_title),
        color = OneTheme.colors.text,
        style = OneTheme.typography.title
    )
    // Shows the runtime class name of loginState, such as LoggedIn; simpleName is null for
    // anonymous classes, which then show an empty value, and unlike the profile rows no copy
    // callback is passed here.
    DevSettingsChipRowContent(
        label = stringResource(R.string.dev_settings_login_details_device_state),
        value = loginState::class.simpleName ?: ""
    )
    // The token field and the debugger button are skipped when there is no token, so
    // openJwtDebugger only ever receives a non-null string.
    if (token != null) {
        DevSettingsCopyFieldContent(
            label = stringResource(R.string.dev_settings_jwt_token),
            text = token,
            onCopyTextToClipboard = onCopyTextToClipboard,
        )
        oneButtonUnderlinedText(
            text = stringResource(R.string.dev_settings_view_in_jwt_io),
            onClick = { openJwtDebugger(handleEvent, token) }
        )
    }
    // Inside this branch loginState is smart-cast to LoginState.LoggedIn, which lets
    // LoggedInInformation read its profile fields.
    if (loginState is LoginState.LoggedIn) {
        LoggedInInformation(loginState, onCopyTextToClipboard)
    }
}

@Composable
private fun LoggedInInformation(
    loginState: LoginState.LoggedIn,
    onCopyTextToClipboard: (String) -> Unit
) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = OneTheme.colors.surface
    ) {
        Column(
            modifier = Modifier.padding(OneTheme.dimensions.spacing)
        ) {
            // Each nullable profile field falls back to the placeholder -not set-, so a row
            // appears for every field even when the value is missing.
            DevSettingsChipRowContent(
                label = stringResource(R.string.dev_settings_login_details_uid),
                value = loginState.uid ?: "-not set-",
                onTextCopied = onCopyTextToClipboard,
            )
            DevSettingsChipRowContent(
                label = "First Name:",
                value = loginState.firstName ?: "-not set-",
                onTextCopied = onCopyTextToClipboard,
            )
            DevSettingsChipRowContent(
                label = "Last Name:",
                value = loginState.lastName ?: "-not set-",
                onTextCopied = onCopyTextToClipboard,
            )
            DevSettingsChipRowContent(
                label = "User Name:",
                value = loginState.username ?: "-not set-",
                onTextCopied = onCopyTextToClipboard,
            )
            DevSettingsChipRowContent(
                label = "Email:",
                value = loginState.email ?: "-not set-",
                onTextCopied = onCopyTextToClipboard,
            )
        }
    }
}

/**
 * Appends the raw token as the token value of the jwt.io debugger page, wraps it in an
 * OpenExternalWebIntent and passes that to handleEvent, returning whatever handleEvent returns.
 */
private fun openJwtDebugger(
    handleEvent: (EventInfo) -> Unit,
    token: String
): Unit? {
    return handleEvent(
        OpenExternalWebIntent(
            href = "https://jwt.io/#debugger-io?token=$token"
        )
    )
}
