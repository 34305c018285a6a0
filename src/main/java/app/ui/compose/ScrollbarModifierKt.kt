/*
 * Adds a scrollbar on the right edge of a lazy list that fades in while scrolling and fades out
 * after scrolling stops. The three helpers pick the fade target, duration and delay from
 * isScrollInProgress. The scrollbar modifier feeds them to an animated alpha. A remembered draw
 * block paints the list first, then a track and a thumb over it at that alpha. The thumb's
 * position is estimated from the first visible item's size, and its length comes from the
 * ScreenRatio.
 */
package app.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fading in takes 150 ms at once; fading out waits 1 s, then takes 500 ms.
 */
private fun LazyListState.fadeDurationMillis(): Int = if (isScrollInProgress) 150 else 500
private fun LazyListState.fadeDelayMillis(): Int = if (isScrollInProgress) 0 else 1_000
private fun LazyListState.alphaFor(): Float = if (isScrollInProgress) 1f else 0f

fun Modifier.scrollbar(
    state: LazyListState,
    handleRatio: ScreenRatio
): Modifier = composed {
    val barThickness: Dp = 4.dp
    val trackCornerRadius: Dp = 2.dp
    val thumbCornerRadius: Dp = 1.dp
    val trackColor = Color.LightGray
    val thumbColor = Color(0xFFC0C1C6)

    // Target and timing both follow isScrollInProgress, so alpha rises quickly to 1 when scrolling
    // starts and falls slowly to 0 after it ends.
    val thumbAlpha = animateFloatAsState(
        targetValue = state.alphaFor(),
        animationSpec = tween(
            durationMillis = state.fadeDurationMillis(), delayMillis = state.fadeDelayMillis()
        )
    )

    val onDraw = remember<ContentDrawScope.() -> Unit>(state, thumbAlpha, handleRatio) {
        {
            drawContent()
            val firstVisibleItem = state.layoutInfo.visibleItemsInfo.firstOrNull()
            // Drawing continues after scrolling stops until the fade-out reaches 0, and is skipped
            // when the list has no visible items.
            if (firstVisibleItem != null && (state.isScrollInProgress || (thumbAlpha.value > 0f))) {
                val trackHeight = size.height
                val itemSize = firstVisibleItem.size
                // Assumes every item has the size of the first visible item.
                val totalScrollableHeight = state.layoutInfo.totalItemsCount * itemSize
                // Example: a 1000 px track with 50 items of 100 px gives 5000; first visible index
                // 10 with 40 px scrolled into it gives 1040, so barOffset is 1000 / 5000 * 1040 =
                // 208.
                val scrolledItemsHeight = state.firstVisibleItemIndex * itemSize
                // Thumb position proportional to the scrolled part of the whole list
                val barOffset =
                    trackHeight / totalScrollableHeight * (state.firstVisibleItemScrollOffset + scrolledItemsHeight)
                // The thumb's length does not depend on the list's length: FeedScreen's 0.03 on a
                // 1000 px track gives 30 px.
                val thumbHeight = handleRatio.value * trackHeight

                // Draw Track
                drawRoundRect(
                    color = trackColor,
                    topLeft = Offset(
                        size.width - barThickness.toPx(), 0f
                    ),
                    size = Size(barThickness.toPx(), size.height),
                    cornerRadius = CornerRadius(
                        trackCornerRadius.toPx(), trackCornerRadius.toPx()
                    ),
                    alpha = thumbAlpha.value
                )

                // Draw Thumb
                drawRoundRect(
                    color = thumbColor,
                    topLeft = Offset(
                        x = size.width - barThickness.toPx(), y = barOffset
                    ),
                    size = Size(barThickness.toPx(), thumbHeight),
                    cornerRadius = CornerRadius(
                        thumbCornerRadius.toPx(), thumbCornerRadius.toPx()
                    ),
                    alpha = thumbAlpha.value
                )

            }
        }
    }
    // onDraw runs in the draw phase and reads the alpha and list states there, so changes to them
    // trigger a redraw.
    drawWithContent(onDraw)
}
