/*
 * Invoked like a function to get refreshable paginated teasers for articles.
 */
package content

import app.content.page.PaginatedTeasers
import app.content3.Refreshable

interface ArticlesSource {
    operator fun invoke(): Refreshable<PaginatedTeasers>
}
