/*
 * Renders a "current / total" counter as two differently styled texts in one row, with colours and
 * styles taken from OneTheme by default.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.OneTheme

/**
 * With current 3 and total 10 this shows "3" then " / 10"; the slash and its spaces belong to the
 * second text, so they take totalColor.
 */
@Composable
fun OneCounter(
    current: Int,
    total: Int,
    modifier: Modifier = Modifier,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    currentColor: Color = OneTheme.colors.counterCurrent,
    totalColor: Color = OneTheme.colors.counterTotal,
) {
    // Top alignment is overridden for both children, since each uses alignByBaseline.
    Row(
        modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // Both texts share a baseline although their styles differ
        oneText(
            text = current.toString(),
            color = currentColor,
            style = OneTheme.typography.counterCurrent,
            modifier = Modifier.alignByBaseline(),
        )
        oneText(
            text = " / $total",
            color = totalColor,
            style = OneTheme.typography.counterTotal,
            modifier = Modifier.alignByBaseline(),
        )
    }
}
