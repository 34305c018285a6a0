package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Action icon from a drawable resource; [label] is its content description.
 */
@Composable
fun oneActionIconResource(
    @DrawableRes resourceId: Int,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    OneActionIcon(
        iconRes = resourceId,
        contentDescription = label,
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
    )
}
