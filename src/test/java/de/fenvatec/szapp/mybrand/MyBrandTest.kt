package de.fenvatec.szapp.mybrand

import android.content.Intent
import android.net.Uri
import app.bookmarks.SavedArticleDataSource
import app.startup.state.StartupState
import app.topics.TopicsDao
import app.usecase.RemoveReadArticlesUseCase
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.AppHostRunner

/** The my-brand tabs. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyBrandTest : StandInTest() {
    /**
     * Following the topic of a topic page (its top bar's button) stores it, and the "Folge ich" tab lists the
     * stand-in's articles of that topic (followed?topicIds=), none of another topic.
     */
    @Test
    fun followingATopicFillsTheFollowedTopicsTab() {
        val topicPage = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.daily-stub.example/topic/climate"))
        val app = RunningApp(topicPage.setPackage(RuntimeEnvironment.getApplication().packageName))
        assertEquals(StartupState.MAIN, app.awaitState(StartupState.MAIN).last())
        val activity = app.controller.get()
        val window = activity.window.decorView

        assertTrue(AppDriver.run(activity, 150) { AppDriver.tap(window, "Folgen") })
        AppDriver.run(activity, 50) { runBlocking { app.get<TopicsDao>().getTopics().first() }.isNotEmpty() }
        assertEquals(listOf("climate"), runBlocking { app.get<TopicsDao>().getTopics().first() }.map { it.title })

        assertTrue(AppDriver.tap(window, "My Stub"))
        assertTrue(AppDriver.run(activity, 100) { AppDriver.tap(window, "Folge ich") })
        val climate = "Eastbridge wants to halve its emissions by 2035"
        val council = "Council sets the date for the Eastbridge vote"
        // While the pager moves, the neighbouring tab (all unread articles) is still composed.
        AppDriver.run(activity, 150) { AppDriver.texts(window).let { climate in it && council !in it } }
        val texts = AppDriver.texts(window)
        assertTrue(texts.toString(), climate in texts && council !in texts)
    }

    /** Deleting the read articles (the read tab's "delete all") empties their store. */
    @Test
    fun removingTheReadArticlesEmptiesTheirStore() = runBlocking {
        val koin = GlobalContext.get()
        val store = koin.get<SavedArticleDataSource>()
        for (id in listOf("a1", "a2")) {
            store.save(SavedArticleInfo(ContentReference.NativeReference("articleReference", id, null), null, 1L, null, "Article $id", null, null))
        }
        assertEquals(2, store.count())

        koin.get<RemoveReadArticlesUseCase>().removeReadArticles()

        assertEquals(0, store.count())
    }
}
