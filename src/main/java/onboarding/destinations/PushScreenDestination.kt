/*
 * Defines the push notification screen as an onboarding destination that takes no navigation
 * arguments. Content draws PushScreen, style uses the shared ContentTransitionSpec, and route and
 * baseRoute both return "push_screen".
 */
package onboarding.destinations

import androidx.compose.runtime.Composable
import app.onboarding.pushnotifications.PushScreen
import app.support.ContentTransitionSpec
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

public object PushScreenDestination : OnboardingDestination {
        @Composable
        override fun DestinationScope<Unit>.Content() {
            // The scope is typed DestinationScope<Unit>, so PushScreen gets no navigation
            // arguments.
            PushScreen()
        }

        override val style: DestinationStyle
            get() = ContentTransitionSpec


        override val route: String
            get() = "push_screen"

        /**
         * baseRoute mirrors route, so renaming the route changes both.
         */
        override val baseRoute: String
            get() = route

    }
