package de.fenvatec.szapp.media

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import app.remote.BASE_URL_PROPERTY
import app.startup.state.StartupState
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.media.baseplayer.impl.service.BaseMediaServiceImpl
import evrelia.PlaybackRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.GraphicsMode
import provider.EmbedProvider
import start.AppDriver
import start.AppHostRunner
import start.MediaServiceHost
import stubserver.StubServer
import java.util.concurrent.Future

/** Podcasts (C9), their playback (E1), the media service (E2) and the car's browse tree (E3), over the stand-in server. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PodcastMediaTest {
    companion object {
        private lateinit var server: StubServer

        /** Before the application is created, so its API client is built with this base URL. */
        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            server = StubServer.start(0)
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/v2/news/")
        }

        @JvmStatic
        @AfterClass
        fun stopStandIn() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    /** The start reaches MAIN (the consent check may take longer than one wait on a loaded machine). */
    private fun RunningApp.awaitMain() =
        assertEquals(StartupState.MAIN, (awaitState(StartupState.MAIN).takeIf { it.lastOrNull() == StartupState.MAIN } ?: awaitState(StartupState.MAIN)).last())

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** The first clickable node whose subtree carries the content description [description]. */
    private fun clickable(view: View, description: String): SemanticsNode? {
        fun SemanticsNode.describes(): Boolean =
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description) || children.any { it.describes() }
        fun SemanticsNode.find(): SemanticsNode? = children.firstNotNullOfOrNull { it.find() } ?: takeIf { OnClick in config && describes() }
        return when (view) {
            is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode.find()
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it), description) }
            else -> null
        }
    }

    /** A podcast link opens the podcast with its episodes; the first episode's button plays it through the app's
     * player, the mini player shows its title, and pausing keeps its position in the saved-playbacks database. */
    @Test
    fun podcastEpisodePlaysInTheMiniPlayerAndKeepsItsPosition() {
        val running = RunningApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.daily-stub.example/podcast/p1")))
        running.awaitMain()
        val root = running.controller.get().window.decorView
        var button: SemanticsNode? = null
        // The paused button is labelled with the pause text (PlaybackButton).
        assertTrue(running.runUntil(200) { root.drawToBitmap(); button = clickable(root, "Pause"); button != null })
        assertTrue(running.runUntil(50) { root.drawToBitmap(); texts(root).containsAll(listOf("Eastbridge Daily", "The climate plan, explained")) })

        button!!.config[OnClick].action!!.invoke()
        val player = running.get<EmbedProvider>().get().player
        assertTrue(running.runUntil(200) { player.isPlaying })
        assertEquals("The climate plan, explained", player.currentMediaItem?.mediaMetadata?.title)
        // The episode row and the mini player both show the title.
        assertTrue(running.runUntil(50) { root.drawToBitmap(); texts(root).count { it == "The climate plan, explained" } == 2 })

        running.runUntil(40) { false }
        clickable(root, "Play")!!.config[OnClick].action!!.invoke()
        val saved = running.get<PlaybackRepository>()
        assertTrue(running.runUntil(100) { !player.isPlaying && runBlocking { saved.loadPosition("p1e3") } > 0 })

        // A tap on the mini player opens the expanded player; its skip button moves the episode on by the player's 15 s.
        val before = player.currentPosition
        assertTrue(AppDriver.tap(root, "Eastbridge Daily"))
        assertTrue(running.runUntil(50) { root.drawToBitmap(); texts(root).contains("1,0 x") })
        clickable(root, "Forward 10 seconds")!!.config[OnClick].action!!.invoke()
        assertTrue(running.runUntil(50) { player.currentPosition >= before + 15_000 })
    }

    private fun <T> RunningApp.await(future: Future<T>): T {
        assertTrue(runUntil(200) { future.isDone })
        return future.get()
    }

    /** A MediaBrowser connects to the media service as a car would: the root's children are the AUTO config's
     * tabs, the podcasts tab lists the stand-in's podcasts, and a podcast its episodes with their media. */
    @Test
    fun carBrowsesTheAutoTabsOfTheMediaService() {
        val running = RunningApp()
        running.awaitMain()
        MediaServiceHost.bind()
        val token = SessionToken(running.app, ComponentName(running.app, BaseMediaServiceImpl::class.java))
        val browser = running.await(MediaBrowser.Builder(running.app, token).buildAsync())

        val root = running.await(browser.getLibraryRoot(null)).value!!
        fun children(item: MediaItem) = running.await(browser.getChildren(item.mediaId, 0, 100, null)).value.orEmpty()
        val tabs = children(root)
        assertEquals(listOf("News", "Podcasts"), tabs.map { it.mediaMetadata.title.toString() })
        val podcasts = children(tabs[1])
        assertEquals(listOf("Eastbridge Daily", "Stub Talk Culture"), podcasts.map { it.mediaMetadata.title.toString() })
        val episodes = children(podcasts[0])
        assertEquals("The climate plan, explained", episodes.first().mediaMetadata.title.toString())
        assertEquals(true, episodes.first().mediaMetadata.isPlayable)
        browser.release()
    }
}
