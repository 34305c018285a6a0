/*
 * Holds an icon id, a tint and a click callback, and renders them as an action icon with an empty
 * content description.
 */
package contentmenu.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.compose.OneActionIcon

class SectionLabelContent(
    private val iconRes: Int,
    private val tint: Color,
    private val onClick: () -> Unit
) {
    @Composable
    fun renderLabel() {
        OneActionIcon(
            iconRes, "",
            tint = tint,
            onClick = onClick
        )
    }

}
