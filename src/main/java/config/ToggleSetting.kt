/*
 * Wires the base view model's visibility flow and dismiss action to the module's notice calls,
 * with no title override.
 */
package config

import kotlinx.coroutines.flow.Flow
import weltatra.WeltaTraModule as ConfigModule
import app.ui2.ErrorViewModel

class ToggleSetting(private val weltaTraModule: ConfigModule) : ErrorViewModel() {

    override fun observeVisible(): Flow<Boolean> = weltaTraModule.noticeVisible()

    override fun dismiss() {
        weltaTraModule.dismissNotice()
    }
}
