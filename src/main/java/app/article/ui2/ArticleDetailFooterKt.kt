package app.article.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.article.content.ArticleItem.CopyrightSection
import app.navigation7.EventInfo

@Composable
fun ArticleDetailFooter(
    item: CopyrightSection,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    when (item) {
        is CopyrightSection.Copyright -> Copyright(item, handleEvent, modifier)
    }
}
