package app.bannerad

import android.view.View
import android.view.ViewGroup
import app.ads.AdConfig
import app.ads.AdUnitIds
import app.ads.CustomAdSize
import app.ads.PreloadPhase
import app.bannerad2.IqdViewModel
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.sourcepoint.cmplibrary.model.exposed.StandInConsent
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver
import start.AppHostRunner
import timber.log.Timber

/**
 * The stand-in's banner ad slot on the home feed and the Taboola unit below an article: the slot shows the
 * ad server's (stand-in) box for the data's ad unit; with Taboola consented, the article asks it for its
 * placement, gets no recommendations and shows none. Then the ad request's targeting as the ad-ops dialog's settings change it.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+h2000dp") // the home's slot below the breaking news and the whole article are on the screen
class AdsAndRecommendationsTest : StandInTest() {
    private val taboolaFailures = mutableListOf<String?>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (message.startsWith("Taboola | onRecommendationsFailed")) synchronized(taboolaFailures) { taboolaFailures += t?.message }
        }
    }

    @After
    fun resetStandIns() {
        StandInConsent.grantedVendors = emptySet()
        Timber.uproot(tree)
    }

    private fun adViews(view: View): List<AdManagerAdView> = when (view) {
        is AdManagerAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun ad(targeting: Map<String, Any>, contentUrl: String? = null) =
        AdConfig("t", AdUnitIds("/6499/test", null), listOf(CustomAdSize(300, 250)), PreloadPhase.Initial, contentUrl, targeting, "Ad")

    @Test
    fun homeAdSlotShowsAndArticleRecommendationsFailWithoutGap() {
        Timber.plant(tree)
        // The reader's consent decision includes Taboola (its vendor id in the stand-in's config).
        StandInConsent.grantedVendors = setOf("vendor-taboola")
        val running = RunningApp()
        val main = running.controller.get()
        val root = main.window.decorView

        assertTrue(AppDriver.run(main, 150) { adViews(root).any { it.isAttachedToWindow } })
        val slot = adViews(root).single()
        assertEquals("/6499/daily-stub/home", slot.adUnitId)
        assertEquals(AdSize(300, 250), slot.adSize)
        assertTrue("ADVERTISEMENT" in AppDriver.texts(root))

        assertTrue(AppDriver.tap(root, "Council sets the date for the Eastbridge vote"))
        assertTrue(AppDriver.run(main, 150) { synchronized(taboolaFailures) { taboolaFailures.isNotEmpty() } })
        assertEquals("Taboola stand-in: no recommendations for placement Below Article Thumbnails", taboolaFailures.first())
        assertTrue(AppDriver.run(main, 50) { "City buys the old rail yard for new homes" in AppDriver.texts(root) })
        // No Taboola item (they carry a "SPONSORED" label or the Taboola logo) stands between the article's own
        // recommendations and the bottom bar.
        val texts = AppDriver.texts(root)
        assertFalse("SPONSORED" in texts)
        assertEquals("City buys the old rail yard for new homes", texts[texts.indexOf("Start") - 2])

        // Searching for "iqadtest" opens the ad-ops dialog; its keywords reach the request's keywords once its IQD
        // switch is on; test targeting follows the in-memory flag; a content URL must stay within 512 characters.
        assertTrue(AppDriver.tap(root, "Menu") && AppDriver.run(main, 30) { AppDriver.tap(root, "Search") })
        assertTrue(AppDriver.run(main, 30) { AppDriver.type(root, "iqadtest") })
        var dialog: View? = null
        assertTrue(AppDriver.run(main, 30) { dialog = ShadowDialog.getLatestDialog()?.window?.decorView; dialog != null })
        assertTrue("Ad keywords" in AppDriver.texts(dialog!!))
        assertTrue(AppDriver.type(dialog!!, "kw1,kw2") && AppDriver.run(main, 5) { AppDriver.tap(dialog!!, "OK") })
        val settings = running.get<AdSettingsStore>()
        val iqd = running.get<IqdViewModel>()
        assertTrue(running.runUntil(40) { settings.getIqdEnabledFlow().value && settings.getKeywords().value == listOf("kw1", "kw2") })
        settings.setIqdEnabledState(true)
        val request = settings.buildAdRequest(ad(mapOf("keywords" to "home", "pos" to 1)))
        assertEquals(listOf("home,kw1,kw2"), request.customTargeting["keywords"])
        assertEquals(listOf("1"), request.customTargeting["pos"])
        assertEquals(listOf("false"), request.customTargeting["subscription"])
        assertEquals(listOf("iqd"), request.customTargeting["test"])
        assertNotNull(request.customTargeting["appversion"])
        iqd.toggleDebugMode("")
        assertTrue(running.runUntil(40) { !settings.getIqdEnabledFlow().value })
        assertEquals(listOf("home"), settings.buildAdRequest(ad(mapOf("keywords" to "home"))).customTargeting["keywords"])
        // Keywords that are no text are left out; an overlong content URL is refused.
        assertEquals(null, settings.buildAdRequest(ad(mapOf("keywords" to 5))).customTargeting["keywords"])
        assertThrows(IllegalArgumentException::class.java) { settings.buildAdRequest(ad(emptyMap(), "https://x/" + "a".repeat(520))) }
    }
}
