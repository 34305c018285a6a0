package teaserparts

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The bookmark icon's padding beside a teaser title: a teaser with media lifts the icon a little
 * off the title's last line.
 */
fun Modifier.bookmarkPadding(hasMedia: Boolean): Modifier = padding(bottom = if (hasMedia) 4.dp else 0.dp)
