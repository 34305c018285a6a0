package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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

/**
 * The start command (README): starts the stand-in server (unless -Dstart.noServer), launches the app
 * (as a returning user, or freshly installed with -Dstart.freshInstall)
 * through the manifest's launcher intent, or a VIEW intent for -Dstart.uri, taps the texts given in -Dstart.tap,
 * saves target/start.png and prints the visible texts. Its name keeps it out of the plain test run.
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
        AppDriver.run(activity, 60)
        // -Dstart.tap="Politics,News ticker": taps the element showing each text in turn, the app running on after each;
        // an entry "type:words" types the words into the first text field and sends its keyboard action.
        System.getProperty("start.tap")?.split(",")?.forEach { text ->
            if (text.startsWith("type:")) println("Type ${text.substring(5)}: " + if (AppDriver.type(activity.window.decorView, text.substring(5))) "done" else "no text field")
            else println("Tap $text: " + if (AppDriver.tap(activity.window.decorView, text)) "done" else "nothing shows it")
            AppDriver.run(activity, 30)
        }
        val root = activity.window.decorView
        File("target/start.png").outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${File("target/start.png").absolutePath}")
        AppDriver.texts(root).forEach { println(it) }
        server?.let { s -> listOf("kilkaya/pageview", "measurement/tx.io", "measurement/base.io").forEach { println("$it: ${s.received(it).size} received") } }
        server?.stop()
    }
}
