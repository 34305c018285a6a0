package teaser2

import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/**
 * Small image density-independent width (Dp).
 */
fun DesignTokens.teaserSmallImageWidth() = 100.dp

/**
 * Height for swipe teaser (Dp).
 */
fun DesignTokens.swipeTeaserHeight() = 310.dp

/**
 * Author image size (Dp).
 */
fun DesignTokens.authorImageSize() = 45.dp

/**
 * Bookmark icon width (Dp).
 */
fun DesignTokens.bookmarkIconWidth() = 14.dp

/**
 * Bookmark icon height (Dp).
 */
fun DesignTokens.bookmarkIconHeight() = 18.dp
