/*
 * Department page model holding a title, content items, composer data, tracking and optional
 * response headers.
 */
package app.content.page

import okhttp3.Headers
import app.content3.ComposerData
import app.content3.ContentContainer
import app.content3.ContentItem
import app.content3.ContentProvider2
import app.content3.Tracking

/**
 * The headers are left out by serializers that honour transient, but as a constructor property
 * they still count in equals, hashCode and copy.
 */
data class DepartmentPage(
        val title: String,
        override val content: List<ContentItem>,
        override val composerData: ComposerData?,
        override val tracking: Tracking?,
        @Transient override var headers: Headers? = null
        ) : ContentContainer, ContentProvider2<Headers?> {

        }
