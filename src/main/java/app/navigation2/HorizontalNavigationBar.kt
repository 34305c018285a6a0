/*
 * Draws an animated, scrollable row of tabs from grouped navigation entries and reports which page
 * the user taps. All groups share one running page index, so selectedPage and the onPageSelected
 * callback use a single numbering across every group. A thin vertical separator is drawn after the
 * last tab of each group except the final one. Each tab's colour and text style come from the
 * theme, depending on whether it is selected. The row expands or shrinks over 300 ms when visible
 * changes.
 */
package app.navigation2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.navigation3.HorizontalNavigationConfigEntry
import app.theme.OneTheme
import app.theme.scrollableTabRowIndicatorHeight
import app.ui.compose.oneText

@Suppress("LongMethod")
@Composable
fun HorizontalNavigationBar(
    horizontalNavigationConfigItems: List<List<HorizontalNavigationConfigEntry>>,
    visible: Boolean,
    selectedPage: Int,
    onPageSelected: (Int) -> Unit,
) {
    // An empty group list renders nothing, so no tab row, indicator or animation is composed.
    if (horizontalNavigationConfigItems.isNotEmpty()) {
        // Captured here so the drawBehind lambda below can use the colour while drawing.
        val separatorColor: Color = OneTheme.colors.separator
        AnimatedVisibility(
            visible = visible, 
            enter = expandVertically(animationSpec = tween(300)), 
            exit = shrinkVertically(animationSpec = tween(300))
        ) {
            // The indicator is positioned under tabPositions[selectedPage], so selectedPage must
            // be a valid flat index into the tabs emitted below; the empty divider lambda removes
            // the default line under the row.
            ScrollableTabRow(
                selectedTabIndex = selectedPage,
                modifier = Modifier.testTag("scrollable-tab-row-test-tag"),
                backgroundColor = OneTheme.colors.navigationBarBackground,
                contentColor = OneTheme.colors.navigationBarContent,
                edgePadding = OneTheme.dimensions.edgePadding,
                indicator = { tabPositions: List<TabPosition> ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedPage]),
                        height = OneTheme.dimensions.scrollableTabRowIndicatorHeight,
                    )
                },
                divider = {},
            ) {
                // Flat page indices are counted from group sizes and item positions.
                horizontalNavigationConfigItems.forEachIndexed { groupIndex: Int, items: List<HorizontalNavigationConfigEntry> ->
                    items.forEachIndexed { itemIndex: Int, item: HorizontalNavigationConfigEntry ->
                        val pageIndex: Int = horizontalNavigationConfigItems.take(groupIndex).sumOf { it.size } + itemIndex

                        // For groups of sizes 3 and 2, the second item of the second group gets
                        // pageIndex 3 + 1 = 4.
                        val isSelectedPage: Boolean = pageIndex == selectedPage
                        val isLastInRow: Boolean = itemIndex == items.lastIndex
                        // Used with isLastInRow so that separators appear only between groups and
                        // never after the very last tab.
                        val isLastGroup: Boolean = groupIndex == horizontalNavigationConfigItems.lastIndex

                        // Destructures the colour and text style chosen for this tab's selection
                        // state.
                        val (color: Color, typography: TextStyle) = getItemStyles(isSelectedPage)
                        
                        // The click reports the flat pageIndex rather than itemIndex, so callers
                        // see the same numbering as selectedPage.
                        Tab(
                            selected = isSelectedPage,
                            modifier = Modifier
                                .drawBehind {
                                    if (isLastInRow && !isLastGroup) {
                                        drawSeparator(separatorColor)
                                    }
                                },
                            onClick = { onPageSelected(pageIndex) },
                            text = { oneText(item.title, color = color, style = typography) },
                        )
                    }
                }
            }
        }
    }
}

// Vertical line at the right edge, spanning the middle third of the height.
private fun DrawScope.drawSeparator(separatorColor: Color) {
    // One dp is converted to pixels for the current density, so the line keeps the same physical
    // thickness on any screen.
    val devicePixelStrokeWidth: Float = 1.dp.toPx()
    // The line runs at the right edge from one third to two thirds of the height; a 48 px tall tab
    // gets a line from y = 16 to y = 32.
    val heightreference: Float = size.height / 3f
    drawLine(
        color = separatorColor, 
        strokeWidth = devicePixelStrokeWidth, 
        start = Offset(size.width, heightreference), 
        end = Offset(size.width, heightreference + heightreference),
    )
}

/**
 * Returns the theme colour and text style as one pair so the caller can destructure both together.
 */
@Composable
private fun getItemStyles(isSelectedPage: Boolean): Pair<Color, TextStyle> {
    return if (isSelectedPage) {
        OneTheme.colors.tabSelected to OneTheme.typography.tabSelected
    } else {
        OneTheme.colors.tabUnselected to OneTheme.typography.tabUnselected
    }
}
