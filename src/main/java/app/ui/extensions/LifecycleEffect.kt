package app.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Composable utility that registers and manages a lifecycle observer on a given [LifecycleOwner].
 *
 * This composable function listens to lifecycle events and forwards them to [onEvent].
 * It ensures the observer is added when the composition enters and removed when it leaves.
 *
 * @param lifecycleOwner The lifecycle owner to attach the observer to. Defaults to the current [LocalLifecycleOwner].
 * @param onEvent Called with the source and the event of each lifecycle transition.
 */
@Composable
fun ComposableLifecycle(
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
  onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
  // Keyed on lifecycleOwner: when the owner changes, onDispose detaches from the old lifecycle
  // before the effect attaches to the new one.
  DisposableEffect(lifecycleOwner) {
    val observer = LifecycleEventObserver { source, event -> onEvent(source, event) }
    // The observer also receives catch-up events up to the lifecycle's current state. For example,
    // a resumed owner delivers ON_CREATE, ON_START and ON_RESUME right away.
    lifecycleOwner.lifecycle.addObserver(observer)

    // Cleanup when leaving composition
    onDispose {
      // Without this, the lifecycle keeps referencing the observer and onEvent after the
      // composable leaves.
      lifecycleOwner.lifecycle.removeObserver(observer)
    }
  }
}
