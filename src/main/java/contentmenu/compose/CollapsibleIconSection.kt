/*
 * Draws one navigation row in a ConstraintLayout. An optional icon and a one-line title start at a
 * 5% start inset, a fixed-width spacer follows the title, and when expanded a divider and collapse
 * toggle are pinned to the 5% end inset. Each child is placed by a constraint-block class from
 * this package, and the blocks refer to one another's refs: the title ends at the spacer, and the
 * spacer ends at the toggle or the end guideline. Taps on the entry area call onEntryClicked, and
 * taps on the toggle icon call onToggleItem.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package contentmenu.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.compose.OneDivider
import app.ui.compose.renderIcon
import app.ui.compose.oneText
import app.ui.compose.oneDefaultRippleConfiguration
import app.icon.toImageResource
import app.navigation4.NavigationEntry
import app.theme.OneTheme as AppTheme
import app.theme.minClickHeight

@Composable
fun CollapsibleIconSection(
    item: NavigationEntry,
    isCollapsed: Boolean,
    isExpanded: Boolean,
    showToggle: Boolean = true,
    onEntryClicked: () -> Unit,
    onToggleItem: () -> Unit
) {
    val rowModifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = AppTheme.dimensions.minClickHeight)

    ConstraintLayout(
        modifier = rowModifier
    ) {

        // All five refs are created up front even though the icon, click area and toggle are only
        // composed conditionally, because the other children's blocks link to them.
        val (entryIconToggle, entryIcon, entryTitle, entryToggleSpacer, sectionToggle) = createRefs()

        // Content is kept between 5% insets on both sides
        val startGuideline = createGuidelineFromStart(0.05f)
        val endGuideline = createGuidelineFromEnd(0.05f)

        item.icon?.let {
            renderIcon(
                painterResource(it.toImageResource()), "Section Entry Icon",
                Modifier.constrainAs(entryIcon, IconConstraintBlock(entryTitle, startGuideline)),
                tint = AppTheme.colors.textPrimary
            )
        }

        // Vertical padding is applied before constrainAs and the start gap after it. This way the
        // itemSpacing gap separates the text from the icon only when an icon exists.
        oneText(
            item.name,
            AppTheme.colors.textPrimary,
            AppTheme.typography.body,
            Modifier
                .padding(vertical = AppTheme.dimensions.entryVerticalPadding)
                .constrainAs(
                    entryTitle,
                    TitleConstraintBlock(item, entryIcon, startGuideline, entryToggleSpacer)
                )
                .padding(start = if (item.icon != null) AppTheme.dimensions.itemSpacing else 0.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(
            Modifier
                .width(AppTheme.dimensions.itemSpacing)
                .constrainAs(entryToggleSpacer, ToggleConstraintBlock(isExpanded, sectionToggle, endGuideline))
        )

       // Passing isExpanded keeps the click area's end in step with whether the toggle below is
       // composed.
       if(showToggle){
           // Clickable area from the parent's start up to the toggle
           Box(
               modifier = Modifier
                   .constrainAs(entryIconToggle, ArrowConstraintBlock(isExpanded, sectionToggle))
                   .clickable(onClick = EntryClickAction(onEntryClicked))
           )
       }

        if (isExpanded) {

            Row(
                modifier = Modifier.constrainAs(sectionToggle, ChevronConstraintBlock(endGuideline)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OneDivider(Modifier.height(24.dp).width(1.dp), AppTheme.colors.divider)
                Spacer(Modifier.width(AppTheme.dimensions.dividerSpacing))
                // isCollapsed only chooses which icon value is shown, and the tint is the same
                // either way.
                val (iconRes, tint) = getResourceTintByCollapsableState(isCollapsed)
                // Supplies the app's ripple configuration to the toggle icon's click feedback.
                CompositionLocalProvider(LocalRippleConfiguration provides oneDefaultRippleConfiguration()) {
                    SectionLabelContent(iconRes, tint, onToggleItem).renderLabel()
                }
            }
        }
    }

}

@Composable
private fun getResourceTintByCollapsableState(collapsed: Boolean): Pair<Int, Color> {
    val thickArrowRight: Int = 2131231271
    val thinArrowDown: Int = 2131231274
    // Returns one of two fixed ids paired with the theme icon tint, and collapsed selects the
    // first.
    return if (collapsed) Pair(thickArrowRight, AppTheme.colors.iconTint)
    else Pair(thinArrowDown, AppTheme.colors.iconTint)
}
