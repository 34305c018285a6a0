/*
 * Gives a refreshable topic page for the requested topic id string.
 */
package content

import app.content.page.TopicPage
import app.content3.Refreshable

interface TopicObserver {
    fun observeTopic(topicId: String): Refreshable<TopicPage>
}
