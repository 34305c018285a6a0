/*
 * Shows a toast for a string resource, resolving the text from the Context and posting the display
 * through the scope's launchMain.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import app.pausing.AppCoroutineScope
import app.toast.ToastDuration
import app.toast.ToastShower

class ToastHandlerImpl(
    private val context: Context,
    private val oneCoroutineScope: AppCoroutineScope = AppCoroutineScope()
) :
    ToastShower{
 override  fun showToast(messageId: Int, duration: ToastDuration) {
     oneCoroutineScope.launchMain {
         // duration.value is passed as the toast's length.
         Toast.makeText(context, context.getString(messageId),duration.value).show()
     }
  }
}
