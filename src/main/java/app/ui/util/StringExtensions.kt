/*
 * String helpers that spell out German umlauts and ß and find where a substring sits.
 */
package app.ui.util

fun String.replaceUmlauts(): String =
    this.replace("ß", "ss")
        .replace("ä", "ae")
        .replace("Ä", "Ae")
        .replace("ö", "oe")
        .replace("Ö", "Oe")
        .replace("ü", "ue")
        .replace("Ü", "Ue")

/**
 * Gives the first match as start inclusive and end exclusive: "Bern".findRange("er") is 1 to 3,
 * and no match gives -1 to -1.
 */
fun String.findRange(charSequence: String): Pair<Int, Int> {
    return if (!contains(charSequence)) {
        -1 to -1
    } else {
        val startIndex = indexOf(charSequence)
        val endIndex = startIndex + charSequence.length
        startIndex to endIndex
    }
}
