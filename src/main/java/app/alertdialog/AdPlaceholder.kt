/*
 * Gives the ad placeholder height of 250 dp as a plain float.
 */
package app.alertdialog

import app.data.DesignTokens
import androidx.compose.ui.unit.dp

fun DesignTokens.adPlaceholderHeight(): Float {
    return 250.dp.value
}
