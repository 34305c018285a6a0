/*
 * Sealed marker for argument-free destinations, joining TypedDestination<Unit> with the library's
 * direction spec.
 */
package app.destinations

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface NoArgDestination : TypedDestination<Unit>, DirectionDestinationSpec {
    /**
     * Saved-state arguments are resolved through DirectionDestinationSpec's implementation.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle) = super<DirectionDestinationSpec>.argsFrom(savedStateHandle)
}
