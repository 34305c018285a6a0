/*
 * Draws Glance text with a color that replaces whatever color the given style holds.
 */
package widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

@Composable
fun WidgetText(
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle,
    color: ColorProvider,
    text: String,
    maxLines: Int = Int.MAX_VALUE
) {
    // The default maxLines of Int.MAX_VALUE places no limit on the number of lines.
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(color = color),
        maxLines = maxLines
    )
}
