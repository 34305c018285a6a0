/*
 * Data class bundling collectDomain, siteId and brandProduct, with generated equality and copy.
 */
package analytics

data class Config(
    val collectDomain: String,
    val siteId: Int,
    val brandProduct: String
)
