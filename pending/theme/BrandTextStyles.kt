package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

// The numbers are font resource ids.

/**
 * Font family with four weights.
 */
val primaryStyles = FontFamily(
    Font(2131296279, FontWeight.e()),
    Font(2131296277, FontWeight.b()),
    Font(2131296276, FontWeight.a()),
    Font(2131296278, FontWeight.c()),
)

/**
 * Font family with three weights, two of them also in italic.
 */
val secondaryStyles = FontFamily(
    Font(2131296275, FontWeight.e()),
    Font(2131296271, FontWeight.b()),
    Font(
        2131296272,
        FontWeight.b(),
        FontStyle.Italic,
    ),
    Font(2131296273, FontWeight.d()),
    Font(
        2131296274,
        FontWeight.d(),
        FontStyle.Italic,
    ),
)

/**
 * Font family with four weights, two of them also in italic.
 */
val tertiaryStyles = FontFamily(
    Font(2131296270, FontWeight.e()),
    Font(2131296268, FontWeight.e(), FontStyle.Italic),
    Font(2131296266, FontWeight.b()),
    Font(2131296267, FontWeight.b(), FontStyle.Italic),
    Font(2131296265, FontWeight.a()),
    Font(2131296269, FontWeight.c()),
)
