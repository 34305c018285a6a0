/*
 * True when index equals lastIndex; on an empty list only -1 matches.
 */
package app.extensions

fun <T> List<T>.isLastIndex(index: Int): Boolean =
    lastIndex == index
