package onboarding.destinations

import androidx.compose.runtime.Composable
import app.onboarding.pushnotifications.PushScreen
import app.support.ContentTransitionSpec
import navigation.scope.DestinationScope
import navigation.spec.NavDeepLink

public object PushScreenDestination : OnboardingDestination {
        @Composable
        override fun DestinationScope<Unit>.Content() {
            PushScreen()
        }

        /**
         * Same ContentTransitionSpec as the other onboarding destinations.
         */
        override val navType: NavDeepLink
            get() = ContentTransitionSpec


        override val route: String
            get() = "push_screen"

        /**
         * routeName mirrors route, so renaming the route changes both.
         */
        override val routeName: String
            get() = route

    }
