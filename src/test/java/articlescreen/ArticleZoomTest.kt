/*
 * Opens an article from its web link through RunningApp, waits for the lead image's caption, taps
 * it and checks that the started intent targets ZoomActivity with ZoomImages at index 0. That same
 * intent then builds ZoomActivity, which must show a Close description in its views.
 */
package articlescreen

import android.content.Intent
import android.net.Uri
import app.zoom.ZoomImages
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import de.fenvatec.szapp.zoom.impl.ui.ZoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.AppHostRunner

/** Gallery and zoom: an article opened by its web link, on a tall screen. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class ArticleZoomTest : StandInTest() {
    /** Tapping the lead image starts the full-screen zoom with that image, which shows it with its top bar. */
    @Test
    fun imageTapStartsTheZoom() {
        val link = Uri.parse("https://www.daily-stub.example/culture/pictures-of-a-shrinking-glacier-a12")
        // The ACTION_VIEW intent carries the app's own package, so the link goes to this app.
        val running = RunningApp(Intent(Intent.ACTION_VIEW, link).setPackage(RuntimeEnvironment.getApplication().packageName))
        val activity = running.controller.get()
        val caption = "The glacier tongue in 2004. Illustration: The Daily Stub"
        // Asserting on the run's result fails the test if the caption never appears within the 300
        // steps.
        assertTrue(AppDriver.run(activity, 300) { caption in AppDriver.texts(activity.window.decorView) })
        assertTrue(AppDriver.tap(activity.window.decorView, caption))
        // nextStartedActivity only returns the intent the activity asked to start, so ZoomActivity
        // is built by hand below.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ZoomActivity::class.java.name, started.component?.className)
        // The untyped getParcelableExtra is deprecated. Index 0 is expected because the lead image
        // is the first one.
        @Suppress("DEPRECATION")
        assertEquals(0, started.getParcelableExtra<ZoomImages>("imageSourcesBundleKey")!!.selectedIndex)

        // Building from the captured intent hands ZoomActivity the same ZoomImages extra.
        val zoom = Robolectric.buildActivity(ZoomActivity::class.java, started).setup().get()
        AppDriver.run(zoom, 10)
        assertTrue(AppDriver.descriptions(zoom.window.decorView).any { it.contains("Close") })
    }
}
