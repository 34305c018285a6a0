/*
 * Hides content but keeps its space by chaining IdentityMeasurePolicy when visible is false.
 */
package news.teaser.text

import androidx.compose.ui.Modifier

internal fun Modifier.applyVisibility(visible: Boolean): Modifier {
    return when (visible) {
        true -> this
        else -> this.then(IdentityMeasurePolicy)
    }
}
