package app.article.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.article.content.ContentItem.CopyrightSection
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper
import app.ui.compose.OneText
import app.theme.OneTheme
import m1.j_2

@Composable
fun Copyright(
    copyright: CopyrightSection.Copyright,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    val texts = copyright.texts

    // Inline link clicks are mapped to an EventInfo, so the caller decides how to navigate.
    OneText(
        texts = texts,
        color = OneTheme.colors.copyright,
        style = OneTheme.typography.copyright,
        modifier = modifier,
        textAlign = j_2.b.a(),
        onTextInlineClick = { handleEvent(NavigationTargetMapper.map(it)) }
    )
}
