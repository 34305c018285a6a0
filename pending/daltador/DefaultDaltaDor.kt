/*
 * Holds the enter, exit, pop-enter and pop-exit transition providers and an optional size
 * transform that drive animated navigation between back stack entries. Constructor defaults give
 * destinations no animation, and pop transitions reuse whatever forward providers were passed. The
 * companion builds a second preset with 700 ms fades.
 */
package daltador

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import animationspec.tween
import navstack.BackStackEntry

public class DefaultDaltaDor(
    public val enterTransition: EnterTransitionProvider = EnterTransitionProvider {
        createDestinationEnter()
    },
    public val exitTransition: ExitTransitionProvider = ExitTransitionProvider {
        createDestinationExit()
    },
    public val popEnterTransition: EnterTransitionProvider = enterTransition,
    public val popExitTransition: ExitTransitionProvider = exitTransition,
    private val sizeTransform: SizeTransformProvider? = null,
    ) {

    /** No size transform is provided by default. */
    public open fun sizeTransform(): SizeTransformProvider? = sizeTransform

    public companion object {
        /**
         * Kotlin's lazy builds the fade preset only on first access of value and, by default,
         * synchronizes so only one instance is created.
         */
        private val lazyDefault: Lazy<DefaultDaltaDor> =
            lazy {
                createDefault()
            }

        /**
         * Only enter and exit are passed, so the pop transitions fall back to these same fades
         * through the constructor defaults.
         */
        private fun createDefault(): DefaultDaltaDor {
            return DefaultDaltaDor(EnterTransitionProvider {
                createRootNavGraphEnter()
            }, ExitTransitionProvider {
                createRootNavGraphExit()
            })
        }

        private fun AnimatedContentTransitionScope<BackStackEntry>.createRootNavGraphEnter():
                EnterTransition = fadeIn(tween(700))

        private fun AnimatedContentTransitionScope<BackStackEntry>.createRootNavGraphExit(): ExitTransition = fadeOut(tween(700))

        /**
         * EnterTransition.None makes a destination appear with no animation; the exit counterpart
         * below does the same when leaving.
         */
        private fun AnimatedContentTransitionScope<BackStackEntry>.createDestinationEnter(): EnterTransition =
            EnterTransition.None

        private fun AnimatedContentTransitionScope<BackStackEntry>.createDestinationExit(): ExitTransition =
            ExitTransition.None
    }
}
