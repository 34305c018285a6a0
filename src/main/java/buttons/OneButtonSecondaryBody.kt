package buttons

import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.theme.OneTheme

/**
 * The secondary text button in body size with an icon after the label (the podcast rows' retry).
 */
@Composable
fun oneButtonSecondaryBody(
    title: String,
    icon: Painter,
    onClick: () -> Unit,
) = styledOneButtonText(
    title = title,
    textStyle = OneTheme.typography.textButton,
    colors = ButtonDefaults.textButtonColors(contentColor = OneTheme.colors.textButtonContent),
    icon = icon,
    onClick = onClick,
)
