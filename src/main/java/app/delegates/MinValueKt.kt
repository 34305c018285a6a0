/*
 * Maps Int.MIN_VALUE to null; any other Int, such as 5, is returned unchanged.
 */
package app.delegates

fun Int.minValueToNull(): Int? = if (this == Int.MIN_VALUE) null else this
