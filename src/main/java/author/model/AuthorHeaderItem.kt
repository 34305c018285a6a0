/*
 * Models the kinds of entry an author header holds. Because the class is sealed, a when expression
 * can cover every case.
 */
package author.model

sealed class AuthorHeaderItem {

  object DividerItem : AuthorHeaderItem()

  data class AuthorItem(val author: author.model.Author) : AuthorHeaderItem() {
    val hasImage = author.image != null
  }

  data class TeaserHeaderItem(val title: String) : AuthorHeaderItem()

  data class TeaserItem(val teaser: app.teaser2.Teaser) : AuthorHeaderItem()
}
