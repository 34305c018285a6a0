/*
 * Returns a ViewModel's toString() and hashCode() results unchanged.
 */
package app.extensions

import androidx.lifecycle.ViewModel

fun ViewModel.toDebugString(): String {
    return this.toString()
}

fun ViewModel.identityHashCode(): Int {
    return this.hashCode()
}
