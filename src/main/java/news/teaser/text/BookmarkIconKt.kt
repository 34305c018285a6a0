/*
 * Shows a tappable bookmark icon whose drawable, content description and tint follow the
 * bookmarked flag. getBookmarkIcon picks these three values, and a tap runs onBookmarkClick, which
 * gives long-press haptic feedback and then calls the caller's handler.
 */
package news.teaser.text

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import app.ui.compose.OneActionIcon
import teaser2.bookmarkIconHeight
import teaser2.bookmarkIconWidth
import app.theme.OneTheme

@Composable
fun BookmarkIcon(
    isBookmarked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val haptic = LocalHapticFeedback.current
    // The order inside the Triple must match this destructuring: drawable id, string id, then
    // tint.
    val (iconRes, contentDescRes, tintColor) = getBookmarkIcon(isBookmarked)

    OneActionIcon(
        iconRes = iconRes,
        contentDescription = stringResource(contentDescRes),
        onClick = { onBookmarkClick(haptic, onClick) },
        tint = tintColor,
        modifier = Modifier.size(
            width = OneTheme.dimensions.bookmarkIconWidth(),
            height = OneTheme.dimensions.bookmarkIconHeight()
        ).then(modifier)
    )
}

@Composable
private fun getBookmarkIcon(isBookmarked: Boolean): Triple<Int, Int, Color> {
    return when (isBookmarked) {
        true -> Triple(
            R.drawable.ic_bookmarked,
            R.string.os_bookmarked,
            OneTheme.colors.iconActive
        )

        else -> Triple(
            R.drawable.ic_bookmark_not,
            R.string.os_bookmark,
            OneTheme.colors.iconDefault
        )
    }
}

private fun onBookmarkClick(haptic: HapticFeedback, onClick: () -> Unit) {
    // The feedback fires before onClick runs, so the user feels it even if the handler does slow
    // work.
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    onClick()
}
