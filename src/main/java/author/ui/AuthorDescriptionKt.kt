/*
 * Shows an author's description that is cut to five lines and faded while collapsed, with a
 * show-more button below it. The caller owns the expanded state: it passes expanded in and must
 * flip it when onShowMoreClicked fires.
 */
package author.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import buttons.OneButtonText
import app.ui.extensions.fadeOutIf

@Composable
fun AuthorDescription(
    description: String,
    expanded: Boolean,
    onShowMoreClicked: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .contentWidthModifier()
            .padding(vertical = OneTheme.spacing.descriptionPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        oneText(
            text = description,
            modifier = Modifier.fadeOutIf(shouldFadeOut = !expanded),
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.body,
            // Collapsed descriptions show at most five lines.
            maxLines = if (expanded) Int.MAX_VALUE else 5,
        )
        // Once expanded, the button goes away and nothing here collapses the text again.
        if (!expanded) {
            OneButtonText(
                text = stringResource(R.string.onecms_author_show_more_label),
                onClick = onShowMoreClicked,
            )
        }
    }
}
