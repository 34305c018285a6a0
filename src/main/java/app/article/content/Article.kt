/*
 * Models an article as an immutable content item whose ordered list of nested content items is
 * joined by optional saving, tracking, sharing and composer data.
 */
package app.article.content

import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import app.content3.ComposerData
import app.content3.ContentItem
import app.content3.Sharing
import app.content3.Tracking

data class Article(
    val id: String,
    val department: String?,
    val content: List<ContentItem>,
    val savedArticleInfo: SavedArticleInfo?,
    val tracking: Tracking?,
    val sharing: Sharing?,
    val composerData: ComposerData?,
) : ContentItem
