package intro

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme
import app.ui.compose.oneText

/**
 * The intro at the top of a page: its title, then its description; a missing one is left out.
 */
@Composable
fun PageIntro(intro: app.content.page.PageIntro, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        intro.title?.let { oneText(text = it, color = OneTheme.colors.textPrimary, style = OneTheme.typography.pageTitle) }
        intro.description?.let { oneText(text = it, color = OneTheme.colors.textPrimary, style = OneTheme.typography.body) }
    }
}
