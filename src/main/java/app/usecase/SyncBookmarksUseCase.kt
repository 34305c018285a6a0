package app.usecase

import app.bookmarks.SyncableSource
import app.content3.Refreshable
import app.content3.create as refreshableState
import lorsanix.SyncedBookmarksResponse
import kotlinx.coroutines.flow.flatMapLatest

class SyncBookmarksUseCase(private val syncBookmarksRepository: SyncableSource) {

    // Every refresh trigger switches to a fresh stream of sync results.
    fun observeSyncState(): Refreshable<SyncedBookmarksResponse> = refreshableState { refreshTrigger ->
        refreshTrigger.flatMapLatest {
            // flatMapLatest cancels the earlier results stream, so only the newest refresh emits.
            syncBookmarksRepository.observeResults()
        }
    }
}
