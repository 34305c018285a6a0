package settingsmenu.ui.fontsize

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme

/**
 * The font size slider: one stop per text size the settings offer, S (0) to XXXXL (6).
 */
@Composable
fun FontSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = OneTheme.dimensions.horizontalSpacing),
        valueRange = 0f..6f,
        steps = 5,
    )
}
