/*
 * Base route type; RouteMap and NavRouteRegistry store and return its instances.
 */
package nav.routes

abstract class NavType<T>
