/*
 * Sets a width of the 50 dp base times the theme scale, so scale 1.5 gives 75 dp.
 */
package playback2

import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.OneTheme

fun Modifier.scaledProgressWidth(): Modifier {
    return this.composed {
        val width = OneTheme.dimensions.defaultWidth() * OneTheme.scaling.scale
        
        this
            .width(width)
    }
}
