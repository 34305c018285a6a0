/*
 * Contract for a migration run: run() starts it, awaitCompletion() suspends until it yields a
 * Boolean result, and state reports Initial, Ongoing with a progress value, or Finished.
 */
package app.migration.core

import kotlinx.coroutines.flow.Flow

interface MigrationHandle {
    fun run()
    suspend fun awaitCompletion(): Boolean
    val state: Flow<MigrationState>

    sealed class MigrationState {
        data object Initial : MigrationState()
        data class Ongoing(val progress: Float) : MigrationState()
        data object Finished : MigrationState()
    }
}
