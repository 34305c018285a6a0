/*
 * Draws a placeholder card whose face is a diagonal gradient band that sweeps from top-left to
 * bottom-right in a loop. AnimatedShimmerCard measures the available width and the requested
 * height in pixels and drives two values on one infinite transition. It passes their current
 * values to ShimmerRecipeCardItem, which anchors the gradient's ends at those coordinates. Both
 * values use the same animation spec, so they move in step and restart together.
 */
package app.ui.compose

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.OneTheme

@Composable
fun AnimatedShimmerCard(height: Dp, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier.testTag("AnimatedShimmerCard")) {
        // maxWidth comes from the incoming constraints, so the sweep spans the width the card is
        // actually given.
        val widthPx = with(LocalDensity.current) { maxWidth.toPx() }
        val heightPx = with(LocalDensity.current) { height.toPx() }
        // The band is a fifth of the card height: with height 100dp at density 2, heightPx is 200
        // and max is 40.
        val max: Float = heightPx * 0.2f
        val infiniteTransition = rememberInfiniteTransition()

        val shimmerX =
            cardShimmerAnimation(transition = infiniteTransition, width = widthPx, max = max)
        // Runs from 0 to heightPx + max, so in the example above it ends at 240, and the band's
        // trailing edge, at 200, has just reached the bottom edge.
        val shimmerY =
            cardShimmerAnimation(transition = infiniteTransition, width = heightPx, max = max)


        ShimmerRecipeCardItem(
            width = shimmerX.value, height = shimmerY.value, cardHeight = height, max = max
        )

    }
}

/**
 * The shimmer card for callers that give its height as a plain number of dp.
 */
@Composable
fun AnimatedShimmerCardContent(width: Float, modifier: Modifier = Modifier) =
    AnimatedShimmerCard(height = width.dp, modifier = modifier)

@Composable
private fun ShimmerRecipeCardItem(width: Float, height: Float, cardHeight: Dp, max: Float, modifier: Modifier = Modifier) {
    // The gradient runs from (width - max, height - max) to (width, height); outside that span the
    // clamped end colours fill the rest of the card.
    val brush = Brush.linearGradient(
        colors = gradientColors(), start = Offset(width - max, height - max), end = Offset(width, height)
    )

    Surface(
        shape = MaterialTheme.shapes.large,
    ) {
        // The caller's modifier is applied to this Spacer, not to the Surface, so its sizing
        // affects the gradient area inside the shape.
        Spacer(
            modifier = modifier.fillMaxWidth().height(cardHeight).background(brush = brush)
        )
    }
}

@Composable
private fun cardShimmerAnimation(transition: InfiniteTransition, width: Float, max: Float): State<Float> {
    // Each sweep is a 1300 ms tween after a 300 ms delay; Restart starts every cycle again from 0
    // instead of sweeping back.
    val value = transition.animateFloat(
        initialValue = 0f, targetValue = width + max, animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_300, delayMillis = 300, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    return value
}

@Composable
private fun gradientColors(): List<Color> =
    listOf(
        OneTheme.colors.shimmerBase.copy(alpha = 0.9f),
        OneTheme.colors.shimmerBase.copy(alpha = 0.3f),
        OneTheme.colors.shimmerBase.copy(alpha = 0.9f)
    )
