package de.fenvatec.szapp.media

import android.content.Intent
import android.net.Uri
import app.playback4.AudioProgressSink
import app.startup.state.StartupState
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import bellario.LanleRioRepository
import evrelia.PlaybackRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import playback3.EvreLia
import podcast2.PodcastEpisodeItem
import provider.EmbedProvider
import start.AppDriver
import start.AppHostRunner

/** Podcasts and their playback, over the stand-in server (the car's browse tree: CarBrowseTest). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PodcastMediaTest : StandInTest() {
    /** A podcast link opens the podcast with its episodes; the first episode's button plays it through the app's
     * player, the mini player shows its title, and pausing keeps its position in the saved-playbacks database. */
    @Test
    fun podcastEpisodePlaysInTheMiniPlayerAndKeepsItsPosition() {
        val running = RunningApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.daily-stub.example/podcast/p1")))
        running.awaitMain()
        val root = running.controller.get().window.decorView
        val activity = running.controller.get()
        // The paused button is labelled with the play text (PlaybackButton).
        assertTrue(AppDriver.run(activity, 200, 50) { AppDriver.descriptions(root).contains("Play") })
        assertTrue(AppDriver.run(activity, 50, 50) { AppDriver.texts(root).containsAll(listOf("Eastbridge Daily", "The climate plan, explained")) })

        assertTrue(AppDriver.tap(root, "Play"))
        val player = running.get<EmbedProvider>().get().player
        assertTrue(running.runUntil(200) { player.isPlaying })
        assertEquals("The climate plan, explained", player.currentMediaItem?.mediaMetadata?.title)
        // The episode row and the mini player both show the title.
        assertTrue(AppDriver.run(activity, 50, 50) { AppDriver.texts(root).count { it == "The climate plan, explained" } == 2 })

        running.runUntil(40) { false }
        assertTrue(AppDriver.tap(root, "Pause"))
        val saved = running.get<PlaybackRepository>()
        assertTrue(running.runUntil(100) { !player.isPlaying && runBlocking { saved.loadPosition("p1e3") } > 0 })

        // A tap on the mini player opens the expanded player; its skip button moves the episode on by the player's 15 s.
        val before = player.currentPosition
        assertTrue(AppDriver.tap(root, "Eastbridge Daily"))
        assertTrue(AppDriver.run(activity, 50, 50) { AppDriver.texts(root).contains("1,0 x") })
        assertTrue(AppDriver.tap(root, "Forward 10 seconds"))
        assertTrue(running.runUntil(50) { player.currentPosition >= before + 15_000 })

        // The podcast tab's overview: the latest-episodes row (stand-in's newest first) and, under "Continue listening",
        // the episode with its saved position (the same title in the latest row, this row and the mini player).
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppDriver.tap(root, "Podcasts"))
        assertTrue(AppDriver.run(activity, 100, 50) { AppDriver.texts(root).containsAll(listOf("Latest episodes", "Derby day", "Continue listening")) })
        assertTrue(AppDriver.run(activity, 50, 50) { AppDriver.texts(root).count { it == "The climate plan, explained" } == 3 })
    }

    /** An episode paused in an earlier session is loaded again at the next start, paused at its saved position: the mini
     * player shows it, and it stays saved. */
    @Test
    fun recentEpisodeIsPreparedAgainAtTheNextStart() {
        val title = "The climate plan, explained"
        val recent = GlobalContext.get().get<AudioProgressSink>()
        val audio = "http://127.0.0.1:${server.port()}/files/silence.mp3?seconds=40"
        recent.saveProgress(PodcastEpisodeItem("p1e3", "p1", null, title, null, audio, null, 40_000L, 5_000L, null), 5_000L, true)
        val running = RunningApp()
        running.awaitMain()
        val activity = running.controller.get()
        val player = running.get<EmbedProvider>().get().player
        assertTrue(AppDriver.run(activity, 100, 50) { player.currentMediaItem?.mediaMetadata?.title == title && AppDriver.texts(activity.window.decorView).contains(title) })
        assertTrue(player.currentPosition == 5_000L && !player.playWhenReady && recent.getAudioElement()?.id == "p1e3")
    }

    /** An active episode without an image is listed under "Continue listening" with the fallback image in its place. */
    @Test
    fun activeEpisodeWithoutAnImageIsListed() {
        runBlocking { GlobalContext.get().get<LanleRioRepository>().savePlayback(EvreLia("e1", 1L, true, "Episode without image", null, null, null, 60_000L, 1_000L, null, null, "p1")) }
        val running = RunningApp()
        running.awaitMain()
        val activity = running.controller.get()
        val root = activity.window.decorView
        assertTrue(AppDriver.run(activity, 100, 50) { AppDriver.tap(root, "Podcasts") })
        assertTrue(AppDriver.run(activity, 100, 50) { AppDriver.texts(root).containsAll(listOf("Continue listening", "Episode without image")) })
    }

    /** Saving a playback clears the active list (Continue listening): the five newest stay, one played to 96 % leaves,
     * and a playback that left still has its saved position. */
    @Test
    fun activePlaybacksKeepTheFiveNewestUnfinished() = runBlocking {
        val repository = GlobalContext.get().get<LanleRioRepository>()
        for (i in 1..7) {
            val progress = if (i == 7) 59_000L else 1_000L
            repository.savePlayback(EvreLia("e$i", i.toLong(), true, "Episode $i", null, null, null, 60_000L, progress, null, null, "p1"))
        }
        assertEquals(listOf("e6", "e5", "e4", "e3"), repository.getActivePlaybacks().first().map { it.id })
        assertEquals(59_000L, repository.getPlaybackPosition("e7"))
    }
}
