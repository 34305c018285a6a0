/*
 * A titled list of content items that is itself a ContentItem, so such lists can nest.
 */
package author.model

import app.content3.ContentItem

data class AuthorLatestContent(
  val title: String,
  val content: List<ContentItem>
) : ContentItem
