/*
 * Moshi maps JSON "initial" and "inview" to the first two constants; Unknown keeps its own name.
 */
package ui.visibility

import com.squareup.moshi.Json

enum class ViewVisibility {
    @Json(name = "initial")
    Initial,

    @Json(name = "inview")
    InView,

    Unknown;
}
