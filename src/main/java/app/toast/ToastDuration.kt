/*
 * Maps the two toast lengths onto the platform Toast duration constants.
 */
package app.toast

import android.widget.Toast

enum class ToastDuration(val value: Int) {
    SHORT(Toast.LENGTH_SHORT),
    LONG(Toast.LENGTH_LONG)
}
