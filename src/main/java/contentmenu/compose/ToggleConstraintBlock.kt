/*
 * Pins the spacer's end to the toggle's start when the row is expanded, or to the end guideline
 * otherwise, and centers it vertically. Its width comes from the caller's modifier.
 */
package contentmenu.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ToggleConstraintBlock(
    private val expanded: Boolean,
    private val toggle: ConstrainedLayoutReference,
    private val endGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The condition mirrors the one under which the toggle is composed.
        val dest = if (expanded)
            toggle.start else
            endGuideline
        scope.end.linkTo(dest)

        scope.top.linkTo(scope.parent.top)

        scope.bottom.linkTo(scope.parent.bottom)

    }
}
