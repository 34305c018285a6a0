/*
 * Pins the toggle row's end to the given end guideline. Linking its top and bottom to the parent
 * centers it vertically, and its size follows its content.
 */
package contentmenu.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ChevronConstraintBlock(
    private val endGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(endGuideline)

        scope.top.linkTo(scope.parent.top)

        scope.bottom.linkTo(scope.parent.bottom)

    }
}
