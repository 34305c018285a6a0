/*
 * Renders a page intro heading: an optional title row with an info icon, an optional description
 * below it, and a dialog showing the pop-over text. One remembered flag links the icon, which sets
 * it, to the dialog, which reads it and clears it on dismiss or confirm.
 */
package intro

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.compose.OneIcon as AppIcon
import app.ui.compose.oneText as AppText
import app.ui.compose.OneDialog
import app.theme.OneTheme as AppTheme
import app.content.page.PageIntro

private fun setFlagFalse(flag: MutableState<Boolean>) {
    flag.value = false
}

private fun setFlagTrue(flag: MutableState<Boolean>) {
    flag.value = true
}

@Composable
fun PageTitle(pageIntro: PageIntro, modifier: Modifier = Modifier) {
    // Remembered so dialog visibility survives recomposition; it starts hidden.
    val showPopOver = remember { mutableStateOf(value = false) }

    if (pageIntro.popOver != null) {
        // Composed whenever a pop-over exists, but shown only while the flag is true; both buttons
        // just hide it again.
        OneDialog(
            title = pageIntro.popOver!!.headline,
            text = pageIntro.popOver!!.text,
            visible = showPopOver.value,
            onDismiss = {
                setFlagFalse(showPopOver)
            },
            onConfirm = {
                setFlagFalse(showPopOver)
            }
        )
    }
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        if (pageIntro.title != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppText(
                    text = pageIntro.title!!,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title,
                    modifier = Modifier.weight(1f),
                )
                // Info icon that opens the pop-over
                if (pageIntro.popOver != null) {
                    // The icon sits inside the title row, so it appears only when both a title and
                    // a pop-over are present.
                    AppIcon(
                        painter = painterResource(2131231283),
                        contentDescription = null,
                        modifier = Modifier.clickable { setFlagTrue(showPopOver) },
                        tint = AppTheme.colors.textPrimary,
                    )
                }
            }
        }
        if (pageIntro.description != null) {
            // A title that is null or only whitespace gets no spacer: for a title of "  " the row
            // still renders, yet the description follows it with no gap.
            if (!pageIntro.title.isNullOrBlank()) {
                Spacer(Modifier.height(AppTheme.spacing.small))
            }
            AppText(
                text = pageIntro.description!!,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body,
            )
        }
    }
}
