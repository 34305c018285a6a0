/*
 * Builds a navigation host from a NavGraph and ties the controller to that graph in NavRegistry
 * while composed. Inside the engine's NavHost, the caller fills a NavRouteRegistry that becomes a
 * RouteMap. The graph tree is then walked: each graph adds its destinations, then wraps each
 * nested graph in engine.navigation and recurses. The same controller, dependencies builder and
 * RouteMap are passed to every level.
 */
package app.navhost

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import dependencies.DependenciesContainerBuilder
import nav.routes.NavRouteRegistry
import nav.routes.RouteMap
import navregistry.NavRegistry
import navspec.NavGraph
import navspec.NavGraphArgs
import navspec.NavHostEngine

@Composable
fun DestinationsNavHost(
    navGraph: NavGraph,
    modifier: Modifier = Modifier,
    arguments: NavGraphArgs = navGraph.arguments,
    engine: NavHostEngine = rememberNavHostEngine(),
    navController: NavHostController = engine.rememberNavController(),
    dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit = {},
    builder: NavRouteRegistry.() -> Unit = {}
) {
	// Registration runs before the host is built, so the graph is already recorded for this
	// controller when destinations are added.
	handleNavGraphRegistry(navGraph, navController)
	engine.NavHost(modifier, navGraph.route, arguments, navController) {
		// The caller's builder must fill this registry before buildRouteMap below, or its routes
		// are missing from the map.
		val navRouteRegistry = NavRouteRegistry(engine.type, navGraph)
		builder(navRouteRegistry)
		addGraphDestinations(engine, navGraph, navController, dependenciesContainerBuilder, navRouteRegistry.buildRouteMap())
	}
}

/** Registers the nav graph for the controller; the effect unregisters the controller when disposed. */
@Composable
private fun handleNavGraphRegistry(navGraph: NavGraph, navController: NavHostController) {
	NavRegistry.register(navController, navGraph)
	// Keyed on the controller, so swapping controllers or leaving composition unregisters the
	// previous one.
	DisposableEffect(navController) {
		NavRegistryDisposable(navController)
	}
}

private fun NavGraphBuilder.addGraphDestinations(engine: NavHostEngine, navGraph: NavGraph, navController: NavHostController, dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit, manualComposableCalls: RouteMap) {
	navGraph.destinations.values.forEach { engine.destination(this, destination = it, navController = navController, dependenciesContainerBuilder = dependenciesContainerBuilder, manualComposableCalls = manualComposableCalls) }
	addNestedGraphs(engine, navGraph.nestedGraphs, navController, dependenciesContainerBuilder, manualComposableCalls)
}

private fun NavGraphBuilder.addNestedGraphs(engine: NavHostEngine, nestedNavGraphs: List<NavGraph>, navController: NavHostController, dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit, manualComposableCalls: RouteMap) {
	// Recursion stops at graphs whose nested list is empty.
	nestedNavGraphs.forEach { nestedNavGraph ->
		engine.navigation(this, nestedNavGraph) {
			addGraphDestinations(engine, nestedNavGraph, navController, dependenciesContainerBuilder, manualComposableCalls)
		}
	}
}
