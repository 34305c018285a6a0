package daltador

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import navstack.BackStackEntry

/**
 * Supplies the [ExitTransition] used when navigating away from a destination.
 */
public fun interface ExitTransitionProvider {
    /**
     * The receiver scope exposes the initial and target back stack entries.
     */
    public fun AnimatedContentTransitionScope<BackStackEntry>.exitTransition(): ExitTransition
}
