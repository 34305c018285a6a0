package app.destinations

import spec.ValidatedDestination

/**
 * Sealed, so every implementation must sit in this module and package.
 */
sealed interface NoArgDestination : TypedDestination<Unit>, ValidatedDestination
