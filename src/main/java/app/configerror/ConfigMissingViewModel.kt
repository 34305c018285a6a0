package app.configerror

import app.ui2.ErrorViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Shown while the config is missing; hidden while loading runs again. dismiss is the retry.
 */
class ConfigMissingViewModel(
    private val loading: Flow<Boolean>,
    private val retry: () -> Unit,
) : ErrorViewModel() {
    override fun observeVisible(): Flow<Boolean> = loading.map { !it }

    override fun dismiss() = retry()
}
