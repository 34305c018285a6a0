/*
 * Pairs optional saved-article info with a flag for its saved state.
 */
package app.saved

import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo

data class SavedArticleItem(
        val savedArticleInfo: SavedArticleInfo?,
        val isSaved: Boolean,
)
