package spacing

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme

/**
 * Space a screen without a top bar leaves at its top, in the theme's top padding.
 */
@Composable
fun OneTheme.topBarSpacer(modifier: Modifier): Modifier = modifier.height(dimensions.topPadding)
