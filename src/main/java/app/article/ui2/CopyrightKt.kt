package app.article.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.article.content.ArticleItem.CopyrightSection
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper
import app.ui.compose.oneTextInlines
import app.theme.OneTheme
import androidx.compose.ui.text.style.TextAlign

@Composable
fun Copyright(
    copyright: CopyrightSection.Copyright,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    val texts = copyright.texts

    // Each clicked inline is mapped to a navigation target; when the mapper returns null, the
    // click is dropped and handleEvent is not called.
    oneTextInlines(
        textInlines = texts,
        color = OneTheme.colors.copyright,
        style = OneTheme.typography.copyright,
        modifier = modifier,
        textAlign = TextAlign.Start,
        onClick = { NavigationTargetMapper.map(it)?.let(handleEvent) }
    )
}
