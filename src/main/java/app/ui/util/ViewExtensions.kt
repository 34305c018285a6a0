/*
 * View helpers for deferred height changes and for detaching from a parent.
 */
package app.ui.util

import android.view.View
import android.view.ViewGroup

private fun View.setHeight(newHeight: Int) {
    // Reassigning layoutParams requests a new layout.
    layoutParams = layoutParams.apply { height = newHeight }
}

fun View.postHeight(needsHeight: Int) = post { setHeight(needsHeight) }

fun View.removeFromParent() = (parent as? ViewGroup)?.removeView(this)
