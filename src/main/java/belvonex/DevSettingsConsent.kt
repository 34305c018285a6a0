/*
 * Renders a developer-settings section for the current consent state: a title, then either a
 * no-consent notice when the state is null, or a copyable field with the state's class name. Only
 * the Provided variant adds detail rows read from its information object and three underlined
 * buttons that copy parts of it. Nothing is copied here; each copy action passes a string to the
 * caller's onCopyTextToClipboard callback.
 */
package belvonex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme
import app.ui.compose.OneText
import consent2.ConsentStatus2
import buttons.OneButtonUnderlinedText
import Li.DevSettingsCopyField as devSettingsCopyField

@Suppress("LongParameterList")
@Composable
fun DevSettingsConsent(
    consent: ConsentStatus2?,
    onCopyTextToClipboard: (String) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(OneTheme.spacing.medium),
    ) {
        OneText(
            text = stringResource(R.string.dev_settings_consent_title),
            color = OneTheme.colors.text,
            style = OneTheme.typography.label,
        )

        // Null means no consent state is known, so the section ends with a plain notice and shows
        // no copy fields.
        if (consent == null) {
            OneText(
                text = stringResource(R.string.dev_settings_provided_no_consent),
                color = OneTheme.colors.text,
                style = OneTheme.typography.body,
            )
        } else {

            // Shows the runtime subclass name, for example Provided; simpleName is null for
            // anonymous classes, which leaves the field empty.
            devSettingsCopyField(
                label = stringResource(R.string.dev_settings_consent_status_chip_label),
                text = consent::class.simpleName ?: "",
                onCopyTextToClipboard = onCopyTextToClipboard
            )

            // The smart cast works because consent is a read-only parameter, and it is what makes
            // information reachable in the rows below.
            if (consent is ConsentStatus2.Provided) {
                devSettingsCopyField(
                    label = stringResource(R.string.dev_settings_consent_purpose_label),
                    text = consent.information.isFullConsent.toString(),
                )
                devSettingsCopyField(
                    label = stringResource(R.string.dev_settings_consent_google_label),
                    text = consent.information.isGoogleAdvertisingProductConsented.toString(),
                )
                devSettingsCopyField(
                    label = stringResource(R.string.dev_settings_consent_vendor_label),
                    text = consent.information.acceptedVendorIds.toString(),
                )
                devSettingsCopyField(
                    label = stringResource(R.string.dev_settings_consent_expired_label),
                    text = consent.information.uuidOrNoId,
                )

                // Each click handler builds its string only when tapped, using the collection's or
                // object's toString, and leaves the clipboard write to the caller's callback.
                OneButtonUnderlinedText(
                    text = stringResource(R.string.dev_settings_consent_purpose_copy_button_label),
                    onClick = {
                        onCopyTextToClipboard(consent.information.vendorPurposesMap.toString())
                    }
                )

                OneButtonUnderlinedText(
                    text = stringResource(R.string.dev_settings_consent_google_copy_button_label),
                    onClick = {
                        onCopyTextToClipboard(consent.information.acceptedVendorIds.toString())
                    }
                )

                OneButtonUnderlinedText(
                    text = stringResource(R.string.dev_settings_consent_vendor_copy_button_label),
                    onClick = {
                        onCopyTextToClipboard(consent.information.toString())
                    }
                )
            }
        }
    }
}
