/*
 * Renders a bordered, clickable search bar with a search icon and a one-line "Search" label, and
 * reports a tap by passing SearchNavigationTarget to the caller's handleEvent callback. The
 * composable performs no navigation itself; the caller decides what the event does. The selected
 * flag changes only the bottom padding. All colors, spacing, typography, border width, corner
 * radius and elevation are read from OneTheme.
 */
package contentmenu.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import app.navigation7.EventInfo
import app.navigation7.SearchNavigationTarget
import app.theme.OneTheme
import app.ui.compose.oneText
import app.ui.compose.renderIcon
import contentmenu.R

/**
 * Button that emits [SearchNavigationTarget] through [handleEvent] when clicked.
 */
@Composable
fun SearchBarButton(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    handleEvent: (EventInfo) -> Unit
) {
    // Modifier order matters: the padding comes first, so the gap around the bar is neither
    // clickable nor bordered, and the caller's modifier is chained last, so it applies inside the
    // border and cannot replace the padding or click handling. With selected = true the bottom gap
    // is contentSpacing; otherwise it is compactSpacing.
    Surface(
        modifier = Modifier
            .padding(
                top = OneTheme.dimensions.contentSpacing,
                bottom = if (selected) OneTheme.dimensions.contentSpacing else OneTheme.dimensions.compactSpacing
            )
            .clickable { handleEvent(SearchNavigationTarget) }
            .border(
                width = OneTheme.dimensions.searchBarStrokeWidth,
                color = OneTheme.colors.searchBarBorder,
                shape = RoundedCornerShape(OneTheme.dimensions.searchBarCornerRadius)
            )
            .then(modifier),
        color = OneTheme.colors.searchBarBackground,
        elevation = OneTheme.dimensions.searchBarElevation
    ) {
        // The horizontal itemSpacing insets the icon and text from the border. The Spacer below
        // repeats the same value between them.
        Row(
            modifier = Modifier.padding(horizontal = OneTheme.dimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Search Icon
            renderIcon(
                painterResource(R.drawable.the_icon_search),
                contentDescription = null,
                tint = OneTheme.colors.searchBarIcon
            )

            // Gap between icon and text
            Spacer(Modifier.width(OneTheme.dimensions.itemSpacing))

            // "Search" Text
            oneText(
                text = stringResource(R.string.the_btn_search),
                color = OneTheme.colors.searchBarText,
                style = OneTheme.typography.searchBar,
                modifier = Modifier.padding(vertical = OneTheme.dimensions.itemSpacing),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Previews the defaults: unselected and with a click handler that does nothing.
 */
@Preview
@Composable
private fun SearchBarButtonPreview() {
    SearchBarButton(
        handleEvent = {}
    )
}
