/*
 * Builds an InvalidatingProperty whose invalidator calls invalidate() on this View and returns
 * Done.instance.
 */
package app.delegates

import android.view.View
import callbacks.Callback
import results.Done

fun View.invalidatingProperty(defaultValue: Any?): InvalidatingProperty<*> {
    return InvalidatingProperty(defaultValue, Callback<Done> { invalidateView(this) })
}

private fun invalidateView(view: View): Done {
    view.invalidate()
    return Done.instance
}
