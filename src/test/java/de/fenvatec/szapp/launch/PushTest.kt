package de.fenvatec.szapp.launch

import android.Manifest
import android.app.NotificationManager
import app.navigation7.OfferNavigationTarget
import app.settings.push.PushSettingsRepository
import app.startup.state.StartupState
import com.google.firebase.messaging.RemoteMessage
import de.fenvatec.szapp.push.impl.OneFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import push.NotificationChannel2
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner

/** Push messages as FCM hands them to the app's messaging service, and the notification's tap. */
@RunWith(AppHostRunner::class)
class PushTest : StandInTest() {
    companion object {
        private fun payload(channel: Long, articleId: String) = """{"pushChannelIds":[$channel],"title":"Breaking","body":"Council sets the date",
            |"reference":{"type":"articleReference","id":"$articleId"}}""".trimMargin()
    }

    /** A new token registers the default channel at push/register; a push for that channel posts a
     * notification (one for another channel posts none), and tapping it opens the app with the article as its target. */
    @Test
    fun tokenRegistersAndPushNotificationOpensArticle() {
        val running = RunningApp()
        shadowOf(running.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(StartupState.MAIN, running.awaitState(StartupState.MAIN).last())
        running.get<PushSettingsRepository>().setPushEnabled(true)
        val service = Robolectric.setupService(OneFirebaseMessagingService::class.java)

        service.onNewToken("fcm-token-1")
        assertTrue(running.runUntil(200) { server.pushRegistration("fcm-token-1") != null })
        assertEquals(mapOf("appId" to 4711L, "channelIds" to listOf(1L), "deviceId" to "fcm-token-1"),
            (server.pushRegistration("fcm-token-1") as Map<*, *>).mapValues { (_, v) -> (v as? List<*>)?.map { (it as Number).toLong() } ?: (v as? Number)?.toLong() ?: v })

        val notifications = shadowOf(running.app.getSystemService(NotificationManager::class.java))
        service.onMessageReceived(RemoteMessage.Builder("app").addData("payload", payload(3, "a2")).build())
        service.onMessageReceived(RemoteMessage.Builder("app").addData("payload", payload(1, "a1")).build())
        assertTrue(running.runUntil(100) { notifications.allNotifications.isNotEmpty() })
        running.runUntil(10) { false }
        val notification = notifications.allNotifications.single()
        assertEquals("Breaking", shadowOf(notification).contentTitle)

        val tapped = shadowOf(notification.contentIntent).savedIntent
        val result = running.sendIntent(tapped)!!
        assertEquals("a1", (result.info as OfferNavigationTarget).id)
    }

    /** With the channel list loaded and push never switched on or off, switching a channel on subscribes it. */
    @Test
    fun channelSwitchedOnBeforeAnyGlobalChoiceIsSubscribed() {
        val running = RunningApp()
        running.awaitMain()
        val push = running.get<PushSettingsRepository>()
        var loaded = false
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { push.observeChannels().collect { if (it.dataOrNull() != null) loaded = true } }
        assertTrue(running.runUntil(100) { loaded })
        running.runUntil(10) { false }

        push.setChannelEnabled(NotificationChannel2(2, "Politics", null, false), true)
        assertTrue(running.runUntil(100) { "2" in push.subscribedTopics })
        collector.cancel()
    }
}
