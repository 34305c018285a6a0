/*
 * Maps an entry's reference and returns it only if it is a NavigationTarget, otherwise null.
 */
package app.navigation3

import app.navigation7.NavigationTarget
import app.navigation7.mapEntity

fun HorizontalNavigationConfigEntry.asContentLink(): NavigationTarget? {
    val navigationEvent = reference.mapEntity()
    return navigationEvent as? NavigationTarget
}
