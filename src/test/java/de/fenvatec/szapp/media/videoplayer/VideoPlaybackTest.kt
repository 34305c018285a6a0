package de.fenvatec.szapp.media.videoplayer

import android.content.Intent
import android.net.Uri
import android.util.Rational
import ads.media.buildMediaItem
import androidx.media3.common.VideoSize
import app.content3.ImageBlock
import app.content3.ImageSource
import app.player2.VideoAspectRatioListener
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import de.fenvatec.szapp.media.videoplayer.impl.ui.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import playback.PlayerState
import playback.ScreenMode
import player.MediaItem
import player.VideoPlayerController
import start.AppDriver
import start.AppHostRunner
import video.VideoFeature

/** The stand-in's video (article a8's header): played inline from its preview, then in full screen in VideoActivity. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoPlaybackTest : StandInTest() {
    private fun VideoPlayerController?.playing(target: ScreenMode) =
        (this?.state?.value as? VideoPlayerController.PlayerState.Active)
            ?.let { it.target == target && it.observeProgress() == PlayerState.PlayingState } == true

    @Test
    fun articleVideoPlaysInlineThenInVideoActivity() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("WIDGET_REFERENCE", ContentReference.NativeReference("articleReference", "a8", null))
        val running = RunningApp(launcher)
        val main = running.controller.get()
        val videos = running.get<VideoFeature>()

        // The preview's play button starts the stand-in's MP4 in the article (in view).
        assertTrue(AppDriver.run(main, 150) { AppDriver.tap(main.window.decorView, "Play") })
        assertTrue(AppDriver.run(main, 200) { videos.observeVideoItems().value.playing(ScreenMode.InViewMode) })
        val player = videos.observeVideoItems().value!!
        assertEquals(setOf(ScreenMode.InViewMode, ScreenMode.FullscreenMode), player.targets().value)

        // Full screen (the player's full-screen button) opens VideoActivity, where it plays on.
        player.setTarget(ScreenMode.FullscreenMode)
        var started: Intent? = null
        assertTrue(AppDriver.run(main, 50) { shadowOf(main).nextStartedActivity?.also { started = it } != null })
        assertEquals(VideoActivity::class.java.name, started!!.component!!.className)
        val video = Robolectric.buildActivity(VideoActivity::class.java, started).setup().get()
        assertTrue(AppDriver.run(video, 100) { player.playing(ScreenMode.FullscreenMode) && player.player.isPlaying })
        // Picture-in-picture is asked for on a device without it: the player stays in full screen.
        player.setTarget(ScreenMode.PiPMode)
        assertTrue(AppDriver.run(video, 20) { player.playing(ScreenMode.FullscreenMode) })
    }

    /** The media item carries the config's ad tag only for a video that allows ads; a size the player does not
     * know keeps the last aspect ratio. */
    @Test
    fun mediaItemAdTagAndAspectRatioRules() {
        val image = ImageBlock.Image(listOf(ImageSource("https://x/i.png", 320, 180)), null, null)
        val tag = Uri.parse("https://ads.example/vast")
        val withAds = MediaItem.VideoItem("v", "https://x/v.mp4", image, true, null).buildMediaItem(tag, "T", "S")
        assertEquals(tag, withAds.localConfiguration!!.adsConfiguration!!.adTagUri)
        assertEquals(null, MediaItem.VideoItem("v", "https://x/v.mp4", image, false, null).buildMediaItem(tag, "T", "S").localConfiguration!!.adsConfiguration)
        assertEquals(null, MediaItem.VideoItem("v", "https://x/v.mp4", image, true, null).buildMediaItem(null, "T", "S").localConfiguration!!.adsConfiguration)

        val ratios = VideoAspectRatioListener({}, { false })
        assertEquals(Rational(16, 9), ratios.buildMetaData(VideoSize(1600, 900)).rational)
        assertEquals(VideoPlayerController.MetaData(Rational(16, 9), true), ratios.buildMetaData(VideoSize.UNKNOWN, isAdPlaying = true))
    }
}
