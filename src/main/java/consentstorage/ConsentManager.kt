package consentstorage

import consent2.ConsentStatus2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Follows the consent state for the host activity's consent library: the library is enabled while
 * no consent is provided (reloaded when that changes), and a consent that turns unknown again shows the message again.
 * [reset] starts following anew, [dispose] stops.
 */
class ConsentManager(
    private val consentState: Flow<ConsentStatus2>,
    private val setEnabled: (Boolean) -> Unit,
    private val showMessage: () -> Unit,
    private val resetConsent: () -> Unit,
) {
    private var job: Job? = null

    fun reset() {
        dispose()
        var previous: ConsentStatus2? = null
        job = CoroutineScope(Dispatchers.Main).launch {
            consentState.collect { state ->
                // Only a change: the library the check has just built is loading its message, and a reload disposes it.
                if (previous != null && (previous is ConsentStatus2.Provided) != (state is ConsentStatus2.Provided)) setEnabled(state !is ConsentStatus2.Provided)
                if (previous is ConsentStatus2.Provided && state == ConsentStatus2.Unknown) showMessage()
                previous = state
            }
        }
    }

    fun dispose() {
        job?.cancel()
        job = null
    }
}
