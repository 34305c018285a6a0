/*
 * Base for view models that publish migration state as a StateFlow for MigrationScreen.
 */
package app.migration.core

import androidx.lifecycle.ViewModel
import app.migration.core.MigrationHandle.MigrationState
import kotlinx.coroutines.flow.StateFlow

abstract class MigrationViewModel : ViewModel() {
    abstract val migrationState: StateFlow<MigrationState>
}
