package app.config4

import config2.FirebaseSiteConfig
import config2.PianoSiteConfig
import build.flavor.FlavorMapper

/**
 * The flavor is parsed from the fixed string "prod", whatever the build variant.
 */
val environment = FlavorMapper.parseFlavor(flavor = "prod")

val appSettings = FirebaseSiteConfig(
    promoSite = "your_site_id"
)

val versionInfo = PianoSiteConfig(
    0,
    0,
    promoSite = "your_site_id"
)
