package app.navbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Internal, so only the app's own bar code creates these display values.
 */
internal data class BottomBarItem(
    val iconRes: Int,
    val iconTint: Color,
    val text: String,
    val textColor: Color,
    val textStyle: TextStyle,
)
