/*
 * Describes a navigation graph from a route, a start route, its destinations and optional nested
 * graphs.
 */
package core.navigation

import app.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * Basic and common navigation graph implementation
 */

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {

    /**
     * Built once at construction. If two destinations share a route, associateBy keeps the later
     * one.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
