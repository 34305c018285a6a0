package widget.theme

import androidx.compose.ui.unit.sp
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle

/**
 * Text styles for the widget.
 * Defined as a singleton object for consistent access patterns.
 */
object WidgetTypography {
    /**
     * Sizes are in sp, so text scales with the user's font-size setting.
     */
    val captionStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif
    )

    /**
     * Title alone uses the named sans-serif-medium family; caption and body share FontFamily.SansSerif.
     */
    val titleStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerifMedium
    )

    val bodyStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif
    )
}

/**
 * Sans-serif medium font family.
 * Actual font rendering depends on device font availability.
 */
private val FontFamily.Companion.SansSerifMedium: FontFamily
    get() = FontFamily("sans-serif-medium")
