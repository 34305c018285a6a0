/*
 * Maps layout names case-sensitively to AutoLayout; anything else becomes Unknown.
 */
package mapping

import auto.AutoLayout

fun String.toLayoutType(): AutoLayout {
    return when (this) {
        "list" -> AutoLayout.List
        "smallGrid" -> AutoLayout.SmallGrid
        "largeGrid" -> AutoLayout.LargeGrid
        else -> AutoLayout.Unknown
    }
}
