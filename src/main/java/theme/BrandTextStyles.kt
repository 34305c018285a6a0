package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.R

// Fonts of the three families (res/font).
object SzTextStyles {
/**
 * Font family with four weights.
 */
val primaryStyles = FontFamily(
    Font(R.font.sz_regular, FontWeight.Normal),
    Font(R.font.sz_bold, FontWeight.Medium),
    Font(R.font.sz_bold, FontWeight.SemiBold),
    Font(R.font.sz_regular, FontWeight.Light),
)

/**
 * Font family with three weights, two of them also in italic.
 */
val secondaryStyles = FontFamily(
    Font(R.font.sz_regular, FontWeight.Normal),
    Font(R.font.sz_bold, FontWeight.Medium),
    Font(
        R.font.sz_bold_italic,
        FontWeight.Medium,
        FontStyle.Italic,
    ),
    Font(R.font.sz_bold, FontWeight.Bold),
    Font(
        R.font.sz_bold_italic,
        FontWeight.Bold,
        FontStyle.Italic,
    ),
)

/**
 * Font family with four weights, two of them also in italic.
 */
val tertiaryStyles = FontFamily(
    Font(R.font.sz_regular, FontWeight.Normal),
    Font(R.font.sz_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.sz_bold, FontWeight.Medium),
    Font(R.font.sz_bold_italic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.sz_bold, FontWeight.SemiBold),
    Font(R.font.sz_regular, FontWeight.Light),
)
}
