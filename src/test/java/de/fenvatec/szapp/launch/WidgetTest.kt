package de.fenvatec.szapp.launch

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.WorkManager
import app.content.Content
import app.navigation7.OfferNavigationTarget
import app.widget.WidgetContentStore
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.widget.Widget
import de.fenvatec.szapp.widget.ui.actions.ClickAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import widget2.AppWidget

/** The home-screen widget as a launcher places it: its update worker fills it, a tap on an item opens the app. */
@RunWith(AppHostRunner::class)
class WidgetTest : StandInTest() {
    /** Its widget's work (the update and Glance's session) ends with the app, as the process does. */
    @After
    fun cancelWork() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
    }

    /** Placing the widget enables its scheduler; WorkManager runs UpdateWorker, which stores the stand-in's
     * top news as the widget's state; the click action on the first item opens the app with its article as the target. */
    @Test
    fun updateWorkerFillsWidgetAndClickOpensArticle() {
        val running = RunningApp()
        val app = running.app
        val provider = ComponentName(app, Widget::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        widgets.bindAppWidgetId(7, provider)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))

        var content = Content()
        assertTrue(running.runUntil(300) {
            val id = runBlocking { GlanceAppWidgetManager(app).getGlanceIds(AppWidget::class.java) }.firstOrNull()
            content = id?.let { runBlocking { getAppWidgetState<Content>(app, WidgetContentStore, it) } } ?: content
            content.items.isNotEmpty()
        })
        assertEquals(listOf("a1", "a2", "a3", "a4", "a5"), content.items.map { it.reference.contentId })
        assertEquals("Council sets the date for the Eastbridge vote", content.items.first().headline)
        assertEquals(listOf(false, false, false, false, true), content.items.map { it.isBrandPlus })

        val glanceId = runBlocking { GlanceAppWidgetManager(app).getGlanceIds(AppWidget::class.java) }.single()
        runBlocking {
            ClickAction().onAction(app, glanceId, actionParametersOf(
                ActionParameters.Key<ContentReference>("ITEM_REFERENCE") to content.items.first().reference,
                ActionParameters.Key<String>("WIDGET_SIZE") to "320x110"))
        }
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, launch.action)
        val result = running.sendIntent(launch)!!
        assertEquals("a1", (result.info as OfferNavigationTarget).id)
    }
}
