package app.ui.extensions

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import app.theme.OneTheme

/**
 * Provides zero-dp [WindowInsets] that can be reused for layouts
 * where no window insets should influence padding.
 */
@Composable
fun zeroDpWindowInsets(): WindowInsets = WindowInsets(
  OneTheme.dimensions.zero,
  OneTheme.dimensions.zero,
  OneTheme.dimensions.zero,
  OneTheme.dimensions.zero
)
