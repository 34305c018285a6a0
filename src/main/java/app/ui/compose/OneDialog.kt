/*
 * Wraps a Material AlertDialog in the app's theme colours and text styles, composing it only while
 * the caller's visible flag is true. The caller owns that flag: neither button nor a dismiss
 * request hides the dialog itself, so onConfirm and onDismiss must set visible to false. The
 * confirm button always appears; the dismiss button needs a label.
 */
package app.ui.compose

import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.theme.OneTheme
import buttons.OneButtonText

/**
 * With the default onDismiss, back presses and outside taps do nothing and the dialog stays open;
 * properties decides whether such requests fire.
 */
@Composable
fun OneDialog(
    title: String,
    text: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    confirmText: String = stringResource(R.string.ok),
    dismissText: String? = null,
    onDismiss: () -> Unit = { },
    properties: DialogProperties = DialogProperties(),
    onConfirm: () -> Unit,
) {
    // When visible turns false, the AlertDialog leaves composition and its window closes.
    if (visible) {
        val backgroundColor = OneTheme.colors.dialogBackground

        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                OneButtonText(
                    text = confirmText,
                    textStyle = OneTheme.typography.dialogButton,
                    colors = ButtonDefaults.textButtonColors(contentColor = OneTheme.colors.dialogButton),
                    onClick = onConfirm,
                )
            },
            modifier = modifier,
            dismissButton = {
                // The dismiss button is only shown when a label is given
                if (dismissText != null) {
                    // This calls the same onDismiss as a back press or outside tap, so the caller
                    // cannot tell them apart.
                    OneButtonText(
                        text = dismissText,
                        textStyle = OneTheme.typography.dialogButton,
                        colors = ButtonDefaults.textButtonColors(contentColor = OneTheme.colors.dialogButton),
                        onClick = { onDismiss() },
                    )
                }
            },
            title = {
                oneText(
                    text = title,
                    color = OneTheme.colors.dialogTitle,
                    style = OneTheme.typography.dialogTitle,
                )
            },
            text = {
                oneText(
                    text = text,
                    color = OneTheme.colors.dialogText,
                    style = OneTheme.typography.dialogText,
                )
            },
            backgroundColor = backgroundColor,
            properties = properties,
        )
    }
}
