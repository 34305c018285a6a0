package app.migration.core

import app.migration.core.MigrationHandle.MigrationState
import kotlinx.coroutines.flow.Flow

/**
 * Exposes migration state to observers; stop() is its only control.
 */
interface MigrationStateHolder {
    val state: Flow<MigrationState>

    fun stop()
}
