/*
 * Theme helpers that build a Context forced into night or day mode and resolve a color attribute
 * to a color int.
 */
package app.ui.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Context.withNightMode(isNightMode: Boolean): Context {
    val newUiModeSettings = if (isNightMode) {
        Configuration.UI_MODE_NIGHT_YES
    } else {
        Configuration.UI_MODE_NIGHT_NO
    }
    // Works on a copy, so the original context's configuration is left unchanged.
    val newConfiguration = Configuration(resources.configuration)
    // Clears only the night-mode bits, then ORs in the chosen value, so the other UI mode bits are
    // kept.
    newConfiguration.uiMode = newConfiguration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or newUiModeSettings
    return createConfigurationContext(newConfiguration)
}

fun Resources.Theme.resolveColor(@AttrRes colorAttrRes: Int): Int {
    val attribute = resolveAttribute(colorAttrRes)
    val color = when {
        // A reference is read as a color resource, otherwise the raw data is used; 0 means nothing
        // resolved.
        attribute.resourceId != 0 -> resources.getColor(attribute.resourceId, this)
        attribute.data != 0       -> attribute.data
        else                      -> 0
    }
    return color
}

/**
 * Passing true makes the lookup follow attribute references.
 */
private fun Resources.Theme.resolveAttribute(@AttrRes attrRes: Int): TypedValue {
    return TypedValue().also { attribute ->
        resolveAttribute(attrRes, attribute, true)
    }
}
