/*
 * Declares showing a string-resource toast, with the long duration as the default.
 */
package app.toast

import androidx.annotation.StringRes

interface ToastShower {
    fun showToast(
        @StringRes textId: Int,
        duration: ToastDuration = ToastDuration.LONG
    )
}
