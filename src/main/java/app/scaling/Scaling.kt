/*
 * Multiplies the app step by the system factor once, at construction; for example, L at 1.2 gives
 * 1.32.
 */
package app.scaling

data class Scaling(
    val app: ScaleSize,
    val system: Float,
) {

    val scale: Float = app.factor * system

    companion object {
        @JvmStatic
        val default: Scaling = Scaling(ScaleSize.M, 1f)
    }
}
