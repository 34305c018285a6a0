/*
 * Declares a flow of synced bookmark result states and a suspending refresh call.
 */
package app.bookmarks

import app.content3.OneInclusiveState
import lorsanix.SyncedBookmarksResponse
import kotlinx.coroutines.flow.Flow

interface SyncableSource {

    fun observeResults(): Flow<OneInclusiveState<SyncedBookmarksResponse>>

    suspend fun refresh()
}
