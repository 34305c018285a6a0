/*
 * Function object returning the user-visible Android release string from Build.VERSION.RELEASE,
 * typed as Any?.
 */
package app.state

import android.os.Build

internal object OsVersionProvider : () -> Any? {
    override fun invoke(): Any? {
        return Build.VERSION.RELEASE
    }
}
