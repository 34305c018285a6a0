package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import app.bookmarks.data.BookmarksDao
import app.remote.BASE_URL_PROPERTY
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the stand-in server (unless -Dstart.noServer), launches the app
 * (as a returning user, or freshly installed with -Dstart.freshInstall)
 * through the manifest's launcher intent, or a VIEW intent for -Dstart.uri, saves target/start.png and
 * prints the visible texts. Its name keeps it out of the plain test run.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private var server: StubServer? = null

        /** Before the application is created, so its API client is built with this base URL. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = if (System.getProperty("start.noServer") == null) StubServer.start(0) else null
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${server?.port() ?: 9}/v2/news/")
            // The outside servers the trackers report to (Kilkaya, audience measurement) are the stand-in's too.
            System.setProperty("de.fenvatec.openapi.pageview.baseUrl", "http://127.0.0.1:${server?.port() ?: 9}/kilkaya/pageview")
            System.setProperty("de.fenvatec.openapi.click.baseUrl", "http://127.0.0.1:${server?.port() ?: 9}/kilkaya/click")
            System.setProperty("de.daltalix.measurement.baseUrl", "http://127.0.0.1:${server?.port() ?: 9}/measurement")
        }
    }

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // A returning user (the app was updated since its install) starts without the onboarding, unless -Dstart.freshInstall.
        if (System.getProperty("start.freshInstall") == null) {
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).lastUpdateTime = 1
        }
        val intent = System.getProperty("start.uri")
            ?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(context.packageName) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // -Dstart.pushPayload='{...}': the launcher intent a tapped push notification sends (its payload JSON);
        // -Dstart.widgetArticle=<id>: the one a tapped widget item sends (the article's reference).
        System.getProperty("start.pushPayload")?.let { intent.putExtra("push_payload_json", it) }
        System.getProperty("start.widgetArticle")?.let { intent.putExtra("WIDGET_REFERENCE", ContentReference.NativeReference("articleReference", it, null)) }
        // -Dstart.olderBookmark=<web URL>: the older version's data, a bookmark kept by its web URL (the start migrates it).
        System.getProperty("start.olderBookmark")?.let { url ->
            runBlocking { GlobalContext.get().get<BookmarksDao>().insert(listOf(DbBookmark(url, 1L, null, false, DbReference.Web(url, url, true), null, "Saved in the older version", null, null, null))) }
        }
        // -Dstart.qualifiers (e.g. +h1200dp) gives the device a larger screen, so a long page fits the screenshot.
        System.getProperty("start.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val activityName = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(activityName) as Class<Activity>, intent).setup().get()
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A device draws the window on each frame, and Compose lays out when it draws; Robolectric's window
            // has no surface to draw on, so each step draws it.
            activity.window.decorView.drawToBitmap()
            Thread.sleep(25)
        }
        val root = activity.window.decorView
        File("target/start.png").outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${File("target/start.png").absolutePath}")
        texts(root).forEach { println(it) }
        server?.let { s -> listOf("kilkaya/pageview", "measurement/tx.io", "measurement/base.io").forEach { println("$it: ${s.received(it).size} received") } }
        server?.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
