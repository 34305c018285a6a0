package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.theme.OneTheme

/**
 * The button a trusted web embed shows in the article: its title with the embed icon after it.
 */
@Composable
fun EmbedButton(
    title: String,
    modifier: Modifier = Modifier,
    icon: Painter,
    onClick: () -> Unit,
) = styledOneButtonText(
    title = title,
    textStyle = OneTheme.typography.textButton,
    colors = androidx.compose.material.ButtonDefaults.textButtonColors(
        contentColor = OneTheme.colors.textButtonContent,
        disabledContentColor = OneTheme.colors.buttonTextDisabled,
    ),
    modifier = modifier,
    icon = icon,
    onClick = onClick,
)
