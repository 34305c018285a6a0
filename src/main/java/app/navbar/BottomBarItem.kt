package app.navbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Private, so only code in this file creates these display values.
 */
private data class BottomBarItem(
    val iconRes: Int,
    val iconTint: Color,
    val text: String,
    val textColor: Color,
    val textStyle: TextStyle,
)
