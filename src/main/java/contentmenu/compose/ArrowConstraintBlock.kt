/*
 * Fills the clickable entry area across the full row height, starting at the parent's start. Its
 * end stops at the toggle's start when the row is expanded and at the parent's end otherwise.
 */
package contentmenu.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ArrowConstraintBlock(
    private val expanded: Boolean,
    private val toggle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints

        scope.height = Dimension.fillToConstraints

        // This matches the condition CollapsibleIconSection uses to decide whether the toggle is
        // composed.
        val targetEnd = if (expanded)
            toggle.start else
            scope.parent.end

        scope.linkTo(
            start = scope.parent.start,
            top = scope.parent.top,
            end = targetEnd,
            bottom = scope.parent.bottom
        )
    }
}
