package app.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * The horizontal inset of one row of the settings screens.
 */
fun Modifier.settingsItem(): Modifier = composed {
    padding(horizontal = OneTheme.dimensions.horizontalSpacing)
}

/**
 * The vertical gap around one section of the settings screens.
 */
fun Modifier.settingsSection(): Modifier = composed {
    padding(vertical = OneTheme.dimensions.sectionSpacing)
}
