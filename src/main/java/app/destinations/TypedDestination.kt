package app.destinations

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Fixes the argument type T as non-null; saved-state arguments are read through argsFrom(bundle).
 */
interface TypedDestination<T : Any> : DestinationSpec<T> {
    override fun argsFrom(savedStateHandle: SavedStateHandle): T =
        argsFrom(bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any?>(it) }.toTypedArray()))
}
