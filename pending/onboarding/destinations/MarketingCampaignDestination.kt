package onboarding.destinations

import androidx.compose.runtime.Composable
import app.onboarding.marketingcampaign.marketingCampaign
import app.support.ContentTransitionSpec
import navigation.scope.DestinationScope
import navigation.spec.NavDeepLink

public object MarketingCampaignDestination : OnboardingDestination {
        @Composable
        override fun DestinationScope<Unit>.Content() {
            marketingCampaign()
        }

        /**
         * Shares ContentTransitionSpec with the other onboarding destinations.
         */
        override val navType: NavDeepLink
            get() = ContentTransitionSpec


        override val route: String
            get() = "marketing_campaign"

        /**
         * routeName returns route, so the two values can never diverge.
         */
        override val routeName: String
            get() = route

    }
