/*
 * Groups the NavType nodes of a NavGraph by a NavKey made from each node's runtime class, and
 * wraps the name-to-route map in a RouteMap.
 */
package nav.routes

import nav.engine.NavEngine
import nav.engine.NavGraph
import nav.engine.NavKey
import nav.graph.nodes

class NavRouteRegistry(
    private val engineType: NavEngine.Type,
    navGraph: NavGraph
) {
    private val objectsByType: Map<NavKey<*>, List<Any>> = navGraph.nodes()
        .filterIsInstance<NavType<*>>()
        .groupBy { NavKey.from(it::class.java) }
    private val routesByName: MutableMap<String, NavType<*>> = mutableMapOf()

    fun buildRouteMap(): RouteMap = RouteMap(routesByName)
}
