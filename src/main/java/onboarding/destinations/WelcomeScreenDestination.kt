/*
 * Defines the welcome screen as an onboarding destination that takes no navigation arguments.
 * Content calls welcomeScreenWithViewModel, style uses the shared ContentTransitionSpec, and the
 * route is "welcome_screen".
 */
package onboarding.destinations

import androidx.compose.runtime.Composable
import app.support.ContentTransitionSpec
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import welcome.welcomeScreenWithViewModel

public object WelcomeScreenDestination : OnboardingDestination {
        @Composable
        override fun DestinationScope<Unit>.Content() {
            // The scope is typed DestinationScope<Unit>, so no navigation arguments reach this
            // call.
            welcomeScreenWithViewModel()
        }

        override val style: DestinationStyle
            get() = ContentTransitionSpec


        override val route: String
            get() = "welcome_screen"

        /**
         * baseRoute returns route, so the two values can never diverge.
         */
        override val baseRoute: String
            get() = route

    }
