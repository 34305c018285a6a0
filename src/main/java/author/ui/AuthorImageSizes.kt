/*
 * Supplies fixed author-image sizes on DesignTokens: a 220 dp band, a 200 dp frame, and 200 passed
 * through dpToPixelsInt.
 */
package author.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens
import app.extensions.dpToPixelsInt

internal fun DesignTokens.authorImageBackgroundHeightDp(): Dp = 220.dp

internal fun DesignTokens.authorImageFrameSizeDp(): Dp = 200.dp

internal fun DesignTokens.authorImageSizePx(): Int = 200.dpToPixelsInt()
