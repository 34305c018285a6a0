package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

// The numbers are font resource ids (pinned in res/values/public.xml).
object SzTextStyles {
/**
 * Font family with four weights.
 */
val primaryStyles = FontFamily(
    Font(2131296279, FontWeight.Normal),
    Font(2131296277, FontWeight.Medium),
    Font(2131296276, FontWeight.SemiBold),
    Font(2131296278, FontWeight.Light),
)

/**
 * Font family with three weights, two of them also in italic.
 */
val secondaryStyles = FontFamily(
    Font(2131296275, FontWeight.Normal),
    Font(2131296271, FontWeight.Medium),
    Font(
        2131296272,
        FontWeight.Medium,
        FontStyle.Italic,
    ),
    Font(2131296273, FontWeight.Bold),
    Font(
        2131296274,
        FontWeight.Bold,
        FontStyle.Italic,
    ),
)

/**
 * Font family with four weights, two of them also in italic.
 */
val tertiaryStyles = FontFamily(
    Font(2131296270, FontWeight.Normal),
    Font(2131296268, FontWeight.Normal, FontStyle.Italic),
    Font(2131296266, FontWeight.Medium),
    Font(2131296267, FontWeight.Medium, FontStyle.Italic),
    Font(2131296265, FontWeight.SemiBold),
    Font(2131296269, FontWeight.Light),
)
}
