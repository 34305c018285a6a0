package app.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Sealed, so every implementation must sit in this module and package.
 */
sealed interface NoArgDestination : TypedDestination<Unit>, DirectionDestinationSpec
