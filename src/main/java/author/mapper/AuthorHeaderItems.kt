package author.mapper

import app.teaser2.Teaser
import author.model.Author
import author.model.AuthorHeaderItem
import author.model.AuthorLatestContent
import author.model.AuthorPage

/**
 * The rows of the author page in content order: the author, then for the latest content a divider,
 * its title and its teasers. Other content items are not shown.
 */
fun AuthorPage.authorHeaderItemsOf(): List<AuthorHeaderItem> =
    content.flatMap { item ->
        when (item) {
            is Author -> listOf(AuthorHeaderItem.AuthorItem(item))
            is AuthorLatestContent ->
                listOf(AuthorHeaderItem.DividerItem, AuthorHeaderItem.TeaserHeaderItem(item.title)) +
                    item.content.filterIsInstance<Teaser>().map { AuthorHeaderItem.TeaserItem(it) }
            else -> emptyList()
        }
    }
