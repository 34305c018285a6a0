/*
 * Declares a store of collapsed article group IDs, observed as a flow and set per group.
 */
package app.articles.repository

import kotlinx.coroutines.flow.Flow

interface ArticleCollapseStore {
    fun getCollapsedGroupIds(): Flow<Set<String>>
    suspend fun setGroupCollapsed(groupId: String, isCollapsed: Boolean)
}
