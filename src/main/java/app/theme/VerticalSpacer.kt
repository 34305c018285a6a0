package app.theme

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The theme's vertical gap below a floating element (the refresh button), as a Spacer modifier.
 */
@Composable
fun OneTheme.verticalSpacer(modifier: Modifier): Modifier = modifier.height(spacing.medium)
