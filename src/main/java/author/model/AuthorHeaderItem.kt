package author.model

sealed class AuthorHeaderItem {

  object EmptyItem : AuthorHeaderItem()

  data class Author(val author: author.model.Author) : AuthorHeaderItem() {
    /**
     * Not part of equals or toString; it follows from author.image.
     */
    val hasImage = author.image != null
  }

  data class TeaserHeader(val title: String) : AuthorHeaderItem()

  data class Teaser(val teaser: app.teaser2.Teaser) : AuthorHeaderItem()
}
