/*
 * Converts between dp and pixels with the system display density; pixel results are truncated by
 * toInt, so 1.3 dp at density 2.0 gives 2, not 3.
 */
package app.extensions

import android.content.res.Resources
import android.util.TypedValue

val Float.pxToDp: Float get() = this / Resources.getSystem().displayMetrics.density

fun Float.dpToPixels(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    ).toInt()

fun Int.dpToPixelsInt(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
