/*
 * Supplies a layout modifier that keeps an element's space in the layout while leaving its content
 * undrawn. It is used through applyVisibility to hide content without shifting its neighbours.
 */
package news.teaser.text

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Keeps the measured size of the content but never places it.
internal object IdentityMeasurePolicy : LayoutModifier {
    /**
     * The child is measured with the incoming constraints unchanged, so the reported size equals
     * what visible content would take.
     */
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable: Placeable = measurable.measure(constraints)
        return layout(
            width = placeable.width,
            height = placeable.height
        ) {
        }
    }
}
