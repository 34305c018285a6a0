/*
 * Exposes a fixed 6 dp bottom margin for link text; the receiver is unused.
 */
package media.linktext

import androidx.compose.ui.unit.dp
import app.data.DesignTokens

fun DesignTokens.linkTextBottomMargin() = 6.dp
