package app.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Adds no members; it only fixes the argument type T as non-null.
 */
interface TypedDestination<T : Any> : DestinationSpec<T>
