/*
 * Declares an invocable source that yields a refreshable horizontal navigation config.
 */
package settings.sources

import app.content3.Refreshable
import app.navigation3.HorizontalNavigationConfig

interface HorizontalNavigationSource{
    operator fun invoke(): Refreshable<HorizontalNavigationConfig>
}
