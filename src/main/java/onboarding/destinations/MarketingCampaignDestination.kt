/*
 * Defines the marketing campaign step as an onboarding destination that takes no navigation
 * arguments. Content calls marketingCampaign(), style uses the shared ContentTransitionSpec, and
 * the route is "marketing_campaign".
 */
package onboarding.destinations

import androidx.compose.runtime.Composable
import app.onboarding.marketingcampaign.marketingCampaign
import app.support.ContentTransitionSpec
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

public object MarketingCampaignDestination : OnboardingDestination {
        @Composable
        override fun DestinationScope<Unit>.Content() {
            // This runs inside a Composable, so it is called again on each recomposition of the
            // destination.
            marketingCampaign()
        }

        override val style: DestinationStyle
            get() = ContentTransitionSpec


        override val route: String
            get() = "marketing_campaign"

        /**
         * baseRoute returns route, so the two values can never diverge.
         */
        override val baseRoute: String
            get() = route

    }
