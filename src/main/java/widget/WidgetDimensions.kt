package widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/**
 * 48 dp is the common minimum touch target size.
 */
val DesignTokens.bookmarkIconClickWidth: Dp
    get() = 48.dp

val DesignTokens.teaserImageCornerRadius: Dp
    get() = 3.dp

val DesignTokens.teaserImageWidth: Dp
    get() = 65.dp

val DesignTokens.teaserImageHeight: Dp
    get() = 50.dp

val DesignTokens.teaserSzPlusLabelBaseWidth: Dp
    get() = 30.dp

val DesignTokens.teaserSzPlusLabelBaseHeight: Dp
    get() = 13.5f.dp
