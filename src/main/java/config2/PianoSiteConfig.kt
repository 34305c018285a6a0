/*
 * Numeric stage and prod site ids plus brandProduct, read by createPianoConfig.
 */
package config2

data class PianoSiteConfig(
    val siteIdStage: Int,
    val siteIdProd: Int,
    val brandProduct: String
)
