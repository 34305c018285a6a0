/*
 * Exposes a dialog's visibility and dismissal to the shared error view model base by delegating
 * both to the injected module's status-dialog calls, and supplies a title resource.
 */
package config

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.Flow
import weltatra.WeltaTraModule as ConfigModule
import app.ui2.ErrorViewModel

class ResourceToggleSetting(
    private val weltaTraModule: ConfigModule,
) : ErrorViewModel() {

    // String resource id of the dialog title
    @StringRes
    override val titleRes: Int = 2131886769

    override fun observeVisible(): Flow<Boolean> = weltaTraModule.statusDialogVisible()

    override fun dismiss() {
        weltaTraModule.dismissStatusDialog()
    }
}
