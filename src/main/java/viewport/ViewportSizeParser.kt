package viewport

import android.content.res.Resources
import android.text.TextUtils
import com.google.android.gms.ads.AdSize as ViewSize
import kotlin.math.roundToInt

/**
 * Parses a size written as "width:height"; either part may be "max" for the screen size in dp.
 */
fun String.parseSize(): ViewSize? {
    val list = this.split(":").toMutableList()
    // Needs exactly one colon: "360:640" parses, but "360" and "1:2:3" give null.
    if (list.size != 2) return null
    list[0] = list[0].resolveMaxWidth()
    list[1] = list[1].resolveMaxHeight()
    // The empty check is needed because isDigitsOnly accepts an empty string; signs and decimals
    // fail, so "-1:2" and "1.5:2" give null.
    return if (!list.all { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }) null
    else ViewSize(list[0].toInt(), list[1].toInt())
}

// "max" becomes the screen width in dp
private fun String.resolveMaxWidth(): String {
    if (this == "max") {
        val metrics = Resources.getSystem().displayMetrics
        // Example: 1080 px at density 2.625 is 411.4 dp, rounded to "411".
        return (metrics.widthPixels / metrics.density).roundToInt().toString()
    }
    return this
}

// "max" becomes the screen height in dp
private fun String.resolveMaxHeight(): String {
    if (this == "max") {
        val metrics = Resources.getSystem().displayMetrics
        return (metrics.heightPixels / metrics.density).roundToInt().toString()
    }
    return this
}
