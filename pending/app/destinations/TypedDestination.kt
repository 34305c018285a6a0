package app.destinations

import na.DestinationSpec

/**
 * Adds no members; it only fixes the argument type T as non-null.
 */
interface TypedDestination<T : Any> : DestinationSpec<T>
