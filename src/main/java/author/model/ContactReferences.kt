/*
 * Holds optional contact links, one per channel; null means no link, and only mailto is a mail
 * reference.
 */
package author.model

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference.MailToReference
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference.WebReference

data class ContactReferences(
  val facebook: WebReference?,
  val mailto: MailToReference?,
  val rss: WebReference?,
  val twitter: WebReference?
)
