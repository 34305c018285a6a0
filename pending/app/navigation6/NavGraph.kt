package app.navigation6

import navgraph.NavGraphContract
import navgraph.NavRoute
import onboarding.destinations.ComposableDestination

data class NavGraph(
    override val route: String,
    override val startRoute: NavRoute,
    val destinations: List<ComposableDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphContract {

    /**
     * associateBy keeps the last destination when two share a route; the map is built once at
     * construction.
     */
    override val destinationsByRoute: Map<String, ComposableDestination<*>> =
        destinations.associateBy { it.route }
}
