package app.ui.spacing

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme

/**
 * The theme's gap below a section title (the podcast modules), as a Spacer modifier.
 */
@Composable
fun OneTheme.titleSpacer(modifier: Modifier): Modifier = modifier.height(dimensions.titleSpacing)
