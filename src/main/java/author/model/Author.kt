/*
 * Holds an author's profile as a content item; only the name is required.
 */
package author.model

import app.content3.ContentItem
import app.content3.ImageBlock

data class Author(
  val name: String,
  val image: ImageBlock?,
  val jobTitle: String?,
  val description: String?,
  val contactReferences: ContactReferences?
) : ContentItem
