/*
 * Holds two composable lambdas that load string resources and draw them with the dialog title and
 * dialog text colors and typography, for use as an alert dialog's title and body.
 */
package app.alertdialog

import androidx.compose.runtime.Composable
import app.theme.OneTheme
import app.ui.compose.oneText
import resources.StringResources

public object OneIqdAlertDialogLambdas {
    public val lambda1: @Composable () -> Unit = {
        val text = StringResources.load(2131886383)

        oneText(
            text,
            color = OneTheme.colors.dialogTitle(),
            style = OneTheme.typography.dialogTitle()
        )
    }

    public val lambda2: @Composable () -> Unit = {
        val text = StringResources.load(2131886381)
        oneText(
            text,
            color = OneTheme.colors.dialogText(),
            style = OneTheme.typography.dialogText()
        )
    }
}
