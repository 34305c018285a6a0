/*
 * Returns the named route or null, cast unchecked, so a wrong T is not caught here.
 */
package nav.routes

class RouteMap(private val routes: Map<String, NavType<*>>) {
    @Suppress("CheckResult", "UNCHECKED_CAST")
    fun <T : Any> resolveRoute(baseRoute: String): NavType<T>? =
        routes[baseRoute] as NavType<T>?
}
