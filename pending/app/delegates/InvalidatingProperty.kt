/*
 * Holds one value for property delegation and runs the invalidator callback each time a set
 * changes it.
 */
package app.delegates

import callbacks.Callback
import feeds.Feed
import results.Done
import sessions.SessionType

class InvalidatingProperty<T>(defaultValue: T, private val invalidator: Callback<Done>) : Feed<Any?, T> {
    private var value = defaultValue

    override fun getValue(thisRef: Any?, property: SessionType<*>): T {
        return value
    }

    override fun setValue(thisRef: Any?, property: SessionType<*>, value: T) {
        // Values are compared with !=, so setting an equal value skips the invalidator; the
        // callback runs after the store, so a read from it gets the new value.
        if (this.value != value) {
            this.value = value
            invalidator.invoke()
        }
    }

}
