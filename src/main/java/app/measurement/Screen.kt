/*
 * Holds screen metrics: a resolution string, dpi, size and diagonal in inches.
 */
package app.measurement

internal data class Screen(
    public val resolution: String,
    public val dpi: Int,
    public val size: Int,
    public val screenInches: Double,
)
