/*
 * Gives the paywall placeholder a fixed height of 312 dp.
 */
package paywall2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

internal fun DesignTokens.paywallPlaceholderHeight(): Dp = 312.dp
