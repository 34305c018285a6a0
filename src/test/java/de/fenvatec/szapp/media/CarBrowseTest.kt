package de.fenvatec.szapp.media

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import app.startup.state.StartupState
import auto.ConnectionState
import connection.ConnectionDetector
import de.fenvatec.szapp.auto.media.contentprovider.LocalArtworkContentProvider
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import de.fenvatec.szapp.media.baseplayer.impl.service.BaseMediaServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import start.AppHostRunner
import start.MediaServiceHost
import java.util.concurrent.Future

/** The car's browse tree of the media service, over the stand-in server (its own class: a JVM of its own). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarBrowseTest : StandInTest() {
    private fun <T> RunningApp.await(future: Future<T>): T {
        assertTrue(runUntil(200) { future.isDone })
        return future.get()
    }

    /** A MediaBrowser connects to the media service as a car would: the root's children are the AUTO config's
     * tabs, the podcasts tab lists the stand-in's podcasts, and a podcast its episodes with their media; the tabs'
     * artwork opens through the artwork provider, and the car host's connection broadcasts set the connection state. */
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

        // The tabs' artwork is the bundled asset, served by the local artwork provider as the car reads it.
        Robolectric.setupContentProvider(LocalArtworkContentProvider::class.java, "auto.artwork.local.example")
        val artwork = tabs[1].mediaMetadata.artworkUri!!
        assertEquals("content://auto.artwork.local.example/ic_auto_podcasts.png", artwork.toString())
        // (not closed: closing a descriptor fails under Robolectric on Java 17 without opening java.io)
        val png = java.io.FileInputStream(running.app.contentResolver.openFileDescriptor(artwork, "r")!!.fileDescriptor).readBytes()
        assertEquals(running.app.assets.open("ic_auto_podcasts.png").use { it.readBytes() }.toList(), png.toList())

        // The car host's connection broadcast makes the state be read from its connection provider.
        val state = running.get<ConnectionDetector>().connectionState
        assertEquals(ConnectionState.Unknown, state.value)
        running.app.sendBroadcast(Intent("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"))
        assertTrue(running.runUntil(20) { state.value == ConnectionState.Disconnected })
        ShadowContentResolver.registerProviderInternal("androidx.car.app.connection", object : ContentProvider() {
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
                MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf(2)) } // projected
            override fun onCreate() = true
            override fun getType(uri: Uri) = null
            override fun insert(uri: Uri, values: ContentValues?) = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        })
        running.app.sendBroadcast(Intent("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"))
        assertTrue(running.runUntil(20) { state.value == ConnectionState.Connected })
    }
}
