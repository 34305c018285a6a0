package graphics

import androidx.compose.ui.graphics.Color

/**
 * Builds colors from 32-bit ARGB words written as Long (used by the color schemes).
 */
object ColorCodec {
    fun fromArgb(argb: Long): Color = Color(argb)
}
