/*
 * Keeps locally stored bookmarks in step with a remote sync service for a logged-in user.
 * Subscribing to observeResults emits a request into syncRequests. The listener started in init
 * drops requests while a sync holds the mutex or no token exists, emits a loading state, debounces
 * for five seconds, then runs syncBookmarks and replays its states through syncResults. A sync
 * sends the unsynced local bookmarks with the newest synced timestamp, merges the server's reply
 * into the database, and retries once if unsynced rows remain.
 */
package bookmarks

import app.account.LoginState
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.content3.aggregateToInclusiveState
import app.pausing.AppCoroutineScope
import app.bookmarks.data.BookmarksDao
import app.bookmarks.sync2.RemoteSyncBookmarksDataSource
import lorsanix.SyncAction
import lorsanix.SyncedBookmarksResponse
import news.util.formatEpochMillis
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark
import de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model.SyncBookmarkRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.login.AuthSession
import app.bookmarks.SyncableSource

class SyncBookmarksRepositoryImpl(
    private val remoteSyncBookmarksDataSource: RemoteSyncBookmarksDataSource,
    private val loginModule: AuthSession,
    private val bookmarksDao: BookmarksDao,
    scope: AppCoroutineScope = AppCoroutineScope(),
) : SyncableSource {

    /**
     * Held for the whole of one sync flow. The listener only reads isLocked to skip requests and
     * never waits on it.
     */
    private val syncMutex = Mutex()

    /**
     * Has no replay, so a request emitted before the listener subscribes is lost.
     */
    private val syncRequests = MutableSharedFlow<Unit>()
    /**
     * replay = 1 hands the latest state to each new subscriber at once.
     */
    private val syncResults = MutableSharedFlow<ApiState<SyncedBookmarksResponse>>(replay = 1)

    // The token is only returned for a logged-in user
    private suspend fun getLoginToken(): String? {
        val loginState = loginModule.stateFlow().map { it.loginState }.firstOrNull()
        val token = loginModule.tokenFlow().firstOrNull()
        // Yields null when either flow is empty, the user isn't LoggedIn, or the token is empty.
        return token.takeIf { loginState is LoginState.LoggedIn && !it.isNullOrEmpty() }
    }

    class MissingLoginTokenException: Exception()

    class SyncBookmarksResultException : Exception()

    override suspend fun refresh() {
        /**
         * Only delegates to the DAO cleanup and does not start a sync.
         */
        bookmarksDao.cleanupStatement()
    }

    init {
        // collect on a shared flow never returns, so this listener lives as long as the scope.
        scope.launch {
            listenToSyncRequests()
        }
    }

    private suspend fun listenToSyncRequests() = syncRequests
        .filter { !syncMutex.isLocked }
        .filter { !getLoginToken().isNullOrEmpty() }
        .onEach {
            // Emitted before the debounce. Three requests within five seconds give three loading
            // states but one sync.
            syncResults.emit(LoadingState)
        }
        .debounce(5000L)
        .collect {
            syncResults.emitAll(syncBookmarks())
        }

    private fun syncBookmarks() = flow {
        val token = getLoginToken()
        if (token.isNullOrEmpty()) {
            throw MissingLoginTokenException()
        }
        // Null when nothing has been synced yet, so the server gets no lower bound.
        val maxSyncedAt = bookmarksDao.observeMaxSyncedAt().first()?.formatEpochMillis()

        // The flow is kept so the unsynced rows can be read again after the merge.
        val unsynced = bookmarksDao.observeUnsynced()
        val requests = unsynced.first().map { it.toSyncBookmarkRequest() }
        emitAll(
            remoteSyncBookmarksDataSource.syncBookmarks(maxSyncedAt, requests, token).onEach {
                if (it is Success) {
                    syncBookmarksWithDb(it.data)
                    // The exception restarts the whole flow block once, re-reading the token and
                    // rows. A second leftover reaches catch as a Failure.
                    if (unsynced.first().isNotEmpty()) {
                        // Bookmarks are still unsynced after the sync -> retry
                        throw SyncBookmarksResultException()
                    }
                }
            }
        )
    }
        .retryWhen { cause, attempt -> cause is SyncBookmarksResultException && attempt < 1 } // retry once
        .onStart {
            // onStart sits after retryWhen, so a retry does not lock again.
            syncMutex.lock()
        }
        .onCompletion {
            syncMutex.unlock()
        }
        .catch {
            // Placed after onCompletion, so the mutex is released before the Failure, including a
            // missing token, is emitted.
            emit(Failure(it))
        }

    private suspend fun syncBookmarksWithDb(response: SyncedBookmarksResponse) {
        val toUpsert = mutableListOf<DbBookmark>()
        val toDelete = mutableListOf<DbBookmark>()

        val dbBookmarks = mutableListOf<DbBookmark>()
        // Queries at most 500 ids at a time: 1200 ids make queries of 500, 500 and 200.
        response.bookmarks.map { it.id }.chunked(500).forEach { ids ->
            dbBookmarks.addAll(bookmarksDao.queryByIds(ids).first())
        }

        // The first matching branch wins. A remote Delete with no local row, or one that matches
        // no branch, changes nothing.
        response.bookmarks.forEach { remote ->
            val local = dbBookmarks.find { it.id == remote.id }
            when {
                // Server has latest state
                local?.syncedAt != null && remote.action == SyncAction.Delete -> toDelete.add(remote.toDbModel())
                local?.syncedAt != null && remote.action == SyncAction.Upsert -> toUpsert.add(remote.toDbModel())

                // Conflict
                remote.action == SyncAction.Upsert && local?.deleted == false -> {
                    toUpsert.add(remote.toDbModel())
                }
                remote.action == SyncAction.Delete && local?.deleted == true -> {
                    toDelete.add(remote.toDbModel())
                }
                // Newer state
                local != null && remote.interactionDate > local.addedAt && remote.action == SyncAction.Upsert -> {
                    toUpsert.add(remote.toDbModel())
                }
                local != null && remote.interactionDate > local.addedAt && remote.action == SyncAction.Delete -> {
                    toDelete.add(remote.toDbModel())
                }

                // New item
                local == null && remote.action == SyncAction.Upsert -> {
                    toUpsert.add(remote.toDbModel())
                }
            }
        }

        // Both lists are passed in one DAO call.
        bookmarksDao.replaceAll(toUpsert, toDelete)
    }

    private fun DbBookmark.toSyncBookmarkRequest() = SyncBookmarkRequest(
        id = id,
        action = if (deleted == true) SyncAction.Delete else SyncAction.Upsert,
        interactionDate = addedAt.formatEpochMillis(),
    )

    /**
     * Each new subscriber triggers a sync request, and equal consecutive states are dropped.
     */
    override fun observeResults() = syncResults.onSubscription { syncRequests.emit(Unit) }.distinctUntilChanged().aggregateToInclusiveState()
}
