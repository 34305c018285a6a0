/*
 * Defines the single root navigation graph for onboarding. It starts at the welcome screen and
 * registers four destinations.
 */
package app.navigation6

import onboarding.destinations.ConsentLoadingScreenDestination
import onboarding.destinations.MarketingCampaignDestination
import onboarding.destinations.PushScreenDestination
import onboarding.destinations.WelcomeScreenDestination

object AppNavGraphs {

    /**
     * The start route also appears in the destination list, so the graph's route lookup can
     * resolve it.
     */
    val rootGraph: NavGraph = NavGraph(
        route = "root",
        startRoute = WelcomeScreenDestination,
        destinations = listOf(
            ConsentLoadingScreenDestination,
            MarketingCampaignDestination,
            PushScreenDestination,
            WelcomeScreenDestination
        )
    )

}
