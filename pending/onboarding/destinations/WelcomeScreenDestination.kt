package onboarding.destinations

import androidx.compose.runtime.Composable
import app.support.ContentTransitionSpec
import navigation.scope.DestinationScope
import navigation.spec.NavDeepLink
import welcome.welcomeScreenWithViewModel

public object WelcomeScreenDestination : OnboardingDestination {
        @Composable
        override fun DestinationScope<Unit>.Content() {
            welcomeScreenWithViewModel()
        }

        /**
         * Shares ContentTransitionSpec with the other onboarding destinations.
         */
        override val navType: NavDeepLink
            get() = ContentTransitionSpec


        override val route: String
            get() = "welcome_screen"

        /**
         * routeName returns route, so the two values can never diverge.
         */
        override val routeName: String
            get() = route

    }
