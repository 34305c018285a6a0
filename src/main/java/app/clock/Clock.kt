/*
 * Gives the current wall-clock time in epoch milliseconds.
 */
package app.clock

object Clock {
    fun nowMillis(): Long = System.currentTimeMillis()
}
