package app.garleza

import app.articles.repository.ArticleCollapseStore
import qg.GarleZaStore
import kotlinx.coroutines.flow.Flow

/**
 * Passes every call unchanged to GarleZaStore and holds no state of its own.
 */
class GarleZaRepositoryImpl(
    private val garleZaDataSource: GarleZaStore
) : ArticleCollapseStore {

    override suspend fun setGroupCollapsed(groupId: String, isCollapsed: Boolean) {
        garleZaDataSource.setGroupCollapsed(groupId, isCollapsed)
    }

    override fun getCollapsedGroupIds(): Flow<Set<String>> =
        garleZaDataSource.getCollapsedGroupIds()
}
