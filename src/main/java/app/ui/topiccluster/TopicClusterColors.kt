/*
 * Maps a ClusterType to a theme color during composition. BrandPlus gets its own brand color, four
 * types share the accent color, and any other type gets null.
 */
package app.ui.topiccluster

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.OneTheme

@Composable
fun ClusterType.toColor(): Color? {
    return when (this) {
        ClusterType.Default -> OneTheme.colors.accent
        ClusterType.BrandPlus -> OneTheme.colors.brandPlus
        ClusterType.Magazine -> OneTheme.colors.accent
        ClusterType.OnlineBlog -> OneTheme.colors.accent
        ClusterType.Recipes -> OneTheme.colors.accent
        else -> null
    }
}
