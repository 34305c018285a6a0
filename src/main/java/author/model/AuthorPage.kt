/*
 * Bundles a page's content items with optional sharing and tracking data.
 */
package author.model

import app.content3.ContentItem
import app.content3.Sharing
import app.content3.Tracking

data class AuthorPage(
  val content: List<ContentItem>,
  val sharing: Sharing?,
  val tracking: Tracking?
) : ContentItem
