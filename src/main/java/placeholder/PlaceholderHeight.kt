package placeholder

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens
import app.embed2.Vendor

/**
 * The height an embed's placeholder keeps while the embed's web view loads. No vendor-specific
 * size is known here, so every vendor gets the same height.
 */
@Suppress("UNUSED_PARAMETER")
fun placeholderHeight(tokens: DesignTokens, vendor: Vendor): Dp = 300.dp
