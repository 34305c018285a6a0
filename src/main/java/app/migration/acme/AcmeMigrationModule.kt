/*
 * Runs the bookmark migration in the background and publishes its progress through a state flow.
 * startMigration launches the weighted steps on the app scope. A nested collector turns each
 * progress value into an Ongoing state, and the state becomes Finished once every step has ended.
 * Calls made while the job runs do nothing, and calls made after it completes report Finished.
 */
package app.migration.acme

import app.logging.LoggerProvider
import app.migration.bookmarks.BookmarkMigrator
import app.migration.core.MigrationHandle.MigrationState
import app.migration.core.MigrationStateHolder
import app.migration.core.MigrationStep
import app.migration.core.executeAllWithProgress
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job

class AcmeMigrationModule(
    private val bookmarkMigrator: BookmarkMigrator,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : MigrationStateHolder {
    override val state: MutableStateFlow<MigrationState> = MutableStateFlow(MigrationState.Initial)
    private val steps =
        listOf(
            MigrationStep(
                weight = 1,
                execute = { bookmarkMigrator.migrateBookmarks() },
            ),
        )
    private var migrationJob: Job? = null

    private inner class ProgressCollector : FlowCollector<Float> {
        override suspend fun emit(value: Float) = emitProgress(value)

        private suspend fun emitProgress(progress: Float) {
            state.value = MigrationState.Ongoing(progress = progress)
        }
    }

    override fun startMigration() {
        // When migrationJob has completed or there are no steps, state goes straight to
        // Finished and nothing is launched.
        if (migrationJob?.isActive == true) return
        if (migrationJob?.isCompleted == true || steps.isEmpty()) {
            state.value = MigrationState.Finished
            return
        }
        // Log tag: class name followed by the calling method
        val tag = "${AcmeMigrationModule::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.log("Starting Acme Migration...", null, tag)
        migrationJob =
            scope.launchDefault {
                steps
                    .executeAllWithProgress()
                    .collect(ProgressCollector())
                // This is set only after collect returns, so Finished always comes after the last
                // progress value.
                state.value = MigrationState.Finished
            }
    }
}
