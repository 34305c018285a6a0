package app.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] when it enters the composition and again, from the start, whenever [key] changes.
 */
@Composable
fun LaunchedKeyEffect(key: Any?, block: suspend CoroutineScope.() -> Unit) {
    LaunchedEffect(key, block)
}
