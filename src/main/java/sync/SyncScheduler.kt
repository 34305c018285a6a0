/*
 * Turns the widget's periodic refresh on and off through WorkManager, and both calls are keyed by
 * the one unique work name.
 */
package sync

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import de.fenvatec.szapp.widget.worker.UpdateWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the widget's background update (UpdateWorker) while a widget is placed.
 */
class SyncScheduler(private val context: Context) {

    fun enable() {
        // With KEEP, calling enable again while the work is queued leaves the existing 30-minute
        // schedule running rather than restarting it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<UpdateWorker>(30, TimeUnit.MINUTES).build(),
        )
    }

    fun disable() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    private companion object {
        const val WORK_NAME = "widget_update"
    }
}
