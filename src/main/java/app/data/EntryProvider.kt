package app.data

import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the design system, read through OneTheme.typography (see EntryCatalog).
 */
interface EntryProvider {
    fun primarySize21Line25Spacing20(): TextStyle
    fun primarySize14Line18Spacing100Second(): TextStyle
    fun secondarySize18Spacing0(): TextStyle
    fun primarySize22Spacing0(): TextStyle
    fun primarySize15Line19Spacing40Third(): TextStyle
    fun secondarySize17Line21Spacing20Second(): TextStyle
    fun primarySize16Spacing25(): TextStyle
    fun primarySize14Spacing30(): TextStyle
    fun primarySize21Line33Spacing0(): TextStyle
    fun secondarySize19Line31Spacing0(): TextStyle
    fun primarySize17Spacing0(): TextStyle
    fun primarySize15Line19Spacing0(): TextStyle
    fun primarySize12Spacing100(): TextStyle
    fun primarySize15Spacing0(): TextStyle
    fun primarySize27Line31Spacing20(): TextStyle
    fun primarySize15Spacing25(): TextStyle
    fun primarySize18Spacing0Second(): TextStyle
    fun primarySize20Line24Spacing20Second(): TextStyle
    fun secondarySize24Spacing0(): TextStyle
    fun primarySize10Spacing120(): TextStyle
    fun primarySize14Spacing100Second(): TextStyle
    fun primarySize14Spacing100Third(): TextStyle
    fun primarySize18Spacing15Second(): TextStyle
    fun primarySize14Spacing0Second(): TextStyle
    fun primarySize10Line14Spacing50(): TextStyle
    fun primarySize12Spacing40(): TextStyle
    fun primarySize17Line21Spacing20(): TextStyle
    fun primarySize15Spacing50(): TextStyle
    fun primarySize20Line24Spacing20(): TextStyle
    fun primarySize12Spacing100Second(): TextStyle
    fun primarySize14Spacing150(): TextStyle
    fun primarySize16Spacing25Second(): TextStyle
    fun primarySize14Line18Spacing100(): TextStyle
    fun primarySize12Spacing40Second(): TextStyle
    fun primarySize15Line19Spacing40Fourth(): TextStyle
    fun secondarySize18Line26Spacing25Second(): TextStyle
    fun primarySize16Spacing120(): TextStyle
    fun primarySize17Line21Spacing20Second(): TextStyle
    fun primarySize20Spacing15Second(): TextStyle
    fun primarySize21Line33Spacing0Second(): TextStyle
    fun primarySize14Line18Spacing0(): TextStyle
    fun primarySize15Line19Spacing40(): TextStyle
    fun primarySize14Spacing20(): TextStyle
    fun secondarySize18Spacing0Second(): TextStyle
    fun primarySize23Line27Spacing20Second(): TextStyle
    fun secondarySize18Line26Spacing25(): TextStyle
    fun primarySize18Spacing0Third(): TextStyle
    fun secondarySize23Line27Spacing20(): TextStyle
    fun primarySize14Line22Spacing0(): TextStyle
    fun tertiarySize21Spacing50(): TextStyle
    fun primarySize14Spacing40(): TextStyle
    fun primarySize17Spacing0Second(): TextStyle
    fun primarySize18Line22Spacing25(): TextStyle
    fun primarySize16Spacing0(): TextStyle
    fun primarySize18Line22Spacing15(): TextStyle
    fun primarySize27Line31Spacing20Second(): TextStyle
    fun primarySize20Spacing0(): TextStyle
    fun primarySize16Spacing25Third(): TextStyle
    fun primarySize16Spacing50(): TextStyle
    fun primarySize12Spacing50(): TextStyle
    fun primarySize23Line27Spacing20(): TextStyle
    fun primarySize10Spacing50Second(): TextStyle
    fun primarySize19Line27Spacing25(): TextStyle
    fun primarySize17Line25Spacing0(): TextStyle
    fun secondarySize20Line32Spacing25(): TextStyle
    fun primarySize15Spacing0Second(): TextStyle
    fun primarySize21Spacing20(): TextStyle
    fun secondarySize27Line31Spacing20(): TextStyle
    fun primarySize20Line24Spacing25(): TextStyle
    fun primarySize15Line19Spacing40Second(): TextStyle
    fun primarySize14Spacing0(): TextStyle
    fun primarySize14Line18Spacing40(): TextStyle
    fun primarySize15Line19Spacing30(): TextStyle
    fun tertiarySize23Line27Spacing85(): TextStyle
    fun primarySize16Spacing100(): TextStyle
    fun primarySize10Spacing50(): TextStyle
    fun primarySize16Line24Spacing0(): TextStyle
    fun primarySize15Spacing100(): TextStyle
    fun secondarySize17Line21Spacing20(): TextStyle
}
