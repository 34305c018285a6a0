package de.fenvatec.szapp.mybrand

import app.bookmarks.data.BookmarksDao
import app.startup.state.StartupState
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.AppHostRunner

/** The bookmark icon of a teaser saves the article in the app's store, and the my-brand tab lists it. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookmarksTest : StandInTest() {
    /** Bookmarking the first teaser of the start tab lists it under "Gemerkt"; its icon there removes it again. */
    @Test
    fun aBookmarkedTeaserIsListedInMyBrandUntilItIsRemoved() {
        val app = RunningApp()
        assertEquals(StartupState.MAIN, app.awaitState(StartupState.MAIN).last())
        val activity = app.controller.get()
        val window = activity.window.decorView
        val headline = "Council sets the date for the Eastbridge vote"
        val dao = app.get<BookmarksDao>()

        // The teaser's bookmark icon shows once the home feed is laid out.
        assertTrue(AppDriver.run(activity, 150) { AppDriver.tap(window, "Bookmark") })
        AppDriver.run(activity, 50) { runBlocking { dao.observeIds().first() }.isNotEmpty() }
        assertEquals(listOf("a1"), runBlocking { dao.observeIds().first() }.map { it.id })

        assertTrue(AppDriver.tap(window, "My Stub"))
        AppDriver.run(activity, 100) { "Gemerkt" in AppDriver.texts(window) && headline in AppDriver.texts(window) }
        assertTrue(AppDriver.texts(window).toString(), headline in AppDriver.texts(window))

        assertTrue(AppDriver.run(activity, 50) { AppDriver.tap(window, "Bookmarked") })
        AppDriver.run(activity, 100) { "Noch nichts gemerkt" in AppDriver.texts(window) }
        val texts = AppDriver.texts(window)
        assertTrue(texts.toString(), "Noch nichts gemerkt" in texts && headline !in texts)
        assertEquals(emptyList<String>(), runBlocking { dao.observeIds().first() }.map { it.id })
    }
}
