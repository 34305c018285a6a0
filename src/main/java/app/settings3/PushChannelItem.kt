/*
 * Renders one push channel as a full-width clickable row, with the channel name, an optional
 * description and a switch that reflects the channel's state. The switch only displays state;
 * every tap, on the switch or anywhere on the row, goes to onClick with the whole item. The caller
 * decides what the tap does and then passes back a new item.
 */
package app.settings3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.theme.minClickHeight
import app.ui.compose.oneText

@Composable
fun PushChannelItem(
    item: ChannelUiState.Channel,
    onClick: (ChannelUiState.Channel) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer Box is the tap target. It spans the full width and is at least minClickHeight
    // tall, so the row stays easy to hit even when the text is short.
    Box(Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = OneTheme.dimensions.minClickHeight)
        .clickable { onClick(item) }, contentAlignment = Alignment.CenterStart) {
        // The caller's modifier is chained after the content width and padding on the inner Row,
        // not on the clickable Box, so it cannot shrink the tap area.
        Row(
            modifier = Modifier
                .contentWidthModifier()
                .padding(vertical = OneTheme.dimensions.verticalSpacing)
                .then(modifier),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width the switch and spacer leave over,
            // which keeps the switch pinned to the end.
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                oneText(
                    text = item.channel.name,
                    color = OneTheme.colors.textColor,
                    style = OneTheme.typography.titleStyle,
                )
                // With a null description, neither the spacer nor the subtitle is drawn, so a
                // name-only row has no extra gap.
                item.channel.description?.let {
                    Spacer(modifier = Modifier.height(OneTheme.dimensions.verticalSpacing))
                    oneText(
                        text = it,
                        color = OneTheme.colors.textColor,
                        style = OneTheme.typography.subtitleStyle
                    )
                }
            }
            Spacer(modifier = Modifier.width(OneTheme.dimensions.horizontalSpacing))
            // onCheckedChange is null, so the switch has no toggle handler of its own. SwitchOn
            // shows checked and enabled. SwitchBusyLocked shows unchecked but enabled.
            // SwitchBusyOther shows unchecked and disabled. Both busy states therefore look off,
            // and only the enabled flag tells them apart.
            Switch(
                checked = when (item.state) {
                    ChannelUiState.Channel.SwitchState.SwitchOn -> true
                    ChannelUiState.Channel.SwitchState.SwitchBusy.SwitchBusyLocked -> false
                    ChannelUiState.Channel.SwitchState.SwitchBusy.SwitchBusyOther -> false
                },
                onCheckedChange = null,
                modifier = Modifier.testTag("push-switch-test-tag-${item.channel.name}"),
                enabled = when (item.state) {
                    ChannelUiState.Channel.SwitchState.SwitchOn -> true
                    ChannelUiState.Channel.SwitchState.SwitchBusy.SwitchBusyLocked -> true
                    ChannelUiState.Channel.SwitchState.SwitchBusy.SwitchBusyOther -> false
                }
            )
        }
    }
}
