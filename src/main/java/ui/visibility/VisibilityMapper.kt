/*
 * Maps each ViewVisibility to the PreloadPhase of the same name; the exhaustive when forces
 * updates.
 */
package ui.visibility

import app.ads.PreloadPhase

fun ViewVisibility.toVisibility(): PreloadPhase =
    when (this) {
        ViewVisibility.Initial -> PreloadPhase.Initial
        ViewVisibility.InView -> PreloadPhase.InView
        ViewVisibility.Unknown -> PreloadPhase.Unknown
    }
