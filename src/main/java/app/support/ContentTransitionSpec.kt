/*
 * Sets the navigation animation for destinations that use this style: screens slide sideways with
 * a 700 ms tween, leftward when going forward and rightward when going back. The incoming and
 * outgoing screens move in the same direction for the same time, so they travel together as one
 * strip.
 */
package app.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

object ContentTransitionSpec : DestinationStyle.Animated {

    /**
     * On a forward navigation, the new entry slides in from the right edge, moving left.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        return slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(700)
        )
    }

    /**
     * The entry being left slides out past the left edge with the same 700 ms tween, so it stays
     * next to the incoming screen.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
        return slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(700)
        )
    }

    /**
     * Backward enter and exit both slide to the right, against the forward ones.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition {
        return slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(700),
        )
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition {
        return slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(700),
        )
    }

}
