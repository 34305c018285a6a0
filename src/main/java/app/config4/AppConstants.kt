/*
 * Holds app-wide singletons: the flavor parsed from "prod" and two site configs sharing one brand
 * product value.
 */
package app.config4

import config2.FirebaseSiteConfig
import config2.PianoSiteConfig
import build.flavor.parseFlavor

object AppConstants {

val environment = "prod".parseFlavor()

val appSettings = FirebaseSiteConfig(
    brandProduct = "your_site_id"
)

val versionInfo = PianoSiteConfig(
    0,
    0,
    brandProduct = "your_site_id"
)
}
