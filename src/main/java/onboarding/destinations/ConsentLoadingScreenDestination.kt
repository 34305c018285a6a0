/*
 * Defines the consent loading screen as an onboarding destination that takes no navigation
 * arguments. Content draws ConsentLoadingScreen, style uses the shared ContentTransitionSpec, and
 * route and baseRoute both return "consent_loading_screen".
 */
package onboarding.destinations

import androidx.compose.runtime.Composable
import app.support.ContentTransitionSpec
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import onboarding.ui.consent.ConsentLoadingScreen

public object ConsentLoadingScreenDestination : OnboardingDestination {
        @Composable
        override fun DestinationScope<Unit>.Content() {
            // The scope is typed DestinationScope<Unit>, so no navigation arguments reach this
            // screen.
            ConsentLoadingScreen()
        }

        override val style: DestinationStyle
            get() = ContentTransitionSpec


        override val route: String
            get() = "consent_loading_screen"

        /**
         * baseRoute mirrors route, so editing the route string changes both.
         */
        override val baseRoute: String
            get() = route

    }
