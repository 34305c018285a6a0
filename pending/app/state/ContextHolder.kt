/*
 * Keeps a Context; LazyProvider's id 2 branch reads ANDROID_ID from it.
 */
package app.state

import android.content.Context

class ContextHolder(val context: Context) {
    init {
        lazy(LazyProvider(this, 2))
    }
}
