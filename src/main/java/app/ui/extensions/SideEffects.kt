package app.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import kotlinx.coroutines.CoroutineScope

/** Runs [doOnce] for [key] only if it has not run yet; the flag is kept in the saved state. */
@Composable
fun LaunchedEffectOnlyOnce(key: Any? = Unit, doOnce: suspend CoroutineScope.() -> Unit) {
    var done by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(key) {
        if (!done) {
            doOnce.invoke(this)
            // Set only after doOnce returns, so a run cancelled by leaving the composition leaves
            // the flag false and runs again next time.
            done = true
        }
    }
}

/** Skips the first launch and runs [doUpdate] only when the effect is launched again. */
@Composable
fun LaunchedEffectOnlyUpdates(key: Any? = Unit, doUpdate: suspend CoroutineScope.() -> Unit) {
    // Plain remember, not saveable: when the state is recreated, the first launch is skipped
    // again.
    val updating = remember { mutableStateOf(false) }
    LaunchedEffect(key) {
        if (updating.value) {
            doUpdate()
        } else {
            updating.value = true
        }
    }
}

/**
 * Runs [doOnce] unless the composition was restored after an orientation change;
 * in that case only the saved orientation is updated.
 */
@Composable
fun LaunchedEffectWithoutOrientationChange(key: Any? = Unit, doOnce: suspend CoroutineScope.() -> Unit) {
    val configuration = LocalConfiguration.current
    val orientationState = rememberSaveable { mutableIntStateOf(configuration.orientation) }
    // Recomputed for each new configuration by comparing the current orientation with the saved
    // one.
    val orientationChanged = remember(configuration) {
        mutableStateOf(configuration.orientation != orientationState.value)
    }
    LaunchedEffect(key) {
        if (!orientationChanged.value) {
            doOnce.invoke(this)
        } else {
            // Saves the new orientation so a later configuration with this orientation counts as
            // unchanged.
            orientationState.value = configuration.orientation
            orientationChanged.value = false
        }
    }
}
