/*
 * Invoked like a function to get a refreshable homepage rather than paginated teasers.
 */
package content

import app.content.page.Homepage
import app.content3.Refreshable

interface TopicsSource {
    operator fun invoke(): Refreshable<Homepage>
}
