package app.notification

import N2.O_2
import W3.o_2
import android.app.NotificationManager
import android.content.Context
import de.fenvatec.szapp.R

/**
 * Hilfsklasse für Notifications.
 */
class NotificationHelper(context: Context) : o_2(
    context, { NOTIFICATION_ID }, o_2.h
) {
    // Looked up only on first use; stays null if the service is not a NotificationManager, and
    // cancelling then does nothing.
    private val notificationManager: NotificationManager? by lazy {
        obtainManager(context)
    }

    init {
        h(R.drawable.push_notification_icon)
    }

    override fun f(metadata: O_2): CharSequence? {
        return metadata.f
    }

    fun cancelNotification() {
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    companion object {
        /**
         * The same id is handed to the base class, so cancelNotification removes exactly that
         * notification.
         */
        private const val NOTIFICATION_ID = 1001

        private fun obtainManager(context: Context): NotificationManager? =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }
}
