package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme

/**
 * A plain text button of the design system (the embed consent notice's "agree" button).
 */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = styledOneButtonText(
    title = text,
    textStyle = OneTheme.typography.textButton,
    colors = androidx.compose.material.ButtonDefaults.textButtonColors(
        contentColor = OneTheme.colors.textButtonContent,
        disabledContentColor = OneTheme.colors.buttonTextDisabled,
    ),
    modifier = modifier,
    onClick = onClick,
)
