/*
 * Implements the Compose Destinations graph spec as a data class, and derives the route lookup
 * table from the destination list given at construction.
 */
package app.navigation6

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import onboarding.destinations.ComposableDestination

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<ComposableDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {

    /**
     * Keyed by each destination's route; if two destinations share a route, the later one in the
     * list wins.
     */
    override val destinationsByRoute: Map<String, ComposableDestination<*>> =
        destinations.associateBy { it.route }
}
