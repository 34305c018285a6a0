package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

@Composable
fun OneOutlinedReferenceBox(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    text: String,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color,
    textStyle: TextStyle,
    onClickAction: () -> Unit,
) {
    // Starts from a fresh Modifier, so the caller's modifier sizes only the text. The background
    // and the border both follow shape.
    Box(
        modifier = Modifier
            .background(backgroundColor, shape)
            .border(ButtonDefaults.OutlinedBorderSize, borderColor, shape)
            .clickable(onClick = onClickAction),
        contentAlignment = Alignment.Center,
    ) {
        // The modifier parameter is applied to the text, not to the box
        OneText(text, textColor, textStyle, modifier)
    }
}
