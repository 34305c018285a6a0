package theme

import app.scaling.ScaleSize
import app.scaling.Scaling

/**
 * Creates the default scaling: size [ScaleSize.M] with a factor of 1.
 *
 * @return The default scaling settings.
 */
fun createDefaultTextStyle(): Scaling {
    // A factor of 1 leaves every scaled dimension at its base size.
    return Scaling(ScaleSize.M, 1f)
}
