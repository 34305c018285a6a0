/*
 * Renders the developer-settings purchases section: a title, then one block per purchase in list
 * order or an empty-list message when there are none, then a reload button that calls
 * reloadPurchases. Each block shows the type, the SKUs, the formatted purchase time and a copyable
 * token. Data only flows in from the caller, so a reload appears on screen only when the caller
 * passes a new list.
 */
package belvonex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme
import app.ui.compose.oneText
import buttons.OneButtonUnderlinedText as oneButtonUnderlinedText
import Li.DevSettingsChipRow as DevSettingsChipRowContent
import Li.DevSettingsCopyField as DevSettingsCopyFieldContent
import paywall.Purchase as Purchase2
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
internal fun DevSettingsPurchaseDetails(
    purchaseList: List<Purchase2>,
    onCopyTextToClipboard: (String) -> Unit,
    reloadPurchases: () -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(OneTheme.dimensions.spacing)
) {
    oneText(
        text = stringResource(R.string.dev_settings_purchase_details_title),
        color = OneTheme.colors.text,
        style = OneTheme.typography.title,
    )
    if (purchaseList.isNotEmpty()) {
        purchaseList.forEachIndexed { index, purchase ->
            PurchaseItem(index, purchase, onCopyTextToClipboard)
        }
    } else {
        oneText(
            text = stringResource(R.string.dev_settings_purchases_empty_list),
            color = OneTheme.colors.text,
            style = OneTheme.typography.subtitle
        )
    }
    oneButtonUnderlinedText(
        text = stringResource(R.string.dev_setting_reload_purchases),
        onClick = reloadPurchases
    )
}

@Composable
private fun PurchaseItem(index: Int, purchase: Purchase2, onCopyTextToClipboard: (String) -> Unit) {
    // forEachIndexed gives a zero-based index, so adding 1 numbers purchases from 1; the third
    // purchase has index 2 and is shown as 3.
    oneText(
        text = stringResource(R.string.dev_settings_purchase_index, index + 1),
        color = OneTheme.colors.text,
        style = OneTheme.typography.subtitle
    )
    DevSettingsChipRowContent(
        label = stringResource(R.string.dev_settings_purchasetype),
        value = purchase.type.toString(),
    )
    // joinToString uses its default comma-and-space separator, so skus a and b show as "a, b", and
    // an empty sku list shows an empty value.
    DevSettingsChipRowContent(
        label = stringResource(R.string.dev_settings_purchase_details_purchase_sku),
        value = purchase.skus.joinToString(),
    )
    // A new SimpleDateFormat is created for each item in the device's default locale, giving day,
    // month, four-digit year, then 24-hour time.
    DevSettingsChipRowContent(
        label = stringResource(R.string.dev_settings_purchase_details_purchase_date),
        value = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(purchase.purchaseTime)
    )
    DevSettingsCopyFieldContent(
        label = stringResource(R.string.dev_settings_purchase_details_purchase_token),
        text = purchase.token,
        onCopyTextToClipboard = onCopyTextToClipboard
    )
}
