/*
 * Stretches the title from its leading anchor to the spacer's start and centers it vertically. A
 * zero bias keeps the title aligned to the start.
 */
package contentmenu.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.navigation4.NavigationEntry

class TitleConstraintBlock(
    private val item: NavigationEntry,
    private val icon: ConstrainedLayoutReference,
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
    private val spacer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        // With an icon, the title starts at the icon's end. Without one, it starts at the start
        // guideline, because the icon ref then has no composed child to anchor to.
        val prev = if (item.icon != null)
            icon.end else
            startGuideline

        scope.linkTo(
            start = prev,
            top = scope.parent.top,
            end = spacer.start,
            bottom = scope.parent.bottom,
            horizontalBias = 0f
        )
    }
}
