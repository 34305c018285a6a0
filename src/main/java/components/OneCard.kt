package components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.theme.OneTheme
import app.ui.compose.AnimatedShimmerCard
import audioplayer.ui.playerImageSize

/**
 * A card of [shape] on the elevated surface colour; while [isLoading] it shows the shimmering placeholder instead of
 * its [content] (the in-article audio player's card, `audioplayer/ui/AudioPlayerKt.kt`).
 */
@Composable
fun OneCard(
    modifier: Modifier,
    shape: Shape,
    isLoading: Boolean,
    content: @Composable () -> Unit,
) {
    Surface(modifier = modifier, shape = shape, color = OneTheme.colors.surfaceElevated) {
        if (isLoading) AnimatedShimmerCard(height = OneTheme.dimensions.playerImageSize) else content()
    }
}
