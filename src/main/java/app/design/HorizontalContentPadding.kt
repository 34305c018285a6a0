package app.design

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.defaultContentPadding

/**
 * The screen's content margin (see [defaultContentPadding]) on both sides.
 */
fun Modifier.horizontalContentPadding(): Modifier = composed {
    padding(horizontal = defaultContentPadding())
}
