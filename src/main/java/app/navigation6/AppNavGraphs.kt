package app.navigation6

import onboarding.destinations.ConsentLoadingScreenDestination
// import onboarding.destinations.MarketingCampaignDestination // pending: B1 — Onboarding flow: welcome / login-signup / consent / marketing / push opt-in (MarketingCampaignViewModel: onboarding.MarketingScreenImage, payment.PayModule missing)
import onboarding.destinations.PushScreenDestination
import onboarding.destinations.WelcomeScreenDestination

object AppNavGraphs {

    /**
     * Lists every destination that OnboardingEventCollector navigates to, and also includes the
     * start destination.
     */
    val rootGraph: NavGraph = NavGraph(
        route = "root",
        startRoute = WelcomeScreenDestination,
        destinations = listOf(
            ConsentLoadingScreenDestination,
            // MarketingCampaignDestination, // pending: B1 — Onboarding flow: welcome / login-signup / consent / marketing / push opt-in (MarketingCampaignViewModel: onboarding.MarketingScreenImage, payment.PayModule missing)
            PushScreenDestination,
            WelcomeScreenDestination
        )
    )

}
