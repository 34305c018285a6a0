/*
 * Centers the icon vertically in the parent and places it between the start guideline and the
 * title's start. A horizontal bias of 0 keeps it flush against the guideline when space is left
 * over.
 */
package contentmenu.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class IconConstraintBlock(
    private val title: ConstrainedLayoutReference,
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parentTop = scope.parent.top
        val parentBottom = scope.parent.bottom
        val titleStart = title.start
        scope.linkTo(
            start = startGuideline,
            top = parentTop,
            end = titleStart,
            bottom = parentBottom,
            horizontalBias = 0f
        )
    }
}
