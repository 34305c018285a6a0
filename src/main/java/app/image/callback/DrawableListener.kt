/*
 * Callback with three hooks that each receive a nullable Drawable. All three have empty default
 * bodies, so implementers override only the ones they need.
 */
package app.image.callback

import android.graphics.drawable.Drawable

interface DrawableListener {
    fun onResult(result: Drawable?) {}
    fun onError(error: Drawable?) {}
    fun onPlaceholder(placeholder: Drawable?) {}
}
