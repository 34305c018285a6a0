package app.ui.extensions

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.theme.LocalScaling
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Masks the content with a vertical gradient from black to transparent
 * when [shouldFadeOut] is true.
 *
 * The near-opaque alpha makes the content render into its own layer, so the
 * [BlendMode.DstIn] gradient only affects this content.
 */
fun Modifier.fadeOutIf(shouldFadeOut: Boolean): Modifier = if (shouldFadeOut) {
  graphicsLayer { alpha = .99f }
    .drawWithContent {
      val colors = listOf(Color.Black, Color.Transparent)
      // Content must be drawn first, or DstIn has nothing to mask.
      drawContent()
      // DstIn keeps the content scaled by the brush alpha: unchanged at the top edge, fully hidden
      // at the bottom.
      drawRect(
        brush = Brush.verticalGradient(colors),
        blendMode = BlendMode.DstIn
      )
    }
} else {
  this
}

/**
 * Applies a [composed] modifier that ensures composables are at least as large
 * as the minimum touch target size of the current view configuration,
 * centering their content if it's smaller.
 */
fun Modifier.paddingToMinTouchTargetSize(): Modifier = composed {
  val minTouchTargetSize = LocalViewConfiguration.current.minimumTouchTargetSize
  // Keyed on the touch target size, so the same measure lambda is reused across recompositions
  // until that size changes.
  val measure: MeasureScope.(Measurable, Constraints) -> MeasureResult = remember(minTouchTargetSize) {
    { measurable, constraints ->
      // Makes sure the measured Composable is at least the minimum touch target size.
      val placeable = measurable.measure(constraints)
      // Example: a 24x24 px child with a 48 dp minimum at density 2 gives a 96x96 layout. The
      // child sits at offset (96 - 24) / 2 = 36.
      val width = max(placeable.width, minTouchTargetSize.width.roundToPx())
      val height = max(placeable.height, minTouchTargetSize.height.roundToPx())
      // Center align the child and position it
      layout(width, height) {
        // placeRelative mirrors the x offset in right-to-left layouts.
        placeable.placeRelative(
          ((width - placeable.width) / 2f).roundToInt(),
          ((height - placeable.height) / 2f).roundToInt()
        )
      }
    }
  }
  layout(measure)
}

/**
 * Modifier.intrinsicScaledSize(painter)
 *
 * Sizes a composable to the intrinsic size of a [Painter],
 * scaled by a factor defined by the current theme dimensions.
 *
 * If the painter does not report a specified size (e.g., unknown intrinsic size),
 * no scaling is applied and the original size constraints are preserved.
 *
 * @param painter A [Painter] whose intrinsic size should be matched.
 * @return A [Modifier] that scales the composable based on the painter's intrinsic size.
 */
fun Modifier.intrinsicScaledSize(painter: Painter): Modifier = composed {
  // Only a fully unspecified size skips sizing; the modifier chain is then returned unchanged.
  if (painter.intrinsicSize != Size.Unspecified) {
    // intrinsicSize is in pixels, so dividing by density converts it to dp before scaling.
    // Example: 48 px, scale 1.5, density 2 gives 48 * 1.5 / 2 = 36 dp.
    val height = (LocalScaling.current.scale * painter.intrinsicSize.height / LocalDensity.current.density).dp
    size(
      width = (LocalScaling.current.scale * painter.intrinsicSize.width / LocalDensity.current.density).dp,
      height = height,
    )
  } else {
    this
  }
}
