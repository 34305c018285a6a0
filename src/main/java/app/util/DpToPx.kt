package app.util

import android.content.res.Resources
import kotlin.math.roundToInt

/** The size [dp] in dp of the display, in pixels (the reverse of `app.extensions.pxToDp`). */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
