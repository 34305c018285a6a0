/*
 * Carries a color provider as the parameters of a tint color filter.
 */
package app.view

class TintColorFilterParams(
    val colorProvider: ColorProvider
) : ColorFilterParams {
    override fun toString(): String = "TintColorFilterParams(colorProvider=$colorProvider))"
}
