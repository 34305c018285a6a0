package de.fenvatec.szapp.launch

import app.bookmarks.data.BookmarksDao
import app.startup.state.StartupState
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppHostRunner

/** The first start after an update from the older version, whose bookmarks are kept by their web URL. */
@RunWith(AppHostRunner::class)
class MigrationTest : StandInTest() {
    companion object {
        private fun olderBookmark(url: String) =
            DbBookmark(url, 1L, null, false, DbReference.Web(url, url, true), null, "Saved in the older version", null, null, null)
    }

    /** The start shows the migration screen, sync/migration maps each URL to its article, and MAIN follows:
     * the known article is kept under its new reference, the URL the site no longer knows is dropped. */
    @Test
    fun olderBookmarksMigrateOnTheWayToMain() {
        val dao = GlobalContext.get().get<BookmarksDao>()
        val known = "https://www.daily-stub.example/politics/council-sets-the-date-for-the-eastbridge-vote-a1"
        runBlocking { dao.insert(listOf(olderBookmark(known), olderBookmark("https://www.daily-stub.example/gone-a99"))) }

        val states = RunningApp().awaitState(StartupState.MAIN)

        assertTrue(states.toString(), StartupState.SHOW_MIGRATION in states)
        assertEquals(StartupState.MAIN, states.last())
        val bookmarks = runBlocking { dao.observeIds().first() }
        assertEquals(listOf("a1"), bookmarks.map { it.id })
        assertEquals(ContentReference.NativeReference("articleReference", "a1", null).contentId,
            bookmarks.single().reference.toDomain().contentId)
    }
}
