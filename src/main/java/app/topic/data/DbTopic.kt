/*
 * Stored topic holding a title, convertible to a Topic with that title.
 */
package app.topic.data

import app.topic.Topic

data class DbTopic(
    val title: String
) {
    fun toTopic() = Topic(title)
}
