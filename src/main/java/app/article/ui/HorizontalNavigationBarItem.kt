/*
 * Value-compared entry for a horizontal navigation bar; topicId may be null.
 */
package app.article.ui

import app.content2.ApiTrackingSource

data class HorizontalNavigationBarItem (
    val index: Int,
    val title: String,
    val docType: ApiTrackingSource,
    val topicId: String?,
)
