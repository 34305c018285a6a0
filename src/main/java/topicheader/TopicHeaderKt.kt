package topicheader

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.content.page.FeedItem
import app.theme.OneTheme
import app.ui.compose.oneText
import de.fenvatec.szapp.R

/**
 * The header of a topic group: its title opens the topic page, the arrow folds the group up or
 * out (it points down while the group is collapsed).
 */
@Composable
fun topicHeader(
    item: FeedItem.TopicHeaderItem,
    onClick: () -> Unit,
    onToggleClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        oneText(
            text = item.title,
            color = OneTheme.colors.groupContent,
            style = OneTheme.typography.groupTitle,
            modifier = Modifier.weight(1f),
            onClick = onClick,
        )
        androidx.compose.material.IconButton(onClick = onToggleClick) {
            androidx.compose.material.Icon(
                painter = painterResource(if (item.collapsed) R.drawable.ic_arrow_bottom else R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = OneTheme.colors.groupContent,
            )
        }
    }
}
