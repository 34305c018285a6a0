/*
 * Invoked like a function to get refreshable paginated teasers for shortcuts.
 */
package content

import app.content.page.PaginatedTeasers
import app.content3.Refreshable

interface ShortcutsSource {
    operator fun invoke(): Refreshable<PaginatedTeasers>
}
