/*
 * Collects the player state into Compose state while the lifecycle allows, passing it through
 * delayByIf with 250 for buffering states and starting from the flow's current value.
 */
package app.audioplayer.extensions

import playback.PlayerState
import playback2.delayByIf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

@Composable
fun StateFlow<PlayerState>.collectAsStateWithSmoothBuffering(): State<PlayerState> =
    this
        .delayByIf(250) { it is PlayerState.BufferingState }
        .collectAsStateWithLifecycle(initialValue = value)
