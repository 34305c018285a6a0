/*
 * Shows a short toast with the no_app_found string each time a message is requested.
 */
package intents

import android.content.Context
import android.widget.Toast
import helper.MessageNotifier

class ToastNotifier constructor(private val context: Context) : MessageNotifier {
    override fun showMessage() {
        Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_SHORT).show()
    }
}
