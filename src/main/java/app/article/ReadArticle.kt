/*
 * Pairs optional saved-article info with a flag saying whether the article is saved.
 */
package app.article

import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo

data class ReadArticle(
    val savedArticleInfo: SavedArticleInfo?,
    val isSaved: Boolean,
)
