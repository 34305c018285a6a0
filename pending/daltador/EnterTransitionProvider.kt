package daltador

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import navstack.BackStackEntry

/**
 * Supplies the [EnterTransition] used when a destination is navigated to.
 */
public fun interface EnterTransitionProvider {
    /**
     * The receiver scope exposes the initial and target back stack entries.
     */
    public fun AnimatedContentTransitionScope<BackStackEntry>.enterTransition(): EnterTransition
}
