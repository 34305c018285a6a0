/*
 * Shows an animated vector drawable that plays forward and backward forever without any user
 * input. The painter's atEnd flag follows one local state flag, which a coroutine started on first
 * composition flips after each wait, so the icon runs to its end state and then back again.
 */
package app.ui.compose

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.content3.Label
import kotlinx.coroutines.delay

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
fun OneAnimatedIconImage(
    animatedLabelRes: Label.AnimatedLabel,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    // Nothing presses this; only the loop below changes it, and true makes the painter animate
    // toward the end state.
    var isPressed by remember { mutableStateOf(false) }
    val image = rememberAnimatedVectorPainter(
        animatedImageVector = AnimatedImageVector.animatedVectorResource(animatedLabelRes.drawableRes),
        atEnd = isPressed
    )

    OneIconImage(painter = image, contentDescription = contentDescription, modifier = modifier,)

    LaunchedEffect(Unit) {
        // Toggles the animation direction forever, waiting before each toggle
        while (true) {
            // At the start state it waits delay before playing forward, and at the end state it
            // waits duration before reversing, so one full cycle takes delay plus duration twice
            // over the two flips.
            delay(if (isPressed) animatedLabelRes.duration else animatedLabelRes.delay)
            isPressed = !isPressed
        }
    }
}
