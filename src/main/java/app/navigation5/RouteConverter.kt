/*
 * Converts values to and from strings used in navigation routes.
 */
package app.navigation5

interface RouteConverter<T> {
    fun toRouteString(value: T): String
    fun fromRouteString(routeStr: String): T
}
