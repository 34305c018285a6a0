package qg

import kotlinx.coroutines.flow.Flow

/**
 * Stores the ids of the feed groups the reader has collapsed (GarleZaDataSourceImpl keeps them in
 * a preference).
 */
interface GarleZaStore {
    suspend fun setGroupCollapsed(groupId: String, isCollapsed: Boolean)

    fun getCollapsedGroupIds(): Flow<Set<String>>
}
