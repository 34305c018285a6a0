/*
 * Keeps the migration handle's state as a StateFlow shared in the view model's scope for the UI.
 */
package migration

import androidx.lifecycle.viewModelScope
import app.extensions.withReplayExpiration
import app.migration.core.MigrationHandle
import app.migration.core.MigrationHandle.MigrationState
import app.migration.core.MigrationViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class MigrationStateViewModel(migrationModule: MigrationHandle) : MigrationViewModel() {

    /**
     * Reads as Initial until the handle's flow first emits; sharing follows the
     * withReplayExpiration policy and stops when the view model scope is cancelled.
     */
    override val migrationState: StateFlow<MigrationState> =
        migrationModule.state.stateIn(viewModelScope, SharingStarted.withReplayExpiration(), MigrationState.Initial)
}
