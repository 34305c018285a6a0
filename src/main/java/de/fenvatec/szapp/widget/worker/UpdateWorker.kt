/*
 * Runs as a background coroutine job that fetches content once through the injected use case and
 * pushes it to every instance of the injected widget. Any exception during the fetch or the update
 * ends the run with `Result.failure()`, so WorkManager does not retry it.
 */
package de.fenvatec.szapp.widget.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import widget.updateAll
import widget2.AppWidget
import app.widget2.GetContentUseCase

/** Background worker that updates all [AppWidget]s. */
class UpdateWorker(
	private val context: Context,
	workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

	private val updateUseCase: GetContentUseCase by inject()
	private val widgetUpdater: AppWidget by inject()

	override suspend fun doWork(): Result = try {
		val content = updateUseCase()
		// Content is fetched before this call, so the lambda hands the same value to every widget.
		widgetUpdater.updateAll(context) { content }
		Result.success()
	} catch (ex: Exception) {
		Result.failure()
	}
}
