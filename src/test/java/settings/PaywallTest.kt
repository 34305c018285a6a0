package settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.paywall.webview.PaywallWebView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppDriver

/** The in-article paywall, in a JVM of its own. */
class PaywallTest : SettingsScreen() {
    private fun View.paywalls(): List<View> =
        listOfNotNull(takeIf { it is PaywallWebView }) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).paywalls() } }.orEmpty())

    /** A brand-plus article (nobody is subscribed) shows its first paragraph, then the paywall's web view in its loading placeholder; the rest of the text is not shown. */
    @Test
    fun brandPlusArticleStopsAtThePaywall() {
        start()
        running.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(ROBOTS)).setPackage(running.app.packageName))
        assertTrue(shows(FIRST))
        AppDriver.run(activity, 20)
        assertTrue(activity.window.decorView.paywalls().isNotEmpty())
        val text = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == FIRST } == true }.boundsInRoot
        val shimmer = nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "placeholder-shimmer-card-test-tag" }.boundsInRoot
        assertTrue("$shimmer below $text", shimmer.top >= text.bottom)
        assertFalse(AppDriver.texts(window()).any { it.startsWith("The software learns") })
    }

    private companion object {
        const val ROBOTS = "https://www.daily-stub.example/business/the-robots-that-sort-our-recycling-a5"
        const val FIRST = "In a hall at the harbour, six robot arms pick bottles, cans and cartons from a conveyor belt."
    }
}
