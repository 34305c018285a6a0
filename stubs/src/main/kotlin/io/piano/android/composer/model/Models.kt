// Stand-in for the Piano Composer SDK (io.piano.android:composer 2.x), which no registry here serves.
package io.piano.android.composer.model

import io.piano.android.composer.model.events.EventType

class Event<T : EventType>(val eventType: T)

class ExperienceRequest private constructor(
    val url: String?,
    val title: String?,
    val contentId: String?,
    val customVariables: Map<String, List<String>>,
) {
    class Builder(
        var debug: Boolean = false,
        var url: String? = null,
        var referer: String? = null,
        var title: String? = null,
        var contentAuthor: String? = null,
        var contentDate: String? = null,
        var contentId: String? = null,
        var contentSection: String? = null,
        var contentType: String? = null,
        var contentChannel: String? = null,
        var keywords: MutableList<String> = mutableListOf(),
        var tags: MutableList<String> = mutableListOf(),
        var isForceUpdatingTags: Boolean = false,
        var customVariables: MutableMap<String, List<String>> = mutableMapOf(),
    ) {
        fun customVariable(key: String, values: List<String>): Builder = apply { customVariables[key] = values }

        /**
         * Keeps only url, title, contentId and custom variables; the real Composer request keeps
         * the other builder fields too.
         */
        fun build() = ExperienceRequest(url, title, contentId, customVariables.toMap())
    }
}
