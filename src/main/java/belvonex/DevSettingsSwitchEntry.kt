/*
 * Draws one labelled switch row for developer settings, where a tap on the row or on the switch
 * calls the same onToggled callback. The row keeps no state, so the caller supplies checked and
 * must flip it inside onToggled for the switch to change.
 */
package belvonex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme
import app.ui.compose.ClickBoxContainer as ClickableListItem
import app.ui.compose.OneText

@Composable
fun switchEntryContent(
  label: Int,
  onToggled: () -> Unit,
  checked: Boolean,
  modifier: Modifier,
) {
  // The outer container always fills the width and keeps the list-item minimum height, while the
  // caller's modifier applies only to the inner Row.
  ClickableListItem(
    Modifier.fillMaxWidth().defaultMinSize(minHeight = OneTheme.dimensions.listItemMinHeight),
    { onToggled() },
  ) {
    Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      OneText(
        text = stringResource(label),
        color = OneTheme.colors.textPrimary,
        style = OneTheme.typography.bodyMedium,
      )
      // The new value is ignored; toggling is left to the caller.
      Switch(checked = checked, onCheckedChange = { onToggled() })
    }
  }
}
