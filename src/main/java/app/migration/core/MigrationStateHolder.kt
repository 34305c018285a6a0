package app.migration.core

import app.migration.core.MigrationHandle.MigrationState
import kotlinx.coroutines.flow.Flow

/**
 * Exposes migration state to observers; startMigration() is its only control.
 */
interface MigrationStateHolder {
    val state: Flow<MigrationState>

    fun startMigration()
}
