/*
 * Wraps caller content in a top-centered box that animates its size changes, and can draw an
 * animated shimmer card driven by a progress value. The card is emitted first, so the content sits
 * above it.
 */
package app.ui.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun PlaceholderView(
    modifier: Modifier,
    progress: Float,
    showShimmerCard: Boolean,
    content: @Composable () -> Unit
) {
    Box(
        modifier =
            modifier
                .animateContentSize()
                .testTag("placeholder-test-tag"),
        contentAlignment = Alignment.TopCenter
    ) {
        if (showShimmerCard) {
            AnimatedShimmerCardContent(
                progress,
                Modifier
                    .fillMaxWidth()
                    .testTag("placeholder-shimmer-card-test-tag")
            )
        }

        // Emitted after the shimmer card, so within the Box it stacks on top of it.
        content()
    }
}
