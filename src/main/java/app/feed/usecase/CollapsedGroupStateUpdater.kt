/*
 * Implements GroupCollapser by passing each group id and collapsed flag straight through to
 * ArticleCollapseStore, keeping no state of its own.
 */
package app.feed.usecase

import app.articles.repository.ArticleCollapseStore
import content.GroupCollapser

class CollapsedGroupStateUpdater(private val garleZaRepository: ArticleCollapseStore) :
	GroupCollapser {
	override suspend fun setGroupCollapsed(groupId: String, collapsed: Boolean) {
		garleZaRepository.setGroupCollapsed(groupId, collapsed)
	}
}
