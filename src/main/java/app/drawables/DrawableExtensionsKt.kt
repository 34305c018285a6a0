/*
 * Helpers that turn a drawable into a fixed-size bitmap copy and optionally tint it, each
 * returning a drawable so calls can be chained.
 */
package app.drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal fun Drawable.rasterize(context: Context, width: Int?, height: Int?): Drawable {
    // Both sizes are needed; if either is null the drawable is returned unscaled.
    if (width != null && height != null) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, width, height)
        draw(canvas)
        return BitmapDrawable(context.resources, bitmap)
    }
    return this
}

internal fun Drawable.applyTint(tintColor: Int?): Drawable {
    // A null tint leaves it untouched; otherwise this drawable is tinted in place.
    tintColor?.let { imageTintColor ->
        this.setTintList(ColorStateList.valueOf(imageTintColor))
    }
    return this
}
