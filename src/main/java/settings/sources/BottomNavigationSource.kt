/*
 * Declares an invocable source that yields refreshable bottom navigation settings.
 */
package settings.sources

import app.content3.Refreshable
import bottomnavigation.BottomNavigationSettings

interface BottomNavigationSource{
    operator fun invoke(): Refreshable<BottomNavigationSettings>
}
