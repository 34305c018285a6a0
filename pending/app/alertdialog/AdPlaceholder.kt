package app.alertdialog

import app.data.DesignTokens
import units.DpUnits

fun DesignTokens.adPlaceholderHeight(): Float {
    return DpUnits.of(250)
}
