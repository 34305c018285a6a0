/*
 * Gives the font slider label a fixed corner radius of 4 dp.
 */
package font

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

internal fun DesignTokens.fontSliderLabelCornerRadius(): Dp = 4.dp
