package app.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The horizontal padding of a full screen's content (OneTheme.dimensions.screenPadding).
 */
@Composable
fun Modifier.screenPadding(): Modifier = padding(horizontal = OneTheme.dimensions.screenPadding)
