/*
 * Exercises search on the running app. The test waits for the main state, opens the menu and taps
 * Search, then sends queries through AppDriver.type, which sets the first text field's text and
 * fires its keyboard action. Each step runs the app until the expected text shows, then asserts on
 * the texts read from the window's semantics.
 */
package de.fenvatec.szapp.mybrand

import app.startup.state.StartupState
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.AppHostRunner

/** The search, reached from the content menu's search bar. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest : StandInTest() {
    /**
     * An empty query searches nothing; a word of one stand-in article lists that article alone; a word of none
     * shows the empty state.
     */
    @Test
    fun aQueryListsTheMatchingArticlesOrTheEmptyState() {
        val app = RunningApp()
        assertEquals(StartupState.MAIN, app.awaitState(StartupState.MAIN).last())
        val activity = app.controller.get()
        val window = activity.window.decorView
        assertTrue(AppDriver.run(activity, 150) { AppDriver.tap(window, "Menu") })
        assertTrue(AppDriver.run(activity, 100) { AppDriver.tap(window, "Search") })
        // After the empty query the app runs 20 more steps with no stop condition, so a "No
        // results" that showed up late would still fail the next assertion.
        AppDriver.run(activity, 50) { AppDriver.type(window, "") }
        AppDriver.run(activity, 20)
        assertTrue(AppDriver.texts(window).toString(), "No results" !in AppDriver.texts(window))

        val ferries = "Harbour ferries switch to battery power"
        assertTrue(AppDriver.type(window, "ferries"))
        AppDriver.run(activity, 300) { ferries in AppDriver.texts(window) }
        val found = AppDriver.texts(window)
        assertTrue(found.toString(), ferries in found && "Eastbridge wants to halve its emissions by 2035" !in found)

        assertTrue(AppDriver.type(window, "zebra"))
        AppDriver.run(activity, 300) { "No results" in AppDriver.texts(window) }
        val none = AppDriver.texts(window)
        assertTrue(none.toString(), "No results" in none && ferries !in none)
    }
}
