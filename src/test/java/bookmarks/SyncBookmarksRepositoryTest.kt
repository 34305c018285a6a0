package bookmarks

import app.account.LoginState
import app.account.SubscriptionState
import app.account.SubscriptionToken
import app.account.UserState
import app.bookmarks.data.BookmarksDao
import app.bookmarks.sync2.RemoteSyncBookmarksDataSource
import app.content2.ApiTrackingSource
import app.content3.Maybe
import app.content3.firstResult
import app.login.AuthSession
import bookmark.BookmarkRepository
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import de.fenvatec.szapp.launch.StandInTest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppHostRunner

/**
 * The bookmarks sync against the stand-in's sync/bookmarks, for a user logged in with the given token (the sign-in
 * stand-in logs nobody in, so the test's own session holds the token).
 */
@RunWith(AppHostRunner::class)
class SyncBookmarksRepositoryTest : StandInTest() {
    private class LoggedIn(private val token: String) : AuthSession {
        override fun tokenFlow(): Flow<String?> = flowOf(token)
        override fun stateFlow(): Flow<UserState> =
            flowOf(UserState(LoginState.LoggedIn(token, null, null, token, null), SubscriptionState.Initial))
        override suspend fun getSubscriptionToken(refreshWhenNull: Boolean): SubscriptionToken? = null
        override suspend fun refreshTokens(force: Boolean) = Unit
        override fun hasActiveSubscription() = false
        override fun clearSession() = Unit
        override fun isExpired() = false
        override fun isRefreshing() = false
    }

    /** One sync as the controller runs it (the first result after its debounce). */
    private fun sync(token: String) = runBlocking {
        val koin = GlobalContext.get()
        val repository = SyncBookmarksRepositoryImpl(koin.get<RemoteSyncBookmarksDataSource>(), LoggedIn(token), koin.get<BookmarksDao>())
        // Its request listener starts in the background; a request sent before it listens is not kept.
        delay(500)
        withTimeout(30_000) { repository.observeResults().firstResult() }
    }

    /**
     * A saved bookmark is sent and confirmed (syncedAt set); another login's sync gets nothing of it; its removal
     * is sent as a delete, and the confirmed delete removes the row.
     */
    @Test
    fun savedAndRemovedBookmarksSyncPerLogin() {
        val koin = GlobalContext.get()
        val dao = koin.get<BookmarksDao>()
        val article = SavedArticleInfo(ContentReference.NativeReference("articleReference", "a3", null), null, null, null, "Climate plan", null, null)
        runBlocking { koin.get<BookmarkRepository>().deleteArticle(article, ApiTrackingSource.Bookmarks) }

        val saved = sync("alice")
        assertTrue(saved.toString(), saved.data is Maybe.Just)
        assertEquals(listOf("a3"), (saved.data as Maybe.Just).value.bookmarks.map { it.id })
        assertNotNull(runBlocking { dao.queryByIds(listOf("a3")).first() }.single().syncedAt)

        val other = sync("bob")
        assertEquals(emptyList<String>(), (other.data as Maybe.Just).value.bookmarks.map { it.id })

        runBlocking { koin.get<BookmarkRepository>().deleteArticle(article, ApiTrackingSource.Bookmarks) }
        val removed = sync("alice")
        assertEquals("Delete", (removed.data as Maybe.Just).value.bookmarks.single().action.name)
        assertEquals(emptyList<String>(), runBlocking { dao.queryByIds(listOf("a3")).first() }.map { it.id })
    }
}
