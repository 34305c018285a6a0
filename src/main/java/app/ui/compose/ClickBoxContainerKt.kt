/*
 * Centres any content in a box that responds to clicks over its whole area and is at least the
 * theme's minimum click height.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.OneTheme
import app.theme.minClickHeight

@Composable
fun ClickBoxContainer(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val dimens = OneTheme.dimensions

    // The caller's modifier comes first, so its own height constraints reach defaultMinSize, which
    // adds the minimum only where no minimum height is set.
    Box(
        modifier = modifier.defaultMinSize(minHeight = dimens.minClickHeight).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
        content = {
            content.invoke()
        },
    )
}
