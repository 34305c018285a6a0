package app.extensions

import androidx.lifecycle.X_2

fun X_2.toDebugString(): String {
    return this.toString()
}

/**
 * Calls hashCode(), not System.identityHashCode, so overrides change the result.
 */
fun X_2.identityHashCode(): Int {
    return this.hashCode()
}
